package app.theme;

import android.support.v4.media.a_2;
import androidx.compose.ui.graphics.u_2;

/**
 * Holds a single color. equals, hashCode and toString read only floatingContentColor.
 */
public final class BottomBarTokens {
    public final long floatingContentColor;

    public BottomBarTokens(long floatingContentColor) {
        this.floatingContentColor = floatingContentColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BottomBarTokens)) {
            return false;
        }
        // Objects of any other type are rejected above, so this cast cannot fail.
        if (!u_2.c(this.floatingContentColor, ((BottomBarTokens) obj).floatingContentColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = u_2.i;
        return Long.hashCode(this.floatingContentColor);
    }

    @Override
    public final String toString() {
        return a_2.l("SeslBottomBarTokens(floatingContentColor=", u_2.i(this.floatingContentColor), ")");
    }
}
