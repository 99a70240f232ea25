/*
 * Wraps one packed color long as a value object: two instances are equal exactly when their longs
 * match, hashCode follows Long.hashCode, and toString prints the long in unsigned hex, so
 * Unspecified shows as color=10.
 */
package app.theme;

public final class ColorPrimitiveTokens implements DesignToken {
    public final long color;

    public static final ColorPrimitiveTokens Unspecified = new ColorPrimitiveTokens(16L); // Color.Unspecified, packed

    public ColorPrimitiveTokens(long j4) {
        this.color = j4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorPrimitiveTokens)) {
            return false;
        }
        return this.color == ((ColorPrimitiveTokens) obj).color;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.color);
    }

    @Override
    public final String toString() {
        return "SeslColorPrimitiveTokens(color=" + Long.toHexString(this.color) + ")";
    }
}
