/*
 * Lets one object serve as both an AlignChangeListener and a DrawingLayoutChangeListener, keeping
 * a reference to the SpenBasicPaintingBaseLayoutInitializeActivity it was created for.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import drawing.brush.layout.AlignChangeListener;
import drawing.brush.layout.DrawingLayoutChangeListener;

public final class InitializeCallbacks implements AlignChangeListener, DrawingLayoutChangeListener {
    public final SpenBasicPaintingBaseLayoutInitializeActivity activity;

    public InitializeCallbacks(SpenBasicPaintingBaseLayoutInitializeActivity spenBasicPaintingBaseLayoutInitializeActivity) {
        this.activity = spenBasicPaintingBaseLayoutInitializeActivity;
    }
}
