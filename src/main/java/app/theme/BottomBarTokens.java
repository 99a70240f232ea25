/*
 * Immutable wrapper for one floating content color stored as a long, with value equality. equals
 * compares the raw long with ==, hashCode is Long.hashCode of it, and toString prints it in
 * unsigned hexadecimal.
 */
package app.theme;

public final class BottomBarTokens {
    public final long floatingContentColor;

    public BottomBarTokens(long floatingContentColor) {
        this.floatingContentColor = floatingContentColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BottomBarTokens)) {
            return false;
        }
        if (!(this.floatingContentColor == ((BottomBarTokens) obj).floatingContentColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.floatingContentColor);
    }

    @Override
    public final String toString() {
        return "SeslBottomBarTokens(floatingContentColor=" + Long.toHexString(this.floatingContentColor) + ")";
    }
}
