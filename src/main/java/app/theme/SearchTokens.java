package app.theme;

import androidx.compose.ui.graphics.Color;

import android.support.v4.media.a_2;

import util.DownloadActionKeys;

/**
 * Seven colors in constructor order: container, query text, hint text, icon, action icon, clear
 * icon, clear icon background. equals, hashCode and toString all cover all seven, so a new field
 * must be added to each.
 */
public final class SearchTokens {
    public final long actionIconColor;
    public final long clearIconBackgroundColor;
    public final long clearIconColor;
    public final long containerColor;
    public final long hintTextColor;
    public final long iconColor;
    public final long queryTextColor;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchTokens)) {
            return false;
        }
        SearchTokens searchTokens = (SearchTokens) obj;
        return Color.c(this.containerColor, searchTokens.containerColor) && Color.c(this.queryTextColor, searchTokens.queryTextColor) && Color.c(this.hintTextColor, searchTokens.hintTextColor) && Color.c(this.iconColor, searchTokens.iconColor) && Color.c(this.actionIconColor, searchTokens.actionIconColor) && Color.c(this.clearIconColor, searchTokens.clearIconColor) && Color.c(this.clearIconBackgroundColor, searchTokens.clearIconBackgroundColor);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.clearIconBackgroundColor) + a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(Long.hashCode(this.containerColor) * 31, 31, this.queryTextColor), 31, this.hintTextColor), 31, this.iconColor), 31, this.actionIconColor), 31, this.clearIconColor);
    }

    @Override
    public final String toString() {
        String hexString = Color.i(this.containerColor);
        String hexString2 = Color.i(this.queryTextColor);
        String hexString3 = Color.i(this.hintTextColor);
        String hexString4 = Color.i(this.iconColor);
        String hexString5 = Color.i(this.actionIconColor);
        String hexString6 = Color.i(this.clearIconColor);
        String hexString7 = Color.i(this.clearIconBackgroundColor);
        StringBuilder openBuilder = a_2.x("SeslSearchTokens(containerColor=", hexString, ", queryTextColor=", hexString2, ", hintTextColor=");
        DownloadActionKeys.appendFields(openBuilder, hexString3, ", iconColor=", hexString4, ", actionIconColor=");
        DownloadActionKeys.appendFields(openBuilder, hexString5, ", clearIconColor=", hexString6, ", clearIconBackgroundColor=");
        return a_2.q(openBuilder, hexString7, ")");
    }

    /**
     * The full constructor stores every color as given, with no masking.
     */
    public SearchTokens(long j4, long j5, long j6, long j7, long j8, long j9, long j10) {
        this.containerColor = j4;
        this.queryTextColor = j5;
        this.hintTextColor = j6;
        this.iconColor = j7;
        this.actionIconColor = j8;
        this.clearIconColor = j9;
        this.clearIconBackgroundColor = j10;
    }

    // Each set bit of the mask picks the unspecified color instead of the argument; the action and clear icon colors always stay unspecified.
    public SearchTokens(long j4, long j5, long j6, long j7, int i4, long j8) {
        // Mask bits map as follows: 1 container, 2 query text, 4 hint text, 8 icon, 64 clear icon
        // background. Bits 16 and 32 are never tested. For example, mask 5 replaces the container
        // and hint text and keeps the other passed colors, while mask 48 replaces none of them.
        this((i4 & 1) != 0 ? Color.h : j4, (i4 & 2) != 0 ? Color.h : j5, (i4 & 4) != 0 ? Color.h : j6, (i4 & 8) != 0 ? Color.h : j7, Color.h, Color.h, (i4 & 64) != 0 ? Color.h : j8);
    }
}
