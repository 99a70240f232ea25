/*
 * Immutable value holding nine tab colors packed in longs, for main tab text, sub-tab text in one-
 * and two-line forms, and the sub-tab indicator background. Equality, hash and text all walk the
 * fields in constructor order, so two instances match only when all nine longs are the same.
 */
package app.theme;

public final class TabTokens {
    /**
     * Fields are declared alphabetically, but every method here uses the constructor parameter
     * order.
     */
    public final long selectedTextColor;
    public final long subTabIndicatorBackgroundColor;
    public final long subTabSelectedTextColor;
    public final long subTabTextColor;
    public final long subTabTwoLineSelectedTextColor;
    public final long subTabTwoLineSubSelectedTextColor;
    public final long subTabTwoLineSubTextColor;
    public final long subTabTwoLineTextColor;
    public final long textColor;

    /**
     * Nine long parameters in a row, so an argument placed in the wrong position compiles and
     * shows the wrong color. The order matches the 1 to 9 numbering in TabColorKeyMap.
     */
    public TabTokens(long textColor, long selectedTextColor, long subTabTextColor, long subTabSelectedTextColor, long subTabTwoLineTextColor, long subTabTwoLineSelectedTextColor, long subTabTwoLineSubTextColor, long subTabTwoLineSubSelectedTextColor, long subTabIndicatorBackgroundColor) {
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        this.subTabTextColor = subTabTextColor;
        this.subTabSelectedTextColor = subTabSelectedTextColor;
        this.subTabTwoLineTextColor = subTabTwoLineTextColor;
        this.subTabTwoLineSelectedTextColor = subTabTwoLineSelectedTextColor;
        this.subTabTwoLineSubTextColor = subTabTwoLineSubTextColor;
        this.subTabTwoLineSubSelectedTextColor = subTabTwoLineSubSelectedTextColor;
        this.subTabIndicatorBackgroundColor = subTabIndicatorBackgroundColor;
    }

    /**
     * A null or non-TabTokens argument gives false, and otherwise the first unequal field stops
     * the check.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabTokens)) {
            return false;
        }
        TabTokens tabTokens = (TabTokens) obj;
        if (!(this.textColor == tabTokens.textColor)) {
            return false;
        }
        if (!(this.selectedTextColor == tabTokens.selectedTextColor)) {
            return false;
        }
        if (!(this.subTabTextColor == tabTokens.subTabTextColor)) {
            return false;
        }
        if (!(this.subTabSelectedTextColor == tabTokens.subTabSelectedTextColor)) {
            return false;
        }
        if (!(this.subTabTwoLineTextColor == tabTokens.subTabTwoLineTextColor)) {
            return false;
        }
        if (!(this.subTabTwoLineSelectedTextColor == tabTokens.subTabTwoLineSelectedTextColor)) {
            return false;
        }
        if (!(this.subTabTwoLineSubTextColor == tabTokens.subTabTwoLineSubTextColor)) {
            return false;
        }
        if (!(this.subTabTwoLineSubSelectedTextColor == tabTokens.subTabTwoLineSubSelectedTextColor)) {
            return false;
        }
        if (!(this.subTabIndicatorBackgroundColor == tabTokens.subTabIndicatorBackgroundColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Equivalent to h = h * 31 + hash(field) over the nine fields in constructor order. For
        // example, only subTabIndicatorBackgroundColor 2 gives 2, only
        // subTabTwoLineSubSelectedTextColor 1 gives 31, and only textColor 1 gives 31 to the
        // eighth power, which wraps in int arithmetic.
        return Long.hashCode(this.subTabIndicatorBackgroundColor) + (((((((Long.hashCode(this.textColor) * 31 + Long.hashCode(this.selectedTextColor)) * 31 + Long.hashCode(this.subTabTextColor)) * 31 + Long.hashCode(this.subTabSelectedTextColor)) * 31 + Long.hashCode(this.subTabTwoLineTextColor)) * 31 + Long.hashCode(this.subTabTwoLineSelectedTextColor)) * 31 + Long.hashCode(this.subTabTwoLineSubTextColor)) * 31 + Long.hashCode(this.subTabTwoLineSubSelectedTextColor)) * 31;
    }

    public final String toString() {
        // Each color becomes hex without leading zeros, and a negative long becomes 16 hex digits.
        String text = Long.toHexString(this.textColor);
        String selectedText = Long.toHexString(this.selectedTextColor);
        String subTabText = Long.toHexString(this.subTabTextColor);
        String subTabSelectedText = Long.toHexString(this.subTabSelectedTextColor);
        String subTabTwoLineText = Long.toHexString(this.subTabTwoLineTextColor);
        String subTabTwoLineSelectedText = Long.toHexString(this.subTabTwoLineSelectedTextColor);
        String subTabTwoLineSubText = Long.toHexString(this.subTabTwoLineSubTextColor);
        String subTabTwoLineSubSelectedText = Long.toHexString(this.subTabTwoLineSubSelectedTextColor);
        String subTabIndicatorBackground = Long.toHexString(this.subTabIndicatorBackgroundColor);
        // The chain is split over several statements, but it still builds one line with labels in
        // constructor order and a closing parenthesis.
        StringBuilder startStringBuilder = new StringBuilder("SeslTabTokens(textColor=").append(text).append(", selectedTextColor=").append(selectedText).append(", subTabTextColor=");
        startStringBuilder.append(subTabText).append(", subTabSelectedTextColor=").append(subTabSelectedText).append(", subTabTwoLineTextColor=");
        startStringBuilder.append(subTabTwoLineText).append(", subTabTwoLineSelectedTextColor=").append(subTabTwoLineSelectedText).append(", subTabTwoLineSubTextColor=");
        startStringBuilder.append(subTabTwoLineSubText).append(", subTabTwoLineSubSelectedTextColor=").append(subTabTwoLineSubSelectedText).append(", subTabIndicatorBackgroundColor=");
        return startStringBuilder.append(subTabIndicatorBackground).append(")").toString();
    }
}
