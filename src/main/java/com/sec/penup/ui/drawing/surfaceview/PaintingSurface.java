/*
 * A final SpenPaintingSurfaceView subclass that adds no behavior and only passes its Context up to
 * the superclass.
 */
package com.sec.penup.ui.drawing.surfaceview;

import android.content.Context;

import com.samsung.android.sdk.pen.painting.SpenPaintingSurfaceView;

public final class PaintingSurface extends SpenPaintingSurfaceView {
    public PaintingSurface(Context context) {
        super(context);
    }
}
