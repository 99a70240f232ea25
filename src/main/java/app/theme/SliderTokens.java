/*
 * Immutable value holding the eleven slider colors, each packed in a long, for thumb, track,
 * overlap, level and tick drawing, including disabled variants. Equality, hash and text each walk
 * the fields in constructor order and treat every color as a plain number, so two instances match
 * only when all eleven longs are identical.
 */
package app.theme;

public final class SliderTokens {
    /**
     * Fields are listed alphabetically, but the constructor, equals, hashCode and toString all use
     * the parameter order of the constructor instead.
     */
    public final long activateTrackColor;
    public final long disabledActiveTrackColor;
    public final long disabledInactiveTrackColor;
    public final long disabledThumbStrokeColor;
    public final long inactivateTrackColor;
    public final long levelTrackColor;
    public final long overlapActivateColor;
    public final long overlapInactiveColor;
    public final long thumbFillColor;
    public final long thumbStrokeColor;
    public final long tickColor;

    /**
     * The eleven arguments share type long, so swapping two of them still compiles and silently
     * paints the wrong part. Keep this order in line with the 1 to 11 numbering in
     * SliderColorKeyMap.
     */
    public SliderTokens(long thumbFillColor, long thumbStrokeColor, long disabledThumbStrokeColor, long activateTrackColor, long inactivateTrackColor, long disabledActiveTrackColor, long disabledInactiveTrackColor, long overlapActivateColor, long overlapInactiveColor, long levelTrackColor, long tickColor) {
        this.thumbFillColor = thumbFillColor;
        this.thumbStrokeColor = thumbStrokeColor;
        this.disabledThumbStrokeColor = disabledThumbStrokeColor;
        this.activateTrackColor = activateTrackColor;
        this.inactivateTrackColor = inactivateTrackColor;
        this.disabledActiveTrackColor = disabledActiveTrackColor;
        this.disabledInactiveTrackColor = disabledInactiveTrackColor;
        this.overlapActivateColor = overlapActivateColor;
        this.overlapInactiveColor = overlapInactiveColor;
        this.levelTrackColor = levelTrackColor;
        this.tickColor = tickColor;
    }

    /**
     * A null or non-SliderTokens argument fails the instanceof test and gives false, and otherwise
     * the first unequal field ends the check.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SliderTokens)) {
            return false;
        }
        SliderTokens sliderTokens = (SliderTokens) obj;
        if (!(this.thumbFillColor == sliderTokens.thumbFillColor)) {
            return false;
        }
        if (!(this.thumbStrokeColor == sliderTokens.thumbStrokeColor)) {
            return false;
        }
        if (!(this.disabledThumbStrokeColor == sliderTokens.disabledThumbStrokeColor)) {
            return false;
        }
        if (!(this.activateTrackColor == sliderTokens.activateTrackColor)) {
            return false;
        }
        if (!(this.inactivateTrackColor == sliderTokens.inactivateTrackColor)) {
            return false;
        }
        if (!(this.disabledActiveTrackColor == sliderTokens.disabledActiveTrackColor)) {
            return false;
        }
        if (!(this.disabledInactiveTrackColor == sliderTokens.disabledInactiveTrackColor)) {
            return false;
        }
        if (!(this.overlapActivateColor == sliderTokens.overlapActivateColor)) {
            return false;
        }
        if (!(this.overlapInactiveColor == sliderTokens.overlapInactiveColor)) {
            return false;
        }
        if (!(this.levelTrackColor == sliderTokens.levelTrackColor)) {
            return false;
        }
        if (!(this.tickColor == sliderTokens.tickColor)) {
            return false;
        }
        return true;
    }

    /**
     * Equivalent to h = h * 31 + hash(field) over the fields in constructor order. For example,
     * only tickColor 5 with the rest 0 gives 5, only levelTrackColor 1 gives 31, and only
     * thumbFillColor 1 gives 31 to the tenth power, which wraps in int arithmetic. The result
     * stays consistent with equals because both use the same eleven fields.
     */
    public final int hashCode() {
        return Long.hashCode(this.tickColor) + (((((((((Long.hashCode(this.thumbFillColor) * 31 + Long.hashCode(this.thumbStrokeColor)) * 31 + Long.hashCode(this.disabledThumbStrokeColor)) * 31 + Long.hashCode(this.activateTrackColor)) * 31 + Long.hashCode(this.inactivateTrackColor)) * 31 + Long.hashCode(this.disabledActiveTrackColor)) * 31 + Long.hashCode(this.disabledInactiveTrackColor)) * 31 + Long.hashCode(this.overlapActivateColor)) * 31 + Long.hashCode(this.overlapInactiveColor)) * 31 + Long.hashCode(this.levelTrackColor)) * 31;
    }

    public final String toString() {
        // All hex strings are computed first, then appended. Each drops leading zeros, and a
        // negative long prints as 16 hex digits.
        String thumbFill = Long.toHexString(this.thumbFillColor);
        String thumbStroke = Long.toHexString(this.thumbStrokeColor);
        String disabledThumbStroke = Long.toHexString(this.disabledThumbStrokeColor);
        String activateTrack = Long.toHexString(this.activateTrackColor);
        String inactivateTrack = Long.toHexString(this.inactivateTrackColor);
        String disabledActiveTrack = Long.toHexString(this.disabledActiveTrackColor);
        String disabledInactiveTrack = Long.toHexString(this.disabledInactiveTrackColor);
        String overlapActivate = Long.toHexString(this.overlapActivateColor);
        String overlapInactive = Long.toHexString(this.overlapInactiveColor);
        String levelTrack = Long.toHexString(this.levelTrackColor);
        String tick = Long.toHexString(this.tickColor);
        // The builder is extended in several statements, but the output is one line with the
        // labels in constructor order and a closing parenthesis.
        StringBuilder startStringBuilder = new StringBuilder("SeslSliderTokens(thumbFillColor=").append(thumbFill).append(", thumbStrokeColor=").append(thumbStroke).append(", disabledThumbStrokeColor=");
        startStringBuilder.append(disabledThumbStroke).append(", activateTrackColor=").append(activateTrack).append(", inactivateTrackColor=");
        startStringBuilder.append(inactivateTrack).append(", disabledActiveTrackColor=").append(disabledActiveTrack).append(", disabledInactiveTrackColor=");
        startStringBuilder.append(disabledInactiveTrack).append(", overlapActivateColor=").append(overlapActivate).append(", overlapInactiveColor=");
        startStringBuilder.append(overlapInactive).append(", levelTrackColor=").append(levelTrack).append(", tickColor=");
        return startStringBuilder.append(tick).append(")").toString();
    }
}
