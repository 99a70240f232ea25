/*
 * Immutable single-color value object. containerColor is a long that equals compares with ==, that
 * hashCode reduces with Long.hashCode, and that toString prints via Long.toHexString. Negative
 * values therefore appear as sixteen unsigned hex digits rather than with a minus sign.
 */
package app.theme;

public final class FloatingContainerTokens {
    public final long containerColor;

    public FloatingContainerTokens(long containerColor) {
        this.containerColor = containerColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatingContainerTokens)) {
            return false;
        }
        FloatingContainerTokens floatingContainerTokens = (FloatingContainerTokens) obj;
        if (!(this.containerColor == floatingContainerTokens.containerColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.containerColor);
    }

    @Override
    public final String toString() {
        return "SeslFloatingContainerTokens(containerColor=" + Long.toHexString(this.containerColor) + ")";
    }
}
