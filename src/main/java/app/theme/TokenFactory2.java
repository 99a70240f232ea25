/*
 * Function0 factory whose invoke builds one theme token object, chosen by the int kind given at
 * construction; DeferredTokenPairA, C, E and F wrap instances in Kotlin Lazy so each runs once.
 * Kinds 0 to 6 build SliderTokens, SpinnerTokens, ProgressIndicatorTokens or TabTokens from
 * ColorConstants values and fixed color literals. Kind 7 returns null, kind 8 throws
 * IllegalStateException, and any other kind goes to PlatformLocals.throwLocalNotPresent.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;
import app.provider.ColorConstants;
import com.samsung.sesl.compose.ui.platform.PlatformLocals;
import kotlin.jvm.functions.Function0;

public final class TokenFactory2 implements Function0 {
    /**
     * Fixed at construction, so every invoke on the same instance takes the same branch.
     */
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
                // Java evaluates arguments left to right. The assignments inside the call
                // therefore let later arguments reuse surface (fourth) and outline (sixth) and
                // feed accent into the seventh.
                return new SliderTokens(accent = ColorConstants.accentColor, surface = ColorConstants.surfaceColor,
                        outline = ColorConstants.outlineColor, surface,
                        ComposeColors.copy(ColorKt.Color(4291414476L), 0.4F),
                        outline, ComposeColors.copy(accent, 0.15F), ColorConstants.secondaryColor,
                        ComposeColors.copy(ColorKt.Color(4291414476L), 0.4F),
                        ComposeColors.copy(ColorKt.Color(4291414476L), 0.4F),
                        ColorKt.Color(4286019450L));
            }
            case 1:
                return new SpinnerTokens(ColorConstants.primaryTextColor, ColorConstants.secondaryTextColor);
            case 2:
                return new SpinnerTokens(ComposeColors.White, ColorKt.Color(4293585643L));
            case 3: {
                long accent;
                // accent is assigned as the third argument and reused as the fourth, so both slots
                // get the same color.
                return new ProgressIndicatorTokens(ColorConstants.surfaceColor, ColorKt.Color(4288914343L), accent = ColorConstants.accentColor, accent);
            }
            case 4: {
                long accent;
                return new ProgressIndicatorTokens(ColorConstants.surfaceColor, ColorConstants.neutralColor, accent = ColorConstants.accentColor, accent);
            }
            case 5: {
                long background;
                long primaryText;
                long secondaryText;
                // background fills arguments one, three, five and seven; primaryText fills two and
                // four; secondaryText fills six and nine.
                return new TabTokens(background = ColorConstants.backgroundColor, primaryText = ColorConstants.primaryTextColor,
                        background, primaryText, background, secondaryText = ColorConstants.secondaryTextColor, background,
                        ColorKt.Color(4281823198L), secondaryText);
            }
            case 6:
                return new TabTokens(ColorKt.Color(4288256414L),
                        ColorKt.Color(4294638335L),
                        ColorKt.Color(4288256414L),
                        ColorKt.Color(4293585643L),
                        ColorKt.Color(4288256414L),
                        ColorKt.Color(4293585643L),
                        ColorKt.Color(4288256414L),
                        ColorKt.Color(4284059647L),
                        ColorKt.Color(4294638335L));
            case 7:
                return null;
            case 8:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            default:
                PlatformLocals.throwLocalNotPresent("SeslTokenScheme, it must be wrapped with SeslTheme");
                // Ends the branch; if the call above returned normally, Java would raise a
                // NullPointerException here.
                throw null;
        }
    }
}
