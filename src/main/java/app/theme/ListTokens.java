package app.theme;

import android.support.v4.media.a_2;
import androidx.compose.ui.graphics.u_2;
import app.download.DownloadActionKeys;

/**
 * Holds eleven colors for list items and the scrollbar. Every constructor parameter is a long, so
 * swapped arguments still compile. Pass them in constructor order, which differs from field
 * declaration order.
 */
public final class ListTokens {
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
     * Parameter order: scrollbar active, scrollbar inactive, surface, selected surface, title
     * line, summary line, summary activated line, main switch activated title, main switch default
     * title, add-type icon tint, press feedback.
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
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListTokens)) {
            return false;
        }
        ListTokens listTokens = (ListTokens) obj;
        // Fields are compared in constructor order. Any differing field makes the instances
        // unequal.
        if (!u_2.c(this.scrollbarThumbActivateColor, listTokens.scrollbarThumbActivateColor)) {
            return false;
        }
        if (!u_2.c(this.scrollbarThumbInactiveColor, listTokens.scrollbarThumbInactiveColor)) {
            return false;
        }
        if (!u_2.c(this.listItemSurfaceColor, listTokens.listItemSurfaceColor)) {
            return false;
        }
        if (!u_2.c(this.listItemSelectedSurfaceColor, listTokens.listItemSelectedSurfaceColor)) {
            return false;
        }
        if (!u_2.c(this.listItemTitleLineColor, listTokens.listItemTitleLineColor)) {
            return false;
        }
        if (!u_2.c(this.listItemSummaryLineColor, listTokens.listItemSummaryLineColor)) {
            return false;
        }
        if (!u_2.c(this.listItemSummaryActivatedLineColor, listTokens.listItemSummaryActivatedLineColor)) {
            return false;
        }
        if (!u_2.c(this.listItemMainSwitchActivatedTitleColor, listTokens.listItemMainSwitchActivatedTitleColor)) {
            return false;
        }
        if (!u_2.c(this.listItemMainSwitchDefaultTitleColor, listTokens.listItemMainSwitchDefaultTitleColor)) {
            return false;
        }
        if (!u_2.c(this.listItemAddTypeIconTintColor, listTokens.listItemAddTypeIconTintColor)) {
            return false;
        }
        if (!u_2.c(this.listItemPressFeedbackColor, listTokens.listItemPressFeedbackColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = u_2.i;
        // Starts from the scrollbar active hash times 31, folds in each later field in constructor
        // order, then adds the press feedback hash unmultiplied. A new field must be added here
        // and in equals together.
        return Long.hashCode(this.listItemPressFeedbackColor) + a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(Long.hashCode(this.scrollbarThumbActivateColor) * 31, 31, this.scrollbarThumbInactiveColor), 31, this.listItemSurfaceColor), 31, this.listItemSelectedSurfaceColor), 31, this.listItemTitleLineColor), 31, this.listItemSummaryLineColor), 31, this.listItemSummaryActivatedLineColor), 31, this.listItemMainSwitchActivatedTitleColor), 31, this.listItemMainSwitchDefaultTitleColor), 31, this.listItemAddTypeIconTintColor);
    }

    @Override
    public final String toString() {
        // Every color is converted to text before building, in the same order the labels follow.
        String thumbActivate = u_2.i(this.scrollbarThumbActivateColor);
        String thumbInactive = u_2.i(this.scrollbarThumbInactiveColor);
        String surface = u_2.i(this.listItemSurfaceColor);
        String selectedSurface = u_2.i(this.listItemSelectedSurfaceColor);
        String titleLine = u_2.i(this.listItemTitleLineColor);
        String summaryLine = u_2.i(this.listItemSummaryLineColor);
        String summaryActivatedLine = u_2.i(this.listItemSummaryActivatedLineColor);
        String mainSwitchActivatedTitle = u_2.i(this.listItemMainSwitchActivatedTitleColor);
        String mainSwitchDefaultTitle = u_2.i(this.listItemMainSwitchDefaultTitleColor);
        String addTypeIconTint = u_2.i(this.listItemAddTypeIconTintColor);
        String pressFeedback = u_2.i(this.listItemPressFeedbackColor);
        StringBuilder sb = a_2.x("SeslListTokens(scrollbarThumbActivateColor=", thumbActivate,
                ", scrollbarThumbInactiveColor=", thumbInactive, ", listItemSurfaceColor=");
        // Each call appends a value, a label, a value and then the next label. The last label of
        // one call names the first value of the next, so the pairs must stay aligned.
        DownloadActionKeys.appendFields(sb, surface, ", listItemSelectedSurfaceColor=", selectedSurface, ", listItemTitleLineColor=");
        DownloadActionKeys.appendFields(sb, titleLine, ", listItemSummaryLineColor=", summaryLine, ", listItemSummaryActivatedLineColor=");
        DownloadActionKeys.appendFields(sb, summaryActivatedLine, ", listItemMainSwitchActivatedTitleColor=", mainSwitchActivatedTitle, ", listItemMainSwitchDefaultTitleColor=");
        DownloadActionKeys.appendFields(sb, mainSwitchDefaultTitle, ", listItemAddTypeIconTintColor=", addTypeIconTint, ", listItemPressFeedbackColor=");
        // Closes with the press feedback value, whose label was passed in the previous call.
        return a_2.q(sb, pressFeedback, ")");
    }
}
