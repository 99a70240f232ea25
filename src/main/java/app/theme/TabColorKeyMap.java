/*
 * Builds, once at class initialization, a table from tab color token ordinals to case numbers 1
 * through 9. The order is the same as the TabTokens constructor parameters, from TextColor to
 * SubTabIndicatorBackgroundColor. Every constant not listed keeps 0.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslTabColorSchemeKeyTokens;

public abstract class TabColorKeyMap {
    // Maps each token's ordinal to its case index in a switch over the tokens.
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslTabColorSchemeKeyTokens;

    static {
        // One slot per constant from values(), so any ordinal indexes the array without going out
        // of bounds.
        int[] ordinals = new int[SeslTabColorSchemeKeyTokens.values().length];
        // Every assignment is in its own try, so a constant missing at run time leaves only that
        // slot at 0 and the rest are still filled.
        try {
            ordinals[SeslTabColorSchemeKeyTokens.TextColor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslTabColorSchemeKeyTokens.SelectedTextColor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslTabColorSchemeKeyTokens.SubTabTextColor.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslTabColorSchemeKeyTokens.SubTabSelectedTextColor.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslTabColorSchemeKeyTokens.SubTabTwoLineTextColor.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslTabColorSchemeKeyTokens.SubTabTwoLineSelectedTextColor.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslTabColorSchemeKeyTokens.SubTabTwoLineSubTextColor.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslTabColorSchemeKeyTokens.SubTabTwoLineSubSelectedTextColor.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslTabColorSchemeKeyTokens.SubTabIndicatorBackgroundColor.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // Published only after all nine entries are set.
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslTabColorSchemeKeyTokens = ordinals;
    }
}
