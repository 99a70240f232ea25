/*
 * Horizontal-axis ScrollOrientation as a stateless singleton. It reads the high 32-bit half of a
 * packed offset and turns offsets into fractions of an extent, mirroring both position and
 * fraction when reverseDirection is set.
 */
package com.samsung.sesl.compose.foundation;

public final class HorizontalOrientation implements ScrollOrientation {

    public static final HorizontalOrientation HORIZONTAL = new HorizontalOrientation();

    @Override
    public float getCoordinate(long packed) {
        // Takes the high 32 bits and converts that int to float numerically, whereas
        // getScrollPosition reinterprets the same bits as a float.
        return (int) (packed >> 32);
    }

    @Override
    public float getScrollPosition(long packed, float size, boolean reverseDirection) {
        int coordinate = (int) (packed >> 32);
        // Reversed example: size 200 and a decoded x of 50 give 150; not reversed, the result is
        // 50.
        return reverseDirection ? size - Float.intBitsToFloat(coordinate) : Float.intBitsToFloat(coordinate);
    }

    @Override
    public float toFraction(float offset, float extent, boolean reverseDirection) {
        if (reverseDirection) {
            // Example: offset 30 of extent 120 gives 0.75 reversed, or 0.25 otherwise; an extent
            // of 0 produces infinity or NaN under float division.
            return (extent - offset) / extent;
        }
        return offset / extent;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HorizontalOrientation)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every instance is equal under equals, so a fixed hash keeps hashCode consistent with it.
        return 2000517324;
    }

    @Override
    public String toString() {
        return "Horizontal";
    }
}
