/*
 * Holds four packed color values for a thumb and its track, compared and hashed by value.
 */
package com.samsung.sesl.compose.component;

public final class SeslThumbColors {
    public final long activeThumbColor;
    public final long pressedThumbColor;
    public final long thumbColor;
    public final long trackColor;

    /**
     * The four longs come in the order track, thumb, active, pressed; all share one type, so a
     * call that swaps them still compiles.
     */
    public SeslThumbColors(long trackColor, long thumbColor, long activeThumbColor, long pressedThumbColor) {
        this.trackColor = trackColor;
        this.thumbColor = thumbColor;
        this.activeThumbColor = activeThumbColor;
        this.pressedThumbColor = pressedThumbColor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof SeslThumbColors)) {
            return false;
        }
        SeslThumbColors seslThumbColors = (SeslThumbColors) obj;
        // Each packed Color is compared by its value, and the comparison stops at the first
        // mismatch.
        if (this.trackColor != seslThumbColors.trackColor || this.thumbColor != seslThumbColors.thumbColor || this.activeThumbColor != seslThumbColors.activeThumbColor) {
            return false;
        }
        return this.pressedThumbColor == seslThumbColors.pressedThumbColor;
    }

    public final int hashCode() {
        // Folds in trackColor, thumbColor, activeThumbColor and pressedThumbColor in that order
        // with the multiplier 31; these are the same four fields equals compares, so equal objects
        // hash alike.
        return Long.hashCode(this.pressedThumbColor) + (((Long.hashCode(this.trackColor) * 31 + Long.hashCode(this.thumbColor)) * 31) + Long.hashCode(this.activeThumbColor)) * 31;
    }
}
