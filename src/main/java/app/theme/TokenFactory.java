/*
 * Produces theme token objects on demand: each instance carries an integer kind, and invoke
 * switches on it to build one new token value from shared color constants and drawables. The
 * scheme holders wrap instances in Kotlin's lazy, which calls invoke at most once on first read
 * and keeps the result, so each object is built once per holder. Odd kinds from 1 to 27 read the
 * light-named constants and the next even kind the dark-named ones, while kinds 3 and 4, and 25
 * and 26, build identical values. Any kind outside 0 to 28 falls to the slider tokens.
 */
package app.theme;

import android.graphics.drawable.ColorDrawable;

import androidx.compose.ui.graphics.ColorKt;

import kotlin.jvm.functions.Function0;

import app.provider.ColorConstants;

public final class TokenFactory implements Function0 {
    /**
     * Set once in the constructor and never changed, so a given instance always builds the same
     * kind of token; no range check is made.
     */
    public final int kind;

    public TokenFactory(int i4) {
        this.kind = i4;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Declared ahead of the switch, and each is assigned only inside its own case, 19 or 20.
        long j4;
        long j5;
        // Each call allocates a new object and nothing is cached here, so building only once
        // depends on the Lazy wrapper.
        switch (this.kind) {
            case 0:
                long j6 = ColorConstants.darkOnSurface;
                return new BottomBarTokens(j6);
            case 1:
                return new ButtonColors(ColorConstants.lightButton, ColorConstants.lightOnSurface);
            case 2:
                return new ButtonColors(ColorConstants.darkButton, ColorConstants.darkOnSurface);
            case 3:
                // Kinds 3 and 4 fill all four drawable slots with the same transparent drawable.
                return new CheckToOnDrawables(DrawableDefaults.transparentDrawable, DrawableDefaults.transparentDrawable, DrawableDefaults.transparentDrawable, DrawableDefaults.transparentDrawable);
            case 4:
                return new CheckToOnDrawables(DrawableDefaults.transparentDrawable, DrawableDefaults.transparentDrawable, DrawableDefaults.transparentDrawable, DrawableDefaults.transparentDrawable);
            case 5:
                // Arguments follow CommonTokens' order: primary, window background, ripple,
                // rounded corner, main text, sub text, point text; the ripple is derived from
                // black through ComposeColors.copy with 0.1f.
                return new CommonTokens(ColorConstants.primary, ColorConstants.neutralLight, ComposeColors.copy(ComposeColors.Black, 0.1f), ColorConstants.lightRoundedCorner, ColorConstants.neutralDark, ColorConstants.lightSubText, ColorKt.Color(4281823198L));
            case 6:
                // Same order as kind 5 with dark-named background and corner colors; the ripple
                // derives from white with 0.2f, and the three text colors come from literal values
                // through ColorKt.Color.
                return new CommonTokens(ColorConstants.primary, ColorConstants.darkBackground, ComposeColors.copy(ComposeColors.White, 0.2f), ColorConstants.neutralDark, ColorKt.Color(4294638330L), ColorKt.Color(4288256414L), ColorKt.Color(4284059647L));
            case 7:
                // ColorDrawable takes an int color, so the packed long is converted with
                // ComposeColors.toArgb first.
                return new DialogBackground(new ColorDrawable(ComposeColors.toArgb(ColorConstants.neutralLight)));
            case 8:
                return new DialogBackground(new ColorDrawable(ComposeColors.toArgb(ColorConstants.darkSurface)));
            case 9:
                return new DividerTokens(ColorConstants.lightDivider, ColorConstants.lightDividerSecondary);
            case 10:
                return new DividerTokens(ColorConstants.darkDividerSecondary, ColorConstants.darkDividerSecondary);
            case 11:
                long j7 = ColorConstants.lightOnSurface;
                return new FloatingAppBarTokens(j7);
            case 12:
                long j8 = ColorConstants.darkOnSurface;
                return new FloatingAppBarTokens(j8);
            case 13:
                return new FloatingContainerTokens(ComposeColors.copy(ColorConstants.lightContainer, 0.96f));
            case 14:
                return new FloatingContainerTokens(ComposeColors.copy(ColorConstants.darkContainer, 0.96f));
            case 15:
                long j9 = ColorConstants.lightOnSurface;
                return new FloatingEditAppBarTokens(j9, ComposeColors.copy(ColorConstants.lightOutline, 0.23f));
            case 16:
                return new FloatingEditAppBarTokens(ColorConstants.darkOnSurface, ComposeColors.copy(ColorConstants.darkOutline, 0.23f));
            case 17:
                return new GoToTopTokens(ColorConstants.lightSubText, ColorConstants.neutralDark, ComposeColors.copy(ColorConstants.lightContainer, 0.96f));
            case 18:
                return new GoToTopTokens(ColorConstants.darkGoToTopBackground, ColorConstants.neutralLight, ComposeColors.copy(ColorConstants.darkContainer, 0.96f));
            case 19:
                long j10 = ColorKt.Color(4292796129L);
                j4 = ComposeColors.Transparent;
                // The third argument is transparent, and the two description slots and the two
                // icon slots each repeat one constant.
                return new ListTokens(ComposeColors.copy(ColorConstants.primary, 0.6f), j10, j4, ColorConstants.lightListTitle, ColorConstants.lightListIcon, ColorConstants.lightListSubtitle, ColorConstants.lightListDescription, ColorConstants.lightListDescription, ColorConstants.lightListIcon, ColorConstants.lightListCategory, ColorConstants.lightListDivider);
            case 20:
                long j11 = ColorKt.Color(4284111453L);
                j5 = ComposeColors.Transparent;
                return new ListTokens(ComposeColors.copy(ColorConstants.primary, 0.6f), j11, j5, ColorConstants.darkListTitle, ColorConstants.darkListIcon, ColorConstants.darkListSubtitle, ColorConstants.darkListDescription, ColorConstants.darkListDescription, ColorConstants.darkListIcon, ColorConstants.darkListCategory, ColorConstants.darkListDivider);
            case 21:
                long j12 = ColorConstants.lightOnSurface;
                long j13 = ColorConstants.lightOnSurface;
                long j14 = ColorConstants.lightListTitle;
                long j15 = ColorConstants.lightChipLabel;
                long j16 = ColorConstants.lightListIcon;
                long j17 = ColorConstants.lightListIcon;
                // The last two chip colors are derived from the two list icon locals through
                // ComposeColors.copy with 0.4f.
                return new ChipTokens(j12, j13, j14, j15, j16, j17, ComposeColors.copy(j17, 0.4f), ComposeColors.copy(j16, 0.4f));
            case 22:
                long j18 = ColorConstants.darkOnSurface;
                long j19 = ColorConstants.darkOnSurface;
                long j20 = ColorConstants.darkListTitle;
                long j21 = ColorConstants.darkChipLabel;
                long j22 = ColorConstants.darkListIcon;
                long j23 = ColorConstants.darkListIcon;
                return new ChipTokens(j18, j19, j20, j21, j22, j23, ComposeColors.copy(j23, 0.4f), ComposeColors.copy(j22, 0.4f));
            case 23:
                return new PopupMenuColors(ComposeColors.copy(ColorConstants.lightContainer, 0.96f), ComposeColors.Transparent, DrawableDefaults.transparentDrawable);
            case 24:
                return new PopupMenuColors(ComposeColors.copy(ColorConstants.darkContainer, 0.96f), ComposeColors.Transparent, DrawableDefaults.transparentDrawable);
            case 25:
                return new RadioToOnDrawables(DrawableDefaults.transparentDrawable, DrawableDefaults.transparentDrawable, DrawableDefaults.transparentDrawable, DrawableDefaults.transparentDrawable);
            case 26:
                return new RadioToOnDrawables(DrawableDefaults.transparentDrawable, DrawableDefaults.transparentDrawable, DrawableDefaults.transparentDrawable, DrawableDefaults.transparentDrawable);
            case 27:
                // Mask 48 sets only bits 16 and 32, which the constructor never tests, so the four
                // given colors and the clear background are all kept while the action and clear
                // icon colors stay unspecified.
                return new SearchTokens(ComposeColors.copy(ColorConstants.lightContainer, 0.96f), ColorConstants.lightOnSurface, ColorConstants.lightSearchHint, ColorConstants.lightSearchHint, 48, ColorConstants.lightSearchClearBackground);
            case 28:
                return new SearchTokens(ComposeColors.copy(ColorConstants.darkContainer, 0.96f), ColorConstants.darkOnSurface, ColorConstants.darkSearchHint, ColorConstants.darkSearchHint, 48, ColorConstants.darkSearchClearBackground);
            // Reached for any kind other than 0 to 28, including negatives; several slider slots
            // reuse one literal color with differing ComposeColors.copy fractions.
            default:
                return new SliderTokens(ColorConstants.neutralLight, ColorConstants.primary, ColorConstants.lightDividerSecondary, ColorConstants.primary, ComposeColors.copy(ColorKt.Color(4291414476L), 0.45f), ColorConstants.lightDividerSecondary, ComposeColors.copy(ColorConstants.darkBackground, 0.1f), ColorConstants.sliderAccent, ComposeColors.copy(ColorKt.Color(4291414476L), 0.45f), ComposeColors.copy(ColorKt.Color(4291414476L), 0.4f), ColorKt.Color(4286019450L));
        }
    }
}
