/*
 * Immutable pair of tooltip colors, container and content, stored as longs and compared field by
 * field through u_2.c.
 */
package com.samsung.sesl.compose.component;

public final class TooltipColors {
    public final long contentColor;
    public final long containerColor;

    /**
     * The constructor takes container first, although contentColor is declared first;
     * ButtonDefaults.tooltipColors passes the two colors in constructor order.
     */
    public TooltipColors(long containerColor, long contentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TooltipColors)) {
            return false;
        }
        TooltipColors tooltipColor = (TooltipColors) other;
        if (!androidx.compose.ui.graphics.u_2.c(this.containerColor, tooltipColor.containerColor)) {
            return false;
        }
        return androidx.compose.ui.graphics.u_2.c(this.contentColor, tooltipColor.contentColor);
    }

    @Override
    public final int hashCode() {
        int colorConstant = androidx.compose.ui.graphics.u_2.i;
        // Combines the raw long hashes as container hash * 31 + content hash, so swapping the two
        // colors usually changes the hash.
        return Long.hashCode(this.contentColor) + (Long.hashCode(this.containerColor) * 31);
    }

    @Override
    public final String toString() {
        // The label reads SeslTooltipColor, and each color is rendered through u_2.i.
        return androidx.compose.foundation.draganddrop.h_2.n(
                "SeslTooltipColor(containerColor=",
                androidx.compose.ui.graphics.u_2.i(this.containerColor),
                ", contentColor=",
                androidx.compose.ui.graphics.u_2.i(this.contentColor),
                ")");
    }
}
