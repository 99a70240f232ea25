/*
 * Immutable value of seven packed colors for a search field: container, query text, hint text,
 * icon, action icon, clear icon and clear icon background. The full constructor stores them as
 * given; the masked one substitutes the unspecified color for selected slots and then delegates to
 * it. Equality, hashing and the text form all cover the same seven fields.
 */
package app.theme;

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
        return (this.containerColor == searchTokens.containerColor) && (this.queryTextColor == searchTokens.queryTextColor) && (this.hintTextColor == searchTokens.hintTextColor) && (this.iconColor == searchTokens.iconColor) && (this.actionIconColor == searchTokens.actionIconColor) && (this.clearIconColor == searchTokens.clearIconColor) && (this.clearIconBackgroundColor == searchTokens.clearIconBackgroundColor);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in constructor order with wrapping int arithmetic;
        // containerColor's hash is multiplied by 31 six times, clearIconBackgroundColor's not at
        // all.
        return Long.hashCode(this.clearIconBackgroundColor) + (((((Long.hashCode(this.containerColor) * 31 + Long.hashCode(this.queryTextColor)) * 31 + Long.hashCode(this.hintTextColor)) * 31 + Long.hashCode(this.iconColor)) * 31 + Long.hashCode(this.actionIconColor)) * 31 + Long.hashCode(this.clearIconColor)) * 31;
    }

    @Override
    public final String toString() {
        String hexString = Long.toHexString(this.containerColor);
        String hexString2 = Long.toHexString(this.queryTextColor);
        String hexString3 = Long.toHexString(this.hintTextColor);
        String hexString4 = Long.toHexString(this.iconColor);
        String hexString5 = Long.toHexString(this.actionIconColor);
        String hexString6 = Long.toHexString(this.clearIconColor);
        String hexString7 = Long.toHexString(this.clearIconBackgroundColor);
        StringBuilder openBuilder = new StringBuilder("SeslSearchTokens(containerColor=").append(hexString).append(", queryTextColor=").append(hexString2).append(", hintTextColor=");
        openBuilder.append(hexString3).append(", iconColor=").append(hexString4).append(", actionIconColor=");
        openBuilder.append(hexString5).append(", clearIconColor=").append(hexString6).append(", clearIconBackgroundColor=");
        return openBuilder.append(hexString7).append(")").toString();
    }

    /**
     * Argument order is container, query, hint, icon, action icon, clear icon, clear background,
     * not the field declaration order.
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
        // Bits 1, 2, 4 and 8 guard the first four colors and bit 64 guards the clear icon
        // background; bits 16 and 32 are never tested, so a mask of 48 keeps all five passed
        // colors.
        this((i4 & 1) != 0 ? ComposeColors.Unspecified : j4, (i4 & 2) != 0 ? ComposeColors.Unspecified : j5, (i4 & 4) != 0 ? ComposeColors.Unspecified : j6, (i4 & 8) != 0 ? ComposeColors.Unspecified : j7, ComposeColors.Unspecified, ComposeColors.Unspecified, (i4 & 64) != 0 ? ComposeColors.Unspecified : j8);
    }
}
