/*
 * Pairs a Drawable with a float size. equals(float) checks only the size.
 */
package com.samsung.android.sdk.pen.engine.pointericon;

import android.graphics.drawable.Drawable;

public final class EraserPenIcon {
    private Drawable drawable;
    private float size;

    /**
     * Uses exact float comparison, so sizes that differ only by rounding never match, and NaN
     * never matches itself.
     */
    public final boolean equals(float size) {
        return this.size == size;
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    public final float getSize() {
        return this.size;
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public final void setSize(float size) {
        this.size = size;
    }
}
