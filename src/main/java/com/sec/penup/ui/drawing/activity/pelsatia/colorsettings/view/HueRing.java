/*
 * Holds a stroked, anti-aliased paint and arc angles given as percent of a full circle, converted
 * to degrees. The start becomes (50 + 0.1) × 3.6 = 180.36. A sweep outside 0–100 becomes 0 and
 * then (sweep − 0.1) × 3.6, so 0 gives −0.36.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.graphics.Paint;

public final class HueRing {

    public final Paint paint;
    public float startAngle = 50f;
    public float sweepAngle;

    public HueRing(float sweep, int color) {
        this.sweepAngle = sweep;
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        this.paint = paint;
        this.startAngle = (float) (((double) this.startAngle + 0.1d) * 360.0d / 100.0d);
        if (this.sweepAngle < 0.0f || this.sweepAngle > 100.0f) {
            this.sweepAngle = 0.0f;
        }
        this.sweepAngle = (float) (((((double) this.sweepAngle) - 0.1d) * 360.0d) / 100.0d);
    }
}
