package app.theme;

import androidx.compose.ui.graphics.u_2;
import android.support.v4.media.a_2;
import util.DownloadActionKeys;

/**
 * Immutable set of eleven slider colors held as longs. Equality, hashing and text all follow the
 * constructor's parameter order, not the field declaration order.
 */
public final class SliderTokens {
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
     * Equal only when all eleven colors match under u_2.c. The first mismatch returns false
     * without checking the rest.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SliderTokens)) {
            return false;
        }
        SliderTokens sliderTokens = (SliderTokens) obj;
        if (!u_2.c(this.thumbFillColor, sliderTokens.thumbFillColor)) {
            return false;
        }
        if (!u_2.c(this.thumbStrokeColor, sliderTokens.thumbStrokeColor)) {
            return false;
        }
        if (!u_2.c(this.disabledThumbStrokeColor, sliderTokens.disabledThumbStrokeColor)) {
            return false;
        }
        if (!u_2.c(this.activateTrackColor, sliderTokens.activateTrackColor)) {
            return false;
        }
        if (!u_2.c(this.inactivateTrackColor, sliderTokens.inactivateTrackColor)) {
            return false;
        }
        if (!u_2.c(this.disabledActiveTrackColor, sliderTokens.disabledActiveTrackColor)) {
            return false;
        }
        if (!u_2.c(this.disabledInactiveTrackColor, sliderTokens.disabledInactiveTrackColor)) {
            return false;
        }
        if (!u_2.c(this.overlapActivateColor, sliderTokens.overlapActivateColor)) {
            return false;
        }
        if (!u_2.c(this.overlapInactiveColor, sliderTokens.overlapInactiveColor)) {
            return false;
        }
        if (!u_2.c(this.levelTrackColor, sliderTokens.levelTrackColor)) {
            return false;
        }
        if (!u_2.c(this.tickColor, sliderTokens.tickColor)) {
            return false;
        }
        return true;
    }

    /**
     * Every color compared in equals feeds this hash, in constructor order, so equal instances
     * hash alike. When adding or removing a color, change equals, hashCode and toString together.
     * Reordering the fields changes the hash values produced.
     */
    public final int hashCode() {
        int i = u_2.i;
        return Long.hashCode(this.tickColor) + a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(a_2.e(Long.hashCode(this.thumbFillColor) * 31, 31, this.thumbStrokeColor), 31, this.disabledThumbStrokeColor), 31, this.activateTrackColor), 31, this.inactivateTrackColor), 31, this.disabledActiveTrackColor), 31, this.disabledInactiveTrackColor), 31, this.overlapActivateColor), 31, this.overlapInactiveColor), 31, this.levelTrackColor);
    }

    /**
     * Each color is formatted with u_2.i, then appended in constructor order. The prefix and
     * labels are literal text, so renaming a field leaves the output unchanged.
     */
    public final String toString() {
        String thumbFill = u_2.i(this.thumbFillColor);
        String thumbStroke = u_2.i(this.thumbStrokeColor);
        String disabledThumbStroke = u_2.i(this.disabledThumbStrokeColor);
        String activateTrack = u_2.i(this.activateTrackColor);
        String inactivateTrack = u_2.i(this.inactivateTrackColor);
        String disabledActiveTrack = u_2.i(this.disabledActiveTrackColor);
        String disabledInactiveTrack = u_2.i(this.disabledInactiveTrackColor);
        String overlapActivate = u_2.i(this.overlapActivateColor);
        String overlapInactive = u_2.i(this.overlapInactiveColor);
        String levelTrack = u_2.i(this.levelTrackColor);
        String tick = u_2.i(this.tickColor);
        StringBuilder startStringBuilder = a_2.x("SeslSliderTokens(thumbFillColor=", thumbFill, ", thumbStrokeColor=", thumbStroke, ", disabledThumbStrokeColor=");
        DownloadActionKeys.appendFields(startStringBuilder, disabledThumbStroke, ", activateTrackColor=", activateTrack, ", inactivateTrackColor=");
        DownloadActionKeys.appendFields(startStringBuilder, inactivateTrack, ", disabledActiveTrackColor=", disabledActiveTrack, ", disabledInactiveTrackColor=");
        DownloadActionKeys.appendFields(startStringBuilder, disabledInactiveTrack, ", overlapActivateColor=", overlapActivate, ", overlapInactiveColor=");
        DownloadActionKeys.appendFields(startStringBuilder, overlapInactive, ", levelTrackColor=", levelTrack, ", tickColor=");
        return a_2.q(startStringBuilder, tick, ")");
    }
}
