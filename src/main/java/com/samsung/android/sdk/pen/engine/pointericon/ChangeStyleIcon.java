/*
 * Pairs a Drawable with an int colour. equals(int) compares only the colour, so a caller can check
 * a stored icon against a new colour.
 */
package com.samsung.android.sdk.pen.engine.pointericon;

import android.graphics.drawable.Drawable;

public final class ChangeStyleIcon {
    private int color;
    private Drawable drawable;

    /**
     * Overloads Object.equals rather than overriding it, so collections and hashing never call it.
     */
    public final boolean equals(int color) {
        return this.color == color;
    }

    public final int getColor() {
        return this.color;
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
