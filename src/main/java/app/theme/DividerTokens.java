/*
 * Immutable value holding two colors packed into longs, one for horizontal and one for vertical
 * dividers, whose equality, hash and text all depend on just those two numbers.
 */
package app.theme;

import androidx.compose.foundation.draganddrop.InlineHelpers;

public final class DividerTokens {
    public final long horizontalDividerColor;
    public final long verticalDividerColor;

    public DividerTokens(long horizontalDividerColor, long verticalDividerColor) {
        this.horizontalDividerColor = horizontalDividerColor;
        this.verticalDividerColor = verticalDividerColor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DividerTokens)) {
            return false;
        }
        DividerTokens dividerTokens = (DividerTokens) obj;
        if (!(this.horizontalDividerColor == dividerTokens.horizontalDividerColor)) {
            return false;
        }
        if (!(this.verticalDividerColor == dividerTokens.verticalDividerColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The usual 31-based fold in constructor order, for example horizontal 1 and vertical 2
        // give 1 * 31 + 2 = 33, and int overflow simply wraps.
        return Long.hashCode(this.verticalDividerColor) + (Long.hashCode(this.horizontalDividerColor) * 31);
    }

    public final String toString() {
        // Long.toHexString drops leading zeros, so 255 prints as ff, and a negative long prints as
        // its full 16-digit two's-complement form.
        return InlineHelpers.concat5("SeslDividerTokens(horizontalDividerColor=", Long.toHexString(this.horizontalDividerColor), ", verticalDividerColor=", Long.toHexString(this.verticalDividerColor), ")");
    }
}
