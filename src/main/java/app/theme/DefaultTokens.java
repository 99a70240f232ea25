package app.theme;

import androidx.compose.ui.graphics.u_2;

public abstract class DefaultTokens {
    /**
     * All four color slots share the same value.
     */
    public static final ProgressIndicatorTokens defaultScheme = new ProgressIndicatorTokens(u_2.h, u_2.h, u_2.h, u_2.h);
}
