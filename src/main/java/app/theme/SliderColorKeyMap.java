/*
 * Builds, once at class initialization, a table from slider color token ordinals to case numbers 1
 * through 11. The numbers follow the same order as the SliderTokens constructor parameters, from
 * ThumbFillColor as 1 to TickColor as 11. Any constant not listed keeps the default 0.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslSliderColorSchemeKeyTokens;

public abstract class SliderColorKeyMap {
    // Maps each token's ordinal to its case index in a switch over the tokens.
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslSliderColorSchemeKeyTokens;

    static {
        // Sized from values() so every ordinal has a slot. For example, with 12 constants, one of
        // them would be left at 0.
        int[] ordinals = new int[SeslSliderColorSchemeKeyTokens.values().length];
        // Each assignment is guarded on its own, so a constant missing at run time only leaves its
        // slot 0 instead of failing the whole initializer.
        try {
            ordinals[SeslSliderColorSchemeKeyTokens.ThumbFillColor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSliderColorSchemeKeyTokens.ThumbStrokeColor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSliderColorSchemeKeyTokens.DisabledThumbStrokeColor.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSliderColorSchemeKeyTokens.ActivateTrackColor.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSliderColorSchemeKeyTokens.InactivateTrackColor.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSliderColorSchemeKeyTokens.DisabledActiveTrackColor.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSliderColorSchemeKeyTokens.DisabledInactiveTrackColor.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSliderColorSchemeKeyTokens.OverlapActivateColor.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSliderColorSchemeKeyTokens.OverlapInactiveColor.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // The token name is used as it stands here, and it takes slot 10, which lines up with
            // levelTrackColor in the constructor order.
            ordinals[SeslSliderColorSchemeKeyTokens.LevelTackColor.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSliderColorSchemeKeyTokens.TickColor.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        // The field is set only after all slots are filled, so readers never see a half-built
        // table.
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslSliderColorSchemeKeyTokens = ordinals;
    }
}
