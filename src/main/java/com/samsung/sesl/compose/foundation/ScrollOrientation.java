package com.samsung.sesl.compose.foundation;

/**
 * Axis-specific helpers for reading packed offsets and computing scroll fractions.
 */
public interface ScrollOrientation {

    /**
     * Extracts the relevant scroll coordinate from a packed point value.
     */
    float getCoordinate(long packed);

    /**
     * Computes the linear scroll position for the given axis, optionally accounting for direction.
     */
    float getScrollPosition(long packed, float size, boolean reverseDirection);

    /**
     * Converts an offset along the axis into a fraction of the extent.
     */
    float toFraction(float offset, float extent, boolean reverseDirection);
}
