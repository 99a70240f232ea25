/*
 * Immutable value holding four alpha levels, one for each interaction state (dragged, focused,
 * hovered, pressed). It is compared and hashed by value, so callers can test a configured instance
 * against ZERO with equals.
 */
package com.samsung.sesl.compose.foundation;

/** Feedback alpha values used by recoil components. */
public final class FeedbackAlpha {
    /**
     * All-zero instance. SeslLazyProvider treats a configured value equal to this one as unset and
     * substitutes its own defaults.
     */
    public static final FeedbackAlpha ZERO = new FeedbackAlpha(0.0f, 0.0f, 0.0f, 0.0f);
    public final float draggedAlpha;
    public final float focusedAlpha;
    public final float hoveredAlpha;
    public final float pressedAlpha;

    public FeedbackAlpha(float draggedAlpha, float focusedAlpha, float hoveredAlpha, float pressedAlpha) {
        this.draggedAlpha = draggedAlpha;
        this.focusedAlpha = focusedAlpha;
        this.hoveredAlpha = hoveredAlpha;
        this.pressedAlpha = pressedAlpha;
    }

    /**
     * Uses Float.compare rather than ==, so NaN equals NaN and 0.0f differs from -0.0f, which
     * keeps it consistent with Float.hashCode in hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackAlpha)) {
            return false;
        }
        FeedbackAlpha other = (FeedbackAlpha) obj;
        if (Float.compare(this.draggedAlpha, other.draggedAlpha) != 0) {
            return false;
        }
        if (Float.compare(this.focusedAlpha, other.focusedAlpha) != 0) {
            return false;
        }
        if (Float.compare(this.hoveredAlpha, other.hoveredAlpha) != 0) {
            return false;
        }
        return Float.compare(this.pressedAlpha, other.pressedAlpha) == 0;
    }

    public final int hashCode() {
        // Hash built with the usual 31 multiplier, folding the fields in the order dragged,
        // focused, hovered, pressed; equal objects always give equal hashes.
        return Float.hashCode(this.pressedAlpha) + (Float.hashCode(this.hoveredAlpha) + (Float.hashCode(this.focusedAlpha) + Float.hashCode(this.draggedAlpha) * 31) * 31) * 31;
    }

    public final String toString() {
        float dragged = this.draggedAlpha;
        // The printed label carries a Sesl prefix that the class name does not, so log searches
        // must use this text.
        StringBuilder builder = new StringBuilder("SeslFeedbackAlpha(draggedAlpha=").append(dragged).append(", focusedAlpha=").append(this.focusedAlpha).append(", hoveredAlpha=");
        builder.append(this.hoveredAlpha);
        builder.append(", pressedAlpha=");
        builder.append(this.pressedAlpha);
        builder.append(")");
        return builder.toString();
    }
}
