/*
 * Supplies switch size constants and a composable factory for the switch color set. switchColors
 * resolves four theme color tokens in the current composition. It builds and remembers a new
 * SeslSwitchColors only when one of those colors differs from the last composition, so
 * recompositions with unchanged colors reuse the same object.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.Composer;
import colorscheme.ColorSchemeUtils;
import com.samsung.sesl.compose.component.tokens.SeslSwitchColorSchemeKeyTokens;
import app.provider.SeslColorScheme;
import app.provider.SeslColorSchemeKt;

public abstract class SwitchDefaults {
    public static final float ThumbSize = 20.0f;
    public static final float TrackWidth = 32.0f;
    public static final float ThumbPadding = ((float) 5.5);
    public static final float ThumbInset = ((float) 4.5);
    /** Margin of the recoil feedback around the thumb, in dp (the thumb's own padding). */
    public static final float RecoilPadding = 2.0f;

    public static SeslSwitchColors switchColors(Composer composer) {

        SeslColorScheme colorScheme = (SeslColorScheme) ((Composer) composer).consume(SeslColorSchemeKt.LocalColorScheme);

        final long colorSchemeTrackOnColor = ColorSchemeUtils.resolveColorInComposition(SeslSwitchColorSchemeKeyTokens.TrackOnColor, composer);
        final long colorSchemeTrackOffColor = ColorSchemeUtils.resolveColorInComposition(SeslSwitchColorSchemeKeyTokens.TrackOffColor, composer);
        final long colorSchemeThumbOnColor = ColorSchemeUtils.resolveColorInComposition(SeslSwitchColorSchemeKeyTokens.ThumbOnColor, composer);
        final long colorSchemeThumbOffColor = ColorSchemeUtils.resolveColorInComposition(SeslSwitchColorSchemeKeyTokens.ThumbOffColor, composer);

        Composer composerImpl = (Composer) composer;
        // Uses the non-short-circuit | so that changed is called for all four colors on every
        // pass. With ||, a true result would skip the later calls and leave their remembered slots
        // out of step.
        boolean changed = composerImpl.changed(colorSchemeTrackOnColor)
                | composerImpl.changed(colorSchemeTrackOffColor)
                | composerImpl.changed(colorSchemeThumbOnColor)
                | composerImpl.changed(colorSchemeThumbOffColor);

        Object it = composerImpl.rememberedValue();

        // Empty means nothing has been remembered yet, as on the first composition.
        if (changed || it == Composer.Companion.getEmpty()) {
            // Argument order is thumb on, thumb off, their u_2.b variants with 0.4f, then track
            // on, track off and their 0.4f variants. Swapping any pair silently changes which part
            // gets which color.
            it = new SeslSwitchColors(
                    colorSchemeThumbOnColor,
                    colorSchemeThumbOffColor,

                    androidx.compose.ui.graphics.u_2.b(colorSchemeThumbOnColor, 0.4f),
                    androidx.compose.ui.graphics.u_2.b(colorSchemeThumbOffColor, 0.4f),
                    colorSchemeTrackOnColor,
                    colorSchemeTrackOffColor,

                    androidx.compose.ui.graphics.u_2.b(colorSchemeTrackOnColor, 0.4f),
                    androidx.compose.ui.graphics.u_2.b(colorSchemeTrackOffColor, 0.4f));
            composerImpl.updateRememberedValue(it);
        }
        return (SeslSwitchColors) it;
    }
}
