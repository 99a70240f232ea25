package com.sec.penup.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.sec.penup.R;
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

    /**
     * Binds drawing_custom_toolbar_view from its root scroll view (the view the toolbar inflates
     * onto the action bar); the main tool row stands in it as main_tool_layout.
     */
    public static DrawingCustomToolbarViewBinding bind(View view) {
        View mainToolLayout = ViewBindings.findChildViewById(view, R.id.main_tool_layout);
        if (mainToolLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.main_tool_layout)));
        }
        // The root must be a PenupHorizontalScrollView, or this cast throws.
        return new DrawingCustomToolbarViewBinding(DrawingMainToolBinding.bind(mainToolLayout), (PenupHorizontalScrollView) view);
    }
}
