/*
 * Immutable value holding seven packed color longs for primary, window background, ripple, rounded
 * corner and three text colors. Equality, hashing and the text form all cover the same seven
 * fields, so instances built from equal arguments compare and hash alike.
 */
package app.theme;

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
        // Compares every field with primitive ==, no tolerance; the order of checks only decides
        // how soon a mismatch stops the chain.
        return (this.primaryColor == commonTokens.primaryColor) && (this.windowBackgroundColor == commonTokens.windowBackgroundColor) && (this.rippleColor == commonTokens.rippleColor) && (this.roundedCornerColor == commonTokens.roundedCornerColor) && (this.mainTextColor == commonTokens.mainTextColor) && (this.subTextColor == commonTokens.subTextColor) && (this.pointTextColor == commonTokens.pointTextColor);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in constructor order with wrapping int arithmetic; primaryColor's
        // hash is multiplied by 31 six times, so a lone hash of 1 there gives 887503681.
        return Long.hashCode(this.pointTextColor) + (((((Long.hashCode(this.primaryColor) * 31 + Long.hashCode(this.windowBackgroundColor)) * 31 + Long.hashCode(this.rippleColor)) * 31 + Long.hashCode(this.roundedCornerColor)) * 31 + Long.hashCode(this.mainTextColor)) * 31 + Long.hashCode(this.subTextColor)) * 31;
    }

    @Override
    public final String toString() {
        String hexString = Long.toHexString(this.primaryColor);
        String hexString2 = Long.toHexString(this.windowBackgroundColor);
        String hexString3 = Long.toHexString(this.rippleColor);
        String hexString4 = Long.toHexString(this.roundedCornerColor);
        String hexString5 = Long.toHexString(this.mainTextColor);
        String hexString6 = Long.toHexString(this.subTextColor);
        String hexString7 = Long.toHexString(this.pointTextColor);
        // Fields print as unsigned hex in constructor order, not declaration order.
        StringBuilder openBuilder = new StringBuilder("SeslCommonTokens(primaryColor=").append(hexString).append(", windowBackgroundColor=").append(hexString2).append(", rippleColor=");
        openBuilder.append(hexString3).append(", roundedCornerColor=").append(hexString4).append(", mainTextColor=");
        openBuilder.append(hexString5).append(", subTextColor=").append(hexString6).append(", pointTextColor=");
        return openBuilder.append(hexString7).append(")").toString();
    }

    /**
     * Positional order is primary, window background, ripple, rounded corner, main text, sub text,
     * point text, which differs from the alphabetical field list; all are long, so swapped
     * arguments still compile.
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
