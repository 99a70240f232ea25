/*
 * Records one scrollbar drag's id, track and thumb heights, origin y and viewport size as an
 * immutable value compared field by field.
 */
package com.samsung.sesl.compose.component;

public final class SeslScrollbarDragGeometry {
    public final long dragId;
    public final int thumbHeight;
    public final int trackHeight;
    public final float originY;
    public final int viewportSize;

    /**
     * Takes trackHeight before thumbHeight; both are ints, so a call that swaps them still
     * compiles.
     */
    public SeslScrollbarDragGeometry(long dragId, int trackHeight, int thumbHeight, float originY, int viewportSize) {
        this.dragId = dragId;
        this.trackHeight = trackHeight;
        this.thumbHeight = thumbHeight;
        this.originY = originY;
        this.viewportSize = viewportSize;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SeslScrollbarDragGeometry)) return false;
        SeslScrollbarDragGeometry that = (SeslScrollbarDragGeometry) other;
        // originY goes through Float.compare, so two NaN origins match and 0.0f differs from
        // -0.0f; Float.hashCode in hashCode follows the same bit rule, so equal objects hash
        // alike.
        return this.dragId == that.dragId && this.trackHeight == that.trackHeight && this.thumbHeight == that.thumbHeight && Float.compare(this.originY, that.originY) == 0 && this.viewportSize == that.viewportSize;
    }

    public final int hashCode() {
        // Folds in dragId, trackHeight, thumbHeight, originY and viewportSize in that order,
        // multiplying by 31 at each step.
        return Integer.hashCode(this.viewportSize) + (Float.hashCode(this.originY) + (Integer.hashCode(this.thumbHeight) + (Integer.hashCode(this.trackHeight) + Long.hashCode(this.dragId) * 31) * 31) * 31) * 31;
    }

    public final String toString() {
        return "ScrollbarDragGeometry(dragId=" + this.dragId + ", trackHeight=" + this.trackHeight + ", thumbHeight=" + this.thumbHeight + ", originY=" + this.originY + ", viewportSize=" + this.viewportSize + ")";
    }
}
