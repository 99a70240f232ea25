package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BrushViewLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.DrabeNiaLayout;

/**
 * Holds the brush preview view, its label and the frame that contains it, alongside the root frame
 * layout.
 */
public final class DrawingBrushSelectLayoutBinding {
    public final FrameLayout rootView;

    public final BrushViewLayout brushView;

    public final TextView brushLabel;

    public final FrameLayout brushViewContainer;

    /**
     * The brush panel's names for the same views: the brush view, its title, the frame that holds
     * it and the root frame that dims the canvas behind it.
     */
    public final BrushViewLayout brushViewLayout;

    public final TextView belveVelTitle;

    public final FrameLayout belveNiaContainer;

    public final FrameLayout dimBackground;

    /** The brush panel inside belveNiaContainer, or null while the container holds none. */
    public final DrabeNiaLayout drabeNia;

    public DrawingBrushSelectLayoutBinding(FrameLayout rootView, BrushViewLayout brushView,
            TextView brushLabel, FrameLayout brushViewContainer) {
        this.rootView = rootView;
        this.brushView = brushView;
        this.brushLabel = brushLabel;
        this.brushViewContainer = brushViewContainer;
        this.brushViewLayout = brushView;
        this.belveVelTitle = brushLabel;
        this.belveNiaContainer = brushViewContainer;
        this.dimBackground = rootView;
        this.drabeNia = findDrabeNia(brushViewContainer);
    }

    private static DrabeNiaLayout findDrabeNia(FrameLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof DrabeNiaLayout) {
                return (DrabeNiaLayout) container.getChildAt(i);
            }
        }
        return null;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
