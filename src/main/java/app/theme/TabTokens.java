package app.theme;

import androidx.compose.ui.graphics.u_2;
import android.support.v4.media.a_2;
import util.DownloadActionKeys;

/**
 * Nine tab colors held as longs. Equals, hashCode and toString follow the constructor's parameter
 * order, which differs from the field declaration order.
 */
public final class TabTokens {
    public final long selectedTextColor;
    public final long subTabIndicatorBackgroundColor;
    public final long subTabSelectedTextColor;
    public final long subTabTextColor;
    public final long subTabTwoLineSelectedTextColor;
    public final long subTabTwoLineSubSelectedTextColor;
    public final long subTabTwoLineSubTextColor;
    public final long subTabTwoLineTextColor;
    public final long textColor;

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
     * Equal only when all nine colors match under u_2.c. The first mismatch returns false.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabTokens)) {
            return false;
        }
        TabTokens tabTokens = (TabTokens) obj;
        if (!u_2.c(this.textColor, tabTokens.textColor)) {
            return false;
        }
        if (!u_2.c(this.selectedTextColor, tabTokens.selectedTextColor)) {
            return false;
        }
        if (!u_2.c(this.subTabTextColor, tabTokens.subTabTextColor)) {
            return false;
        }
        if (!u_2.c(this.subTabSelectedTextColor, tabTokens.subTabSelectedTextColor)) {
            return false;
        }
        if (!u_2.c(this.subTabTwoLineTextColor, tabTokens.subTabTwoLineTextColor)) {
            return false;
        }
        if (!u_2.c(this.subTabTwoLineSelectedTextColor, tabTokens.subTabTwoLineSelectedTextColor)) {
            return false;
        }
        if (!u_2.c(this.subTabTwoLineSubTextColor, tabTokens.subTabTwoLineSubTextColor)) {
            return false;
        }
        if (!u_2.c(this.subTabTwoLineSubSelectedTextColor, tabTokens.subTabTwoLineSubSelectedTextColor)) {
            return false;
        }
        if (!u_2.c(this.subTabIndicatorBackgroundColor, tabTokens.subTabIndicatorBackgroundColor)) {
            return false;
        }
        return true;
    }

    /**
     * Every color checked in equals feeds this hash, in constructor order, so equal instances hash
     * alike. Add, remove or reorder colors in equals, hashCode and toString together.
     */
    public final int hashCode() {
        int i = u_2.i;
        return Long.hashCode(this.subTabIndicatorBackgroundColor) + a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(Long.hashCode(this.textColor) * 31, 31, this.selectedTextColor), 31, this.subTabTextColor), 31, this.subTabSelectedTextColor), 31, this.subTabTwoLineTextColor), 31, this.subTabTwoLineSelectedTextColor), 31, this.subTabTwoLineSubTextColor), 31, this.subTabTwoLineSubSelectedTextColor);
    }

    /**
     * Each color is formatted with u_2.i and appended in constructor order. The prefix and labels
     * are literal, so renaming a field does not change the text.
     */
    public final String toString() {
        String text = u_2.i(this.textColor);
        String selectedText = u_2.i(this.selectedTextColor);
        String subTabText = u_2.i(this.subTabTextColor);
        String subTabSelectedText = u_2.i(this.subTabSelectedTextColor);
        String subTabTwoLineText = u_2.i(this.subTabTwoLineTextColor);
        String subTabTwoLineSelectedText = u_2.i(this.subTabTwoLineSelectedTextColor);
        String subTabTwoLineSubText = u_2.i(this.subTabTwoLineSubTextColor);
        String subTabTwoLineSubSelectedText = u_2.i(this.subTabTwoLineSubSelectedTextColor);
        String subTabIndicatorBackground = u_2.i(this.subTabIndicatorBackgroundColor);
        StringBuilder startStringBuilder = a_2.x("SeslTabTokens(textColor=", text, ", selectedTextColor=", selectedText, ", subTabTextColor=");
        DownloadActionKeys.appendFields(startStringBuilder, subTabText, ", subTabSelectedTextColor=", subTabSelectedText, ", subTabTwoLineTextColor=");
        DownloadActionKeys.appendFields(startStringBuilder, subTabTwoLineText, ", subTabTwoLineSelectedTextColor=", subTabTwoLineSelectedText, ", subTabTwoLineSubTextColor=");
        DownloadActionKeys.appendFields(startStringBuilder, subTabTwoLineSubText, ", subTabTwoLineSubSelectedTextColor=", subTabTwoLineSubSelectedText, ", subTabIndicatorBackgroundColor=");
        return a_2.q(startStringBuilder, subTabIndicatorBackground, ")");
    }
}
