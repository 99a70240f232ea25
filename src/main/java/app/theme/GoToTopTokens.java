/*
 * Immutable value object for three go-to-top colors stored as longs: arrow top, arrow bottom and
 * background. equals and hashCode use all three fields in constructor order, and toString prints
 * each one in unsigned hex.
 */
package app.theme;

public final class GoToTopTokens {
    /**
     * Declared before arrowTopColor, but the constructor takes arrowTopColor first; field order
     * here has no effect on behavior.
     */
    public final long arrowBottomColor;
    public final long arrowTopColor;
    public final long background;

    public GoToTopTokens(long arrowTopColor, long arrowBottomColor, long background) {
        this.arrowTopColor = arrowTopColor;
        this.arrowBottomColor = arrowBottomColor;
        this.background = background;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoToTopTokens)) {
            return false;
        }
        GoToTopTokens goToTopTokens = (GoToTopTokens) obj;
        if (!(this.arrowTopColor == goToTopTokens.arrowTopColor)) {
            return false;
        }
        if (!(this.arrowBottomColor == goToTopTokens.arrowBottomColor)) {
            return false;
        }
        if (!(this.background == goToTopTokens.background)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds with multiplier 31 in the order top, bottom, background: hashes of 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026.
        return Long.hashCode(this.background) + (Long.hashCode(this.arrowTopColor) * 31 + Long.hashCode(this.arrowBottomColor)) * 31;
    }

    @Override
    public final String toString() {
        String arrowTop = Long.toHexString(this.arrowTopColor);
        String arrowBottom = Long.toHexString(this.arrowBottomColor);
        String backgroundText = Long.toHexString(this.background);
        return new StringBuilder("SeslGoToTopTokens(arrowTopColor=").append(arrowTop).append(", arrowBottomColor=").append(arrowBottom).append(", background=").append(backgroundText).append(")").toString();
    }
}
