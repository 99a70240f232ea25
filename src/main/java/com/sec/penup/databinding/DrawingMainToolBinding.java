package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Binds drawing_main_tool: the bottom tool row and the main tool buttons, each paired with the
 * frame behind it (timelapse, clipboard, undo, redo, layer, hide). ToolbarInflateHandler builds it
 * after looking up every view; ProDraviRenController reads the buttons.
 */
public final class DrawingMainToolBinding {
    public final DrawingBottomToolBinding bottomToolbar;
    public final ImageButton clipboardButton;
    public final FrameLayout clipboardButtonBackground;
    public final LinearLayout rootView;
    public final ImageButton hideToolButton;
    public final FrameLayout hideToolButtonBackground;
    public final ImageButton layerButton;
    public final FrameLayout layerButtonBackground;
    public final ImageButton redoButton;
    public final FrameLayout redoButtonBackground;
    public final ImageButton timelapseButton;
    public final FrameLayout timelapseButtonBackground;
    public final ImageButton undoButton;
    public final FrameLayout undoButtonBackground;

    public DrawingMainToolBinding(DrawingBottomToolBinding bottomToolbar, ImageButton clipboardButton,
            FrameLayout clipboardButtonBackground, LinearLayout rootView, ImageButton hideToolButton,
            FrameLayout hideToolButtonBackground, ImageButton layerButton, FrameLayout layerButtonBackground,
            ImageButton redoButton, FrameLayout redoButtonBackground, ImageButton timelapseButton,
            FrameLayout timelapseButtonBackground, ImageButton undoButton, FrameLayout undoButtonBackground) {
        this.bottomToolbar = bottomToolbar;
        this.clipboardButton = clipboardButton;
        this.clipboardButtonBackground = clipboardButtonBackground;
        this.rootView = rootView;
        this.hideToolButton = hideToolButton;
        this.hideToolButtonBackground = hideToolButtonBackground;
        this.layerButton = layerButton;
        this.layerButtonBackground = layerButtonBackground;
        this.redoButton = redoButton;
        this.redoButtonBackground = redoButtonBackground;
        this.timelapseButton = timelapseButton;
        this.timelapseButtonBackground = timelapseButtonBackground;
        this.undoButton = undoButton;
        this.undoButtonBackground = undoButtonBackground;
    }
}
