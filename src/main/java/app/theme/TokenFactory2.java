package app.theme;

import androidx.compose.runtime.v_2;
import androidx.compose.ui.graphics.b0_2;
import androidx.compose.ui.graphics.u_2;
import app.locals.CompositionLocalHolder;
import app.provider.ColorConstants;
import com.samsung.sesl.compose.ui.platform.PlatformLocals;
import kotlin.jvm.functions.Function0;

/**
 * Factory whose result depends only on kind, fixed at construction. Kinds 0 to 6 build token
 * objects, 7 returns null and every other kind throws.
 */
public final class TokenFactory2 implements Function0 {
    public final int kind;

    public TokenFactory2(int i) {
        this.kind = i;
    }

    // Builds the token scheme selected by kind.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                long accent;
                long surface;
                long outline;
                // Arguments are evaluated left to right, so accent, surface and outline are
                // assigned here before later arguments reuse them.
                return new ControlColorTokens(accent = ColorConstants.accentColor, surface = ColorConstants.surfaceColor,
                        outline = ColorConstants.outlineColor, surface,
                        u_2.b(b0_2.e(4291414476L), 0.4F),
                        outline, u_2.b(accent, 0.15F), ColorConstants.secondaryColor,
                        u_2.b(b0_2.e(4291414476L), 0.4F),
                        u_2.b(b0_2.e(4291414476L), 0.4F),
                        b0_2.e(4286019450L));
            }
            case 1:
                return new ColorPairTokens(ColorConstants.primaryTextColor, ColorConstants.secondaryTextColor);
            case 2:
                return new ColorPairTokens(u_2.d, b0_2.e(4293585643L));
            case 3: {
                long accent;
                // accent is assigned in the third argument and read again in the fourth, so both
                // slots carry the same color.
                return new ColorQuadTokens(ColorConstants.surfaceColor, b0_2.e(4288914343L), accent = ColorConstants.accentColor, accent);
            }
            case 4: {
                long accent;
                return new ColorQuadTokens(ColorConstants.surfaceColor, ColorConstants.neutralColor, accent = ColorConstants.accentColor, accent);
            }
            case 5: {
                long background;
                long primaryText;
                long secondaryText;
                // secondaryText is assigned in the sixth argument and reused in the ninth. Moving
                // that assignment after its use would not compile.
                return new ColorSetTokens(background = ColorConstants.backgroundColor, primaryText = ColorConstants.primaryTextColor,
                        background, primaryText, background, secondaryText = ColorConstants.secondaryTextColor, background,
                        b0_2.e(4281823198L), secondaryText);
            }
            case 6:
                return new ColorSetTokens(b0_2.e(4288256414L),
                        b0_2.e(4294638335L),
                        b0_2.e(4288256414L),
                        b0_2.e(4293585643L),
                        b0_2.e(4288256414L),
                        b0_2.e(4293585643L),
                        b0_2.e(4288256414L),
                        b0_2.e(4284059647L),
                        b0_2.e(4294638335L));
            case 7: {
                v_2 compositionLocal = CompositionLocalHolder.compositionLocal;
                return null;
            }
            case 8:
                // This kind never yields a value.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            default:
                PlatformLocals.throwLocalNotPresent("SeslTokenScheme, it must be wrapped with SeslTheme");
                // Ends the branch without a value. If the preceding call ever returns, throwing
                // null raises NullPointerException.
                throw null;
        }
    }
}
