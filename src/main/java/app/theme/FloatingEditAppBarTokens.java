/*
 * Immutable pair of long colors for a floating edit app bar, content and divider, with
 * field-by-field value equality and a toString that shows both in hex.
 */
package app.theme;

import androidx.compose.foundation.draganddrop.InlineHelpers;

public final class FloatingEditAppBarTokens {
    public final long contentColor;
    public final long dividerColor;

    /**
     * Argument order is content, then divider; both are long, so a swap compiles silently.
     */
    public FloatingEditAppBarTokens(long contentColor, long dividerColor) {
        this.contentColor = contentColor;
        this.dividerColor = dividerColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatingEditAppBarTokens)) {
            return false;
        }
        FloatingEditAppBarTokens floatingEditAppBarTokens = (FloatingEditAppBarTokens) obj;
        if (!(this.contentColor == floatingEditAppBarTokens.contentColor)) {
            return false;
        }
        if (!(this.dividerColor == floatingEditAppBarTokens.dividerColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Content is the leading term: a content hash of 3 and a divider hash of 5 give 3*31+5 =
        // 98. Swapping the two values therefore changes the hash.
        return Long.hashCode(this.dividerColor) + Long.hashCode(this.contentColor) * 31;
    }

    @Override
    public final String toString() {
        return InlineHelpers.concat5("SeslFloatingEditAppBarTokens(contentColor=", Long.toHexString(this.contentColor),
                ", dividerColor=", Long.toHexString(this.dividerColor), ")");
    }
}
