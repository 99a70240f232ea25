/*
 * Holds a flat button's height, font size and content padding as one immutable value, with
 * equality, hashing and text built from all three fields.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.foundation.layout.PaddingValues;

public final class SeslFlatButtonProperties {
    public final PaddingValues contentPadding;
    public final long fontSize;
    public final float height;

    public SeslFlatButtonProperties(float height, long fontSize, PaddingValues contentPadding) {
        this.height = height;
        this.fontSize = fontSize;
        this.contentPadding = contentPadding;
    }

    /**
     * Float.compare makes two NaN heights equal and keeps 0.0f and -0.0f apart; contentPadding
     * must be non-null here and in hashCode, since both call methods on it.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeslFlatButtonProperties)) {
            return false;
        }
        SeslFlatButtonProperties seslFlatButtonProperties = (SeslFlatButtonProperties) obj;
        // height compares as a Dp (its float) and fontSize as a packed TextUnit (its long).
        // contentPadding uses its own equals.
        return Float.compare(this.height, seslFlatButtonProperties.height) == 0 && this.fontSize == seslFlatButtonProperties.fontSize && this.contentPadding.equals(seslFlatButtonProperties.contentPadding);
    }

    public final int hashCode() {
        int hashCode = Float.hashCode(this.height) * 31;
        // The hash folds in height, then fontSize, then contentPadding with the multiplier 31, the
        // same fields that equals compares.
        return this.contentPadding.hashCode() + (hashCode + Long.hashCode(this.fontSize)) * 31;
    }

    public final String toString() {
        // height gets a .dp suffix, while fontSize prints as its raw long.
        StringBuilder sbX = new StringBuilder("SeslFlatButtonProperties(height=").append(this.height).append(".dp, fontSize=").append(this.fontSize).append(", contentPadding=");
        sbX.append(this.contentPadding);
        sbX.append(")");
        return sbX.toString();
    }
}
