/*
 * Immutable value object holding eleven list and scrollbar colors as longs. equals, hashCode and
 * toString all visit the fields in constructor-parameter order rather than declaration order, so
 * two instances built from the same eleven arguments are equal and hash alike. toString renders
 * every color with Long.toHexString, which prints the long as unsigned hexadecimal without leading
 * zeros.
 */
package app.theme;

public final class ListTokens {
    /**
     * Fields are declared alphabetically, which differs from the constructor's parameter order.
     * Declaration order affects nothing here, but callers must follow the constructor order.
     */
    public final long listItemAddTypeIconTintColor;
    public final long listItemMainSwitchActivatedTitleColor;
    public final long listItemMainSwitchDefaultTitleColor;
    public final long listItemPressFeedbackColor;
    public final long listItemSelectedSurfaceColor;
    public final long listItemSummaryActivatedLineColor;
    public final long listItemSummaryLineColor;
    public final long listItemSurfaceColor;
    public final long listItemTitleLineColor;
    public final long scrollbarThumbActivateColor;
    public final long scrollbarThumbInactiveColor;

    /**
     * Takes eleven positional long parameters in this order: scrollbar thumb active, scrollbar
     * thumb inactive, surface, selected surface, title line, summary line, summary activated line,
     * main switch activated title, main switch default title, add-type icon tint, press feedback.
     * Any two can be swapped without a compile error, so a misordered call yields wrong colors
     * silently.
     */
    public ListTokens(long scrollbarThumbActivateColor, long scrollbarThumbInactiveColor, long listItemSurfaceColor, long listItemSelectedSurfaceColor, long listItemTitleLineColor, long listItemSummaryLineColor, long listItemSummaryActivatedLineColor, long listItemMainSwitchActivatedTitleColor, long listItemMainSwitchDefaultTitleColor, long listItemAddTypeIconTintColor, long listItemPressFeedbackColor) {
        this.scrollbarThumbActivateColor = scrollbarThumbActivateColor;
        this.scrollbarThumbInactiveColor = scrollbarThumbInactiveColor;
        this.listItemSurfaceColor = listItemSurfaceColor;
        this.listItemSelectedSurfaceColor = listItemSelectedSurfaceColor;
        this.listItemTitleLineColor = listItemTitleLineColor;
        this.listItemSummaryLineColor = listItemSummaryLineColor;
        this.listItemSummaryActivatedLineColor = listItemSummaryActivatedLineColor;
        this.listItemMainSwitchActivatedTitleColor = listItemMainSwitchActivatedTitleColor;
        this.listItemMainSwitchDefaultTitleColor = listItemMainSwitchDefaultTitleColor;
        this.listItemAddTypeIconTintColor = listItemAddTypeIconTintColor;
        this.listItemPressFeedbackColor = listItemPressFeedbackColor;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity shortcut: an instance equals itself without comparing the eleven fields.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null and for other types, so equals(null) returns false rather
        // than throwing.
        if (!(obj instanceof ListTokens)) {
            return false;
        }
        ListTokens listTokens = (ListTokens) obj;
        // Fields are compared as raw longs with ==, stopping at the first mismatch. Every field
        // that hashCode uses is checked here, so equal objects always get equal hashes.
        if (!(this.scrollbarThumbActivateColor == listTokens.scrollbarThumbActivateColor)) {
            return false;
        }
        if (!(this.scrollbarThumbInactiveColor == listTokens.scrollbarThumbInactiveColor)) {
            return false;
        }
        if (!(this.listItemSurfaceColor == listTokens.listItemSurfaceColor)) {
            return false;
        }
        if (!(this.listItemSelectedSurfaceColor == listTokens.listItemSelectedSurfaceColor)) {
            return false;
        }
        if (!(this.listItemTitleLineColor == listTokens.listItemTitleLineColor)) {
            return false;
        }
        if (!(this.listItemSummaryLineColor == listTokens.listItemSummaryLineColor)) {
            return false;
        }
        if (!(this.listItemSummaryActivatedLineColor == listTokens.listItemSummaryActivatedLineColor)) {
            return false;
        }
        if (!(this.listItemMainSwitchActivatedTitleColor == listTokens.listItemMainSwitchActivatedTitleColor)) {
            return false;
        }
        if (!(this.listItemMainSwitchDefaultTitleColor == listTokens.listItemMainSwitchDefaultTitleColor)) {
            return false;
        }
        if (!(this.listItemAddTypeIconTintColor == listTokens.listItemAddTypeIconTintColor)) {
            return false;
        }
        if (!(this.listItemPressFeedbackColor == listTokens.listItemPressFeedbackColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A Horner fold with multiplier 31 over the eleven fields in constructor order, each
        // reduced by Long.hashCode, which for a long v is (int)(v ^ (v >>> 32)). Example: if every
        // field is 0L except listItemAddTypeIconTintColor = 1L and listItemPressFeedbackColor =
        // 2L, the result is 1*31 + 2 = 33. Int overflow wraps silently, and the result stays
        // consistent.
        return Long.hashCode(this.listItemPressFeedbackColor) + (((((((((Long.hashCode(this.scrollbarThumbActivateColor) * 31 + Long.hashCode(this.scrollbarThumbInactiveColor)) * 31 + Long.hashCode(this.listItemSurfaceColor)) * 31 + Long.hashCode(this.listItemSelectedSurfaceColor)) * 31 + Long.hashCode(this.listItemTitleLineColor)) * 31 + Long.hashCode(this.listItemSummaryLineColor)) * 31 + Long.hashCode(this.listItemSummaryActivatedLineColor)) * 31 + Long.hashCode(this.listItemMainSwitchActivatedTitleColor)) * 31 + Long.hashCode(this.listItemMainSwitchDefaultTitleColor)) * 31 + Long.hashCode(this.listItemAddTypeIconTintColor)) * 31;
    }

    @Override
    public final String toString() {
        String thumbActivate = Long.toHexString(this.scrollbarThumbActivateColor);
        String thumbInactive = Long.toHexString(this.scrollbarThumbInactiveColor);
        String surface = Long.toHexString(this.listItemSurfaceColor);
        String selectedSurface = Long.toHexString(this.listItemSelectedSurfaceColor);
        String titleLine = Long.toHexString(this.listItemTitleLineColor);
        String summaryLine = Long.toHexString(this.listItemSummaryLineColor);
        String summaryActivatedLine = Long.toHexString(this.listItemSummaryActivatedLineColor);
        String mainSwitchActivatedTitle = Long.toHexString(this.listItemMainSwitchActivatedTitleColor);
        String mainSwitchDefaultTitle = Long.toHexString(this.listItemMainSwitchDefaultTitleColor);
        String addTypeIconTint = Long.toHexString(this.listItemAddTypeIconTintColor);
        String pressFeedback = Long.toHexString(this.listItemPressFeedbackColor);
        // The label and separators are appended in the same order as the constructor parameters.
        // Splitting the work across several append statements does not change the resulting text.
        StringBuilder sb = new StringBuilder("SeslListTokens(scrollbarThumbActivateColor=").append(thumbActivate).append(", scrollbarThumbInactiveColor=").append(thumbInactive).append(", listItemSurfaceColor=");
        sb.append(surface).append(", listItemSelectedSurfaceColor=").append(selectedSurface).append(", listItemTitleLineColor=");
        sb.append(titleLine).append(", listItemSummaryLineColor=").append(summaryLine).append(", listItemSummaryActivatedLineColor=");
        sb.append(summaryActivatedLine).append(", listItemMainSwitchActivatedTitleColor=").append(mainSwitchActivatedTitle).append(", listItemMainSwitchDefaultTitleColor=");
        sb.append(mainSwitchDefaultTitle).append(", listItemAddTypeIconTintColor=").append(addTypeIconTint).append(", listItemPressFeedbackColor=");
        return sb.append(pressFeedback).append(")").toString();
    }
}
