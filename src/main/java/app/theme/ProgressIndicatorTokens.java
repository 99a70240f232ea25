/*
 * Immutable value of four packed colors for a progress indicator: active indicator, track,
 * circular dot and circular accent dot. Equality, hashing and the text form all use these same
 * four fields.
 */
package app.theme;

public final class ProgressIndicatorTokens {
    public final long activeIndicatorColor;
    public final long circularAccentDotColor;
    public final long circularDotColor;
    public final long trackColor;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressIndicatorTokens)) {
            return false;
        }
        ProgressIndicatorTokens progressIndicatorTokens = (ProgressIndicatorTokens) obj;
        return (this.activeIndicatorColor == progressIndicatorTokens.activeIndicatorColor) && (this.trackColor == progressIndicatorTokens.trackColor) && (this.circularDotColor == progressIndicatorTokens.circularDotColor) && (this.circularAccentDotColor == progressIndicatorTokens.circularAccentDotColor);
    }

    @Override
    public final int hashCode() {
        // Works out to a*31^3 + t*31^2 + d*31 + c over each field's Long.hashCode in constructor
        // order; with every hash equal to 1 that is 29791 + 961 + 31 + 1 = 30784.
        return Long.hashCode(this.circularAccentDotColor) + ((Long.hashCode(this.activeIndicatorColor) * 31 + Long.hashCode(this.trackColor)) * 31 + Long.hashCode(this.circularDotColor)) * 31;
    }

    @Override
    public final String toString() {
        String hexString = Long.toHexString(this.activeIndicatorColor);
        String hexString2 = Long.toHexString(this.trackColor);
        String hexString3 = Long.toHexString(this.circularDotColor);
        String hexString4 = Long.toHexString(this.circularAccentDotColor);
        // Builds the text in constructor order with each color as unsigned hex.
        StringBuilder openBuilder = new StringBuilder("SeslProgressIndicatorTokens(activeIndicatorColor=").append(hexString).append(", trackColor=").append(hexString2).append(", circularDotColor=");
        openBuilder.append(hexString3);
        openBuilder.append(", circularAccentDotColor=");
        openBuilder.append(hexString4);
        openBuilder.append(")");
        return openBuilder.toString();
    }

    /**
     * Arguments go active, track, circular dot, circular accent dot; all are long, so a swapped
     * order still compiles.
     */
    public ProgressIndicatorTokens(long j4, long j5, long j6, long j7) {
        this.activeIndicatorColor = j4;
        this.trackColor = j5;
        this.circularDotColor = j6;
        this.circularAccentDotColor = j7;
    }
}
