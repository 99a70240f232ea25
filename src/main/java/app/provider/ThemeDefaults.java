/*
 * Builds two static defaults once, at class initialization: a provider whose default value comes
 * from LocalProviderFactory variant 16, and a default text style.
 */
package app.provider;

import androidx.compose.runtime.y2_2;
import androidx.compose.ui.text.m0_2;
import androidx.compose.ui.text.t_2;

import app.text.LineAlignment;
import app.text.LineStyle;

public abstract class ThemeDefaults {

    /**
     * Its default comes from LocalProviderFactory variant 16, which returns
     * SeslTypography's default typography (its lazy, as SeslTheme.LocalTypography).
     */
    public static final y2_2 localProvider;

    public static final m0_2 defaultTextStyle;

    static {

        LocalProviderFactory lambda = new LocalProviderFactory(16);
        localProvider = new y2_2(lambda);
        // The text style starts from m0_2.d and receives this standard-aligned LineStyle and a new
        // t_2 through m0_2.a.
        LineStyle spanStyleTmp = new LineStyle(LineAlignment.standard, 0, 0);
        m0_2 m0Var = m0_2.d;
        defaultTextStyle = m0_2.a(m0Var, 0L, 0L, null, null, 0L, 0L, new t_2(), spanStyleTmp, 6815743);
    }
}
