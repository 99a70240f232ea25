package app.theme;

import android.support.v4.media.a_2;
import androidx.compose.ui.graphics.u_2;

/**
 * Takes arrowTop, arrowBottom and background in that order. Declaration order differs, so match
 * constructor arguments by position.
 */
public final class GoToTopTokens {
    public final long arrowBottomColor;
    public final long arrowTopColor;
    public final long background;

    public GoToTopTokens(long arrowTopColor, long arrowBottomColor, long background) {
        this.arrowTopColor = arrowTopColor;
        this.arrowBottomColor = arrowBottomColor;
        this.background = background;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoToTopTokens)) {
            return false;
        }
        GoToTopTokens goToTopTokens = (GoToTopTokens) obj;
        if (!u_2.c(this.arrowTopColor, goToTopTokens.arrowTopColor)) {
            return false;
        }
        if (!u_2.c(this.arrowBottomColor, goToTopTokens.arrowBottomColor)) {
            return false;
        }
        if (!u_2.c(this.background, goToTopTokens.background)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = u_2.i;
        // Uses the same three fields as equals. Background is added last, without the 31 factor.
        return Long.hashCode(this.background) + a_2.e(Long.hashCode(this.arrowTopColor) * 31, 31, this.arrowBottomColor);
    }

    @Override
    public final String toString() {
        String arrowTop = u_2.i(this.arrowTopColor);
        String arrowBottom = u_2.i(this.arrowBottomColor);
        String backgroundText = u_2.i(this.background);
        // The inner call ends with the background label. The outer call appends its value and the
        // closing parenthesis.
        return a_2.q(a_2.x("SeslGoToTopTokens(arrowTopColor=", arrowTop,
                ", arrowBottomColor=", arrowBottom, ", background="), backgroundText, ")");
    }
}
