package app.theme;

import androidx.compose.ui.graphics.Color;

import android.support.v4.media.a_2;

/**
 * The constructor order is active indicator, track, circular dot, circular accent dot. This
 * differs from the field listing, and positional callers must follow the constructor.
 */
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
        return Color.c(this.activeIndicatorColor, progressIndicatorTokens.activeIndicatorColor) && Color.c(this.trackColor, progressIndicatorTokens.trackColor) && Color.c(this.circularDotColor, progressIndicatorTokens.circularDotColor) && Color.c(this.circularAccentDotColor, progressIndicatorTokens.circularAccentDotColor);
    }

    @Override
    public final int hashCode() {
        // Combines the fields in constructor order, with the accent dot color added last. equals,
        // hashCode and toString each list all four fields, so a new field must be added to all
        // three.
        return Long.hashCode(this.circularAccentDotColor) + a_2.e(a_2.e(Long.hashCode(this.activeIndicatorColor) * 31, 31, this.trackColor), 31, this.circularDotColor);
    }

    @Override
    public final String toString() {
        String hexString = Color.i(this.activeIndicatorColor);
        String hexString2 = Color.i(this.trackColor);
        String hexString3 = Color.i(this.circularDotColor);
        String hexString4 = Color.i(this.circularAccentDotColor);
        StringBuilder openBuilder = a_2.x("SeslProgressIndicatorTokens(activeIndicatorColor=", hexString, ", trackColor=", hexString2, ", circularDotColor=");
        openBuilder.append(hexString3);
        openBuilder.append(", circularAccentDotColor=");
        openBuilder.append(hexString4);
        openBuilder.append(")");
        return openBuilder.toString();
    }

    public ProgressIndicatorTokens(long j4, long j5, long j6, long j7) {
        this.activeIndicatorColor = j4;
        this.trackColor = j5;
        this.circularDotColor = j6;
        this.circularAccentDotColor = j7;
    }
}
