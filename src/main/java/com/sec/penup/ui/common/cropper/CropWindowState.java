/*
 * Mutable edge limits, size limits and scale factors for a crop rectangle. Each getter combines an
 * edge limit with a size limit divided by the matching scale. copyCropRect reuses a single scratch
 * rectangle instead of allocating one.
 */
package com.sec.penup.ui.common.cropper;

import android.graphics.RectF;

public final class CropWindowState {
    public float bottomLimit;
    public float leftLimit;
    public float rightLimit;
    public float topLimit;
    public float maxWidth;
    public float minHeight;
    public float minWidth;
    public final RectF cropRect;
    public final RectF tempRect;
    public float maxHeight;
    public float scaleX;
    public float scaleY;

    /**
     * Both scales start at 1, so until they are set the getters use the size limits unscaled. A
     * zero scale would make the division give infinity or NaN.
     */
    public CropWindowState() {
        RectF rectF = new RectF();
        this.tempRect = rectF;
        rectF = new RectF();
        this.cropRect = rectF;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
    }

    public final float getMaxBottom() {
        // For example, bottomLimit 500, maxHeight 800 and scaleY 2 give min(500, 800/2) = 400.
        return (float)Math.min((double)this.bottomLimit, (double)(this.maxHeight / this.scaleY));
    }

    public final float getMaxRight() {
        return (float)Math.min((double)this.rightLimit, (double)(this.maxWidth / this.scaleX));
    }

    public final float getMinLeft() {
        return (float)Math.max((double)this.leftLimit, (double)(this.minWidth / this.scaleX));
    }

    public final float getMinTop() {
        return (float)Math.max((double)this.topLimit, (double)(this.minHeight / this.scaleY));
    }

    /**
     * Returns the shared tempRect, so each call overwrites what an earlier caller received; copy
     * it if the value must be kept.
     */
    public final RectF copyCropRect() {
        RectF rectF = this.tempRect;
        rectF.set(this.cropRect);
        return rectF;
    }
}
