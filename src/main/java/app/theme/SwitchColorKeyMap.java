/*
 * Builds, once at class initialization, a table from switch color token ordinals to case numbers 1
 * through 4 in the SwitchTokens constructor order: TrackOnColor, TrackOffColor, ThumbOnColor,
 * ThumbOffColor. Any other constant keeps 0.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslSwitchColorSchemeKeyTokens;

public abstract class SwitchColorKeyMap {
    // Maps each token's ordinal to its case index in a switch over the tokens.
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslSwitchColorSchemeKeyTokens;

    static {
        int[] ordinals = new int[SeslSwitchColorSchemeKeyTokens.values().length];
        // Guarding each entry separately means a constant absent at run time throws
        // NoSuchFieldError only for its own slot, which stays 0.
        try {
            ordinals[SeslSwitchColorSchemeKeyTokens.TrackOnColor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSwitchColorSchemeKeyTokens.TrackOffColor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSwitchColorSchemeKeyTokens.ThumbOnColor.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSwitchColorSchemeKeyTokens.ThumbOffColor.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Assigned after filling, so the table is complete when first read.
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslSwitchColorSchemeKeyTokens = ordinals;
    }
}
