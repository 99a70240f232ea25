package com.samsung.sesl.compose.component;

/**
 * Four packed colors. The constructor order is track, thumb, active, pressed, which differs from
 * the field order, so positional callers must follow the constructor.
 */
public final class SeslThumbColors {
    public final long activeThumbColor;
    public final long pressedThumbColor;
    public final long thumbColor;
    public final long trackColor;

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
        // Each color is compared with u_2.c, and the comparison stops at the first mismatch.
        if (!androidx.compose.ui.graphics.u_2.c(this.trackColor, seslThumbColors.trackColor) || !androidx.compose.ui.graphics.u_2.c(this.thumbColor, seslThumbColors.thumbColor) || !androidx.compose.ui.graphics.u_2.c(this.activeThumbColor, seslThumbColors.activeThumbColor)) {
            return false;
        }
        return androidx.compose.ui.graphics.u_2.c(this.pressedThumbColor, seslThumbColors.pressedThumbColor);
    }

    /**
     * Combines all four colors: track * 31 plus thumb, times 31 plus active, times 31 plus
     * pressed.
     */
    public final int hashCode() {
        int colorMarker = androidx.compose.ui.graphics.u_2.i;
        return Long.hashCode(this.pressedThumbColor) + android.support.v4.media.a_2.e(android.support.v4.media.a_2.e(Long.hashCode(this.trackColor) * 31, 31, this.thumbColor), 31, this.activeThumbColor);
    }
}
