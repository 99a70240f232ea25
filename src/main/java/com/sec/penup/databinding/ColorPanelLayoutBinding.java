/*
 * Binds the drawing screen's colour panel from its FrameLayout root. The constructor is private,
 * so inflate and bind are the only ways to get an instance. inflate creates the root and passes it
 * to bind, which resolves all seven child views through find in the order they are passed.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;

/**
 * Binding for color_panel: the drawing screen's colour panel (the current colour in the history
 * frame, the colour chip with its edit menu icon on the panel button, and the spacer between them).
 */
public final class ColorPanelLayoutBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout colorPanelLayout;

    @NonNull
    public final FrameLayout colorHistoryFrame;

    @NonNull
    public final ColorChipView currentColor;

    @NonNull
    public final View colorChipSpacer;

    @NonNull
    public final FrameLayout colorPanelButton;

    @NonNull
    public final ColorChipView colorChip;

    @NonNull
    public final ImageView colorEditMenu;

    /**
     * Private: instances come only from bind, which has already looked up every view.
     */
    private ColorPanelLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout colorPanelLayout, @NonNull FrameLayout colorHistoryFrame, @NonNull ColorChipView currentColor, @NonNull View colorChipSpacer, @NonNull FrameLayout colorPanelButton, @NonNull ColorChipView colorChip, @NonNull ImageView colorEditMenu) {
        this.rootView = rootView;
        this.colorPanelLayout = colorPanelLayout;
        this.colorHistoryFrame = colorHistoryFrame;
        this.currentColor = currentColor;
        this.colorChipSpacer = colorChipSpacer;
        this.colorPanelButton = colorPanelButton;
        this.colorChip = colorChip;
        this.colorEditMenu = colorEditMenu;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorPanelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, and a given parent only supplies layout params.
        // addView below attaches when asked, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.color_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ColorPanelLayoutBinding bind(@NonNull View rootView) {
        // Java evaluates the arguments left to right, so find runs from color_panel_layout to
        // color_edit_menu and the first absent id is the one reported; a found view of the wrong
        // type fails its cast with a ClassCastException instead.
        return new ColorPanelLayoutBinding((FrameLayout) rootView,
                (LinearLayout) find(rootView, R.id.color_panel_layout),
                (FrameLayout) find(rootView, R.id.color_history_frame),
                (ColorChipView) find(rootView, R.id.current_color),
                find(rootView, R.id.color_chip_spacer),
                (FrameLayout) find(rootView, R.id.color_panel_button),
                (ColorChipView) find(rootView, R.id.color_chip),
                (ImageView) find(rootView, R.id.color_edit_menu));
    }

    /**
     * findViewById looks at the root and then its descendants; a null result becomes a
     * NullPointerException carrying the id's full resource name.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
