/*
 * Groups the coloring screen's canvas binding, submenu binding and smart tips bubble under a
 * FrameLayout root. There is no inflate or bind here: a caller builds the child bindings and
 * passes them in, and each one is then reachable under two field names.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sec.penup.winset.WinsetSmartTipsBubble;

public final class ActivityColoringBinding {
    @NonNull
    private final FrameLayout rootView;

    /** The names SpenColoringActivity reads (the same bindings and bubble as the fields below). */
    @NonNull
    public final DrawingCanvasLayoutBinding drawingCanvas;

    @NonNull
    public final ColoringSubMenuLayoutBinding drawingSubMenu;

    @NonNull
    public final WinsetSmartTipsBubble spenSettingTip;

    @NonNull
    public final ColoringSubMenuLayoutBinding coloringSubMenuBinding;

    @NonNull
    public final DrawingCanvasLayoutBinding drawingCanvasBinding;

    @NonNull
    public final WinsetSmartTipsBubble smartTipsBubble;

    /**
     * The root comes first, then the canvas binding, the submenu binding and the bubble. Nothing
     * here inflates or checks them, so the caller must pass parts of one view tree.
     */
    public ActivityColoringBinding(@NonNull FrameLayout root, @NonNull DrawingCanvasLayoutBinding drawingCanvasBinding,
            @NonNull ColoringSubMenuLayoutBinding coloringSubMenuBinding,
            @NonNull WinsetSmartTipsBubble smartTipsBubble) {
        this.drawingCanvasBinding = drawingCanvasBinding;
        this.coloringSubMenuBinding = coloringSubMenuBinding;
        this.smartTipsBubble = smartTipsBubble;
        this.rootView = root;
        this.drawingCanvas = drawingCanvasBinding;
        this.drawingSubMenu = coloringSubMenuBinding;
        this.spenSettingTip = smartTipsBubble;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
