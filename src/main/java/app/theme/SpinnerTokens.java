/*
 * Immutable pair of spinner colors packed in longs, one for item text and one for the icon,
 * compared, hashed and printed by those numbers.
 */
package app.theme;

import androidx.compose.foundation.draganddrop.InlineHelpers;

public final class SpinnerTokens {
    public final long iconColorDefault;
    public final long itemTextColorNormal;

    /**
     * Both arguments are long, so passing them in the wrong order compiles but swaps text and icon
     * colors.
     */
    public SpinnerTokens(long itemTextColorNormal, long iconColorDefault) {
        this.itemTextColorNormal = itemTextColorNormal;
        this.iconColorDefault = iconColorDefault;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpinnerTokens)) {
            return false;
        }
        SpinnerTokens spinnerTokens = (SpinnerTokens) obj;
        if (!(this.itemTextColorNormal == spinnerTokens.itemTextColorNormal)) {
            return false;
        }
        if (!(this.iconColorDefault == spinnerTokens.iconColorDefault)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A 31-based fold in constructor order, for example itemTextColorNormal 1 and
        // iconColorDefault 2 give 33.
        return Long.hashCode(this.iconColorDefault) + (Long.hashCode(this.itemTextColorNormal) * 31);
    }

    public final String toString() {
        // The colors print in hex without leading zeros, item text first.
        return InlineHelpers.concat5("SeslSpinnerTokens(itemTextColorNormal=", Long.toHexString(this.itemTextColorNormal), ", iconColorDefault=", Long.toHexString(this.iconColorDefault), ")");
    }
}
