package app.theme;

import androidx.compose.ui.graphics.Color;

import android.support.v4.media.a_2;

/**
 * Wraps a single color long. equals and hashCode work on that one field.
 */
public final class ColorPrimitiveTokens implements DesignToken {
    public final long color;

    public static final ColorPrimitiveTokens Unspecified = new ColorPrimitiveTokens(Color.h);

    public ColorPrimitiveTokens(long j4) {
        this.color = j4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorPrimitiveTokens)) {
            return false;
        }
        return Color.c(this.color, ((ColorPrimitiveTokens) obj).color);
    }

    @Override
    public final int hashCode() {
        // Must stay in step with equals. Any values that equals treats as equal must also hash
        // alike.
        return Long.hashCode(this.color);
    }

    @Override
    public final String toString() {
        return a_2.l("SeslColorPrimitiveTokens(color=", Color.i(this.color), ")");
    }
}
