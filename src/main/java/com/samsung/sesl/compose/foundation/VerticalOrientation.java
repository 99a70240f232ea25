/*
 * Vertical-axis ScrollOrientation as a stateless singleton that reads the low 32-bit half of a
 * packed offset. Its fraction is measured from the far end of the extent, and neither method's
 * result depends on reverseDirection.
 */
package com.samsung.sesl.compose.foundation;

public final class VerticalOrientation implements ScrollOrientation {

    public static final VerticalOrientation VERTICAL = new VerticalOrientation();

    @Override
    public float getCoordinate(long packed) {
        // Masks the low 32 bits and converts that int numerically, whereas getScrollPosition
        // reinterprets the same bits as a float.
        return (int) (packed & 4294967295L);
    }

    @Override
    public float getScrollPosition(long packed, float size, boolean reverseDirection) {
        return Float.intBitsToFloat((int) (packed & 4294967295L));
    }

    @Override
    public float toFraction(float offset, float extent, boolean reverseDirection) {
        // Example: offset 30 of extent 120 gives 1 - 0.25 = 0.75 under either direction flag.
        return 1.0f - (offset / extent);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerticalOrientation)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fixed hash, consistent with equals treating every instance as equal.
        return -584622562;
    }

    @Override
    public String toString() {
        return "Vertical";
    }
}
