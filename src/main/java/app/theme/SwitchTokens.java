/*
 * Immutable value holding four switch colors packed in longs, for track and thumb in the on and
 * off states. Equality, hash and text use the fields in constructor order.
 */
package app.theme;

public final class SwitchTokens {
    public final long thumbOffColor;
    public final long thumbOnColor;
    public final long trackOffColor;
    public final long trackOnColor;

    /**
     * All four arguments are long, so mixing up on and off, or track and thumb, compiles without
     * error.
     */
    public SwitchTokens(long trackOnColor, long trackOffColor, long thumbOnColor, long thumbOffColor) {
        this.trackOnColor = trackOnColor;
        this.trackOffColor = trackOffColor;
        this.thumbOnColor = thumbOnColor;
        this.thumbOffColor = thumbOffColor;
    }

    /**
     * A null or non-SwitchTokens argument gives false, and otherwise the first unequal color ends
     * the comparison.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwitchTokens)) {
            return false;
        }
        SwitchTokens switchTokens = (SwitchTokens) obj;
        if (!(this.trackOnColor == switchTokens.trackOnColor)) {
            return false;
        }
        if (!(this.trackOffColor == switchTokens.trackOffColor)) {
            return false;
        }
        if (!(this.thumbOnColor == switchTokens.thumbOnColor)) {
            return false;
        }
        if (!(this.thumbOffColor == switchTokens.thumbOffColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Same as h = h * 31 + hash(field) in constructor order. For example, trackOnColor 1 with
        // the rest 0 gives 31 cubed, which is 29791, and thumbOffColor 1 alone gives 1.
        return Long.hashCode(this.thumbOffColor) + ((Long.hashCode(this.trackOnColor) * 31 + Long.hashCode(this.trackOffColor)) * 31 + Long.hashCode(this.thumbOnColor)) * 31;
    }

    /**
     * The hex strings drop leading zeros, so a color of 255 appears as ff.
     */
    public final String toString() {
        String trackOn = Long.toHexString(this.trackOnColor);
        String trackOff = Long.toHexString(this.trackOffColor);
        String thumbOn = Long.toHexString(this.thumbOnColor);
        String thumbOff = Long.toHexString(this.thumbOffColor);
        StringBuilder startStringBuilder = new StringBuilder("SeslSwitchTokens(trackOnColor=").append(trackOn).append(", trackOffColor=").append(trackOff).append(", thumbOnColor=");
        startStringBuilder.append(thumbOn);
        startStringBuilder.append(", thumbOffColor=");
        startStringBuilder.append(thumbOff);
        startStringBuilder.append(")");
        return startStringBuilder.toString();
    }
}
