/*
 * Holds the paint and two derived values for drawing a colour ring: an anti-aliased stroke Paint
 * in the given colour, plus outerRadius and innerRadius scaled by 360/100.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.graphics.Paint;

public final class ColorRingStyle {
    public float outerRadius;
    public float innerRadius;
    public final Paint paint;

    public ColorRingStyle(float innerRadius, int color) {
        this.outerRadius = 50.0F;
        this.innerRadius = innerRadius;
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        this.paint = paint;
        double degrees = 360;
        double percent = 100;
        // Convert the percentages into degrees.
        this.outerRadius = (float) ((50.0F + 0.1) * degrees / percent);
        // An innerRadius input outside 0 to 100 falls back to 0 before scaling.
        if (innerRadius < 0.0F || innerRadius > 100.0F) {
            this.innerRadius = 0.0F;
        }
        // Example: an input of 50 gives (50 - 0.1) * 360 / 100 = 179.64, and the fallback 0 gives
        // -0.36. outerRadius is always 180.36, whatever the input.
        this.innerRadius = (float) ((this.innerRadius - 0.1) * degrees / percent);
    }
}
