/*
 * Holds three views of a color swatch fragment layout: a CardView, a FrameLayout and the
 * GridLayout that lays out the swatches.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.cardview.widget.CardView;

public final class ColorSwatchesFragmentLayoutBinding {
    public final CardView swatchCardView;

    public final FrameLayout swatchFrameLayout;

    public final GridLayout swatchGrid;

    /**
     * The rootView argument is accepted but not stored; only the other three views are kept.
     */
    public ColorSwatchesFragmentLayoutBinding(FrameLayout rootView, CardView swatchCardView,
            FrameLayout swatchFrameLayout, GridLayout swatchGrid) {
        this.swatchCardView = swatchCardView;
        this.swatchFrameLayout = swatchFrameLayout;
        this.swatchGrid = swatchGrid;
    }
}
