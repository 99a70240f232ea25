package com.sec.penup.databinding;

import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;

/**
 * Holds a nested binding for the main tool row together with the horizontal tool scroll view.
 */
public final class DrawingCustomToolbarViewBinding {
    public final DrawingMainToolBinding mainToolBinding;

    public final PenupHorizontalScrollView toolScrollView;

    public DrawingCustomToolbarViewBinding(DrawingMainToolBinding mainToolBinding,
            PenupHorizontalScrollView toolScrollView) {
        this.mainToolBinding = mainToolBinding;
        this.toolScrollView = toolScrollView;
    }
}
