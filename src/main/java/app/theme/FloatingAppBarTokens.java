/*
 * Immutable value wrapping a single color packed in a long, compared, hashed and printed by that
 * one number.
 */
package app.theme;

public final class FloatingAppBarTokens {
    public final long contentColor;

    public FloatingAppBarTokens(long contentColor) {
        this.contentColor = contentColor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatingAppBarTokens)) {
            return false;
        }
        if (!(this.contentColor == ((FloatingAppBarTokens) obj).contentColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits, so a value of 1 hashes to 1.
        return Long.hashCode(this.contentColor);
    }

    public final String toString() {
        // Prints the color in hex without leading zeros, for example 255 as ff.
        return "SeslFloatingAppBarTokens(contentColor=" + Long.toHexString(this.contentColor) + ")";
    }
}
