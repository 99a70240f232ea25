package app.theme;

import androidx.compose.ui.graphics.Color;

import android.support.v4.media.a_2;

import util.DownloadActionKeys;

/**
 * Seven colors kept in constructor order. equals, hashCode and toString each list every field, so
 * a new field must be added to all three.
 */
public final class CommonTokens {
    public final long mainTextColor;
    public final long pointTextColor;
    public final long primaryColor;
    public final long rippleColor;
    public final long roundedCornerColor;
    public final long subTextColor;
    public final long windowBackgroundColor;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommonTokens)) {
            return false;
        }
        CommonTokens commonTokens = (CommonTokens) obj;
        return Color.c(this.primaryColor, commonTokens.primaryColor) && Color.c(this.windowBackgroundColor, commonTokens.windowBackgroundColor) && Color.c(this.rippleColor, commonTokens.rippleColor) && Color.c(this.roundedCornerColor, commonTokens.roundedCornerColor) && Color.c(this.mainTextColor, commonTokens.mainTextColor) && Color.c(this.subTextColor, commonTokens.subTextColor) && Color.c(this.pointTextColor, commonTokens.pointTextColor);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.pointTextColor) + a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(Long.hashCode(this.primaryColor) * 31, 31, this.windowBackgroundColor), 31, this.rippleColor), 31, this.roundedCornerColor), 31, this.mainTextColor), 31, this.subTextColor);
    }

    @Override
    public final String toString() {
        String hexString = Color.i(this.primaryColor);
        String hexString2 = Color.i(this.windowBackgroundColor);
        String hexString3 = Color.i(this.rippleColor);
        String hexString4 = Color.i(this.roundedCornerColor);
        String hexString5 = Color.i(this.mainTextColor);
        String hexString6 = Color.i(this.subTextColor);
        String hexString7 = Color.i(this.pointTextColor);
        StringBuilder openBuilder = a_2.x("SeslCommonTokens(primaryColor=", hexString, ", windowBackgroundColor=", hexString2, ", rippleColor=");
        DownloadActionKeys.appendFields(openBuilder, hexString3, ", roundedCornerColor=", hexString4, ", mainTextColor=");
        DownloadActionKeys.appendFields(openBuilder, hexString5, ", subTextColor=", hexString6, ", pointTextColor=");
        return a_2.q(openBuilder, hexString7, ")");
    }

    /**
     * The argument order matches case numbers 1 to 7 of CommonColorSchemeMap. TokenFactory kinds 5
     * and 6 pass their colors positionally in this order.
     */
    public CommonTokens(long j4, long j5, long j6, long j7, long j8, long j9, long j10) {
        this.primaryColor = j4;
        this.windowBackgroundColor = j5;
        this.rippleColor = j6;
        this.roundedCornerColor = j7;
        this.mainTextColor = j8;
        this.subTextColor = j9;
        this.pointTextColor = j10;
    }
}
