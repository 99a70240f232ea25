package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BrushViewLayout;

/**
 * Holds the brush preview view, its label and the frame that contains it, alongside the root frame
 * layout.
 */
public final class DrawingBrushSelectLayoutBinding {
    public final FrameLayout rootView;

    public final BrushViewLayout brushView;

    public final TextView brushLabel;

    public final FrameLayout brushViewContainer;

    public DrawingBrushSelectLayoutBinding(FrameLayout rootView, BrushViewLayout brushView,
            TextView brushLabel, FrameLayout brushViewContainer) {
        this.rootView = rootView;
        this.brushView = brushView;
        this.brushLabel = brushLabel;
        this.brushViewContainer = brushViewContainer;
    }
}
