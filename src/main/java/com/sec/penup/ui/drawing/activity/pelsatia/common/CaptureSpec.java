/*
 * Immutable value that holds a capture width, height and scale. Equality and hashing cover all
 * three fields, so two specs with the same values compare and hash alike.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common;

public final class CaptureSpec {
    public final int width;
    public final int height;
    public final float scale;

    public CaptureSpec(int width, int height, float scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CaptureSpec)) {
            return false;
        }
        CaptureSpec other = (CaptureSpec) o;
        if (width != other.width) {
            return false;
        }
        if (height != other.height) {
            return false;
        }
        // Float.compare rather than == makes NaN equal to NaN and treats 0.0f and -0.0f as
        // different.
        return Float.compare(scale, other.scale) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash is (width*31 + height)*31 + Float.hashCode(scale); for width 2, height 3 and
        // scale 0f that is 65*31 + 0 = 2015.
        int hash = Integer.hashCode(width) * 31;
        int hash2 = (hash + Integer.hashCode(height)) * 31;
        return Float.hashCode(scale) + hash2;
    }

    @Override
    public final String toString() {
        return "CaptureSpec(width=" + width + ", height=" + height + ", scale=" + scale + ")";
    }
}
