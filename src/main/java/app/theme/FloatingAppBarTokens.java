package app.theme;

import androidx.compose.ui.graphics.u_2;
import android.support.v4.media.a_2;

/**
 * Wraps one content color. Equality depends on u_2.c for that color alone.
 */
public final class FloatingAppBarTokens {
    public final long contentColor;

    public FloatingAppBarTokens(long contentColor) {
        this.contentColor = contentColor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatingAppBarTokens)) {
            return false;
        }
        if (!u_2.c(this.contentColor, ((FloatingAppBarTokens) obj).contentColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i = u_2.i;
        // Long.hashCode folds the high 32 bits into the low: 0x100000001L gives 1 xor 1 = 0.
        return Long.hashCode(this.contentColor);
    }

    public final String toString() {
        return a_2.l("SeslFloatingAppBarTokens(contentColor=", u_2.i(this.contentColor), ")");
    }
}
