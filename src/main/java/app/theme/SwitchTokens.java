package app.theme;

import androidx.compose.ui.graphics.u_2;
import android.support.v4.media.a_2;

/**
 * Four switch colors as longs, always in the order track on, track off, thumb on, thumb off.
 * Equals, hashCode and toString keep that order.
 */
public final class SwitchTokens {
    public final long thumbOffColor;
    public final long thumbOnColor;
    public final long trackOffColor;
    public final long trackOnColor;

    public SwitchTokens(long trackOnColor, long trackOffColor, long thumbOnColor, long thumbOffColor) {
        this.trackOnColor = trackOnColor;
        this.trackOffColor = trackOffColor;
        this.thumbOnColor = thumbOnColor;
        this.thumbOffColor = thumbOffColor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwitchTokens)) {
            return false;
        }
        SwitchTokens switchTokens = (SwitchTokens) obj;
        if (!u_2.c(this.trackOnColor, switchTokens.trackOnColor)) {
            return false;
        }
        if (!u_2.c(this.trackOffColor, switchTokens.trackOffColor)) {
            return false;
        }
        if (!u_2.c(this.thumbOnColor, switchTokens.thumbOnColor)) {
            return false;
        }
        if (!u_2.c(this.thumbOffColor, switchTokens.thumbOffColor)) {
            return false;
        }
        return true;
    }

    /**
     * Must cover exactly the colors equals compares, or equal instances could hash differently.
     */
    public final int hashCode() {
        int i = u_2.i;
        return Long.hashCode(this.thumbOffColor) + a_2.e(a_2.e(Long.hashCode(this.trackOnColor) * 31, 31, this.trackOffColor), 31, this.thumbOnColor);
    }

    /**
     * Colors are formatted with u_2.i and listed in constructor order. Labels are literal text and
     * do not follow field renames.
     */
    public final String toString() {
        String trackOn = u_2.i(this.trackOnColor);
        String trackOff = u_2.i(this.trackOffColor);
        String thumbOn = u_2.i(this.thumbOnColor);
        String thumbOff = u_2.i(this.thumbOffColor);
        StringBuilder startStringBuilder = a_2.x("SeslSwitchTokens(trackOnColor=", trackOn, ", trackOffColor=", trackOff, ", thumbOnColor=");
        startStringBuilder.append(thumbOn);
        startStringBuilder.append(", thumbOffColor=");
        startStringBuilder.append(thumbOff);
        startStringBuilder.append(")");
        return startStringBuilder.toString();
    }
}
