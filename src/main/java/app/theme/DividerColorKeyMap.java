/*
 * Builds, when the class initializes, an array that turns a divider color token's ordinal into a
 * case number: HorizontalDividerColor gets 1, VerticalDividerColor gets 2, and any other constant
 * stays 0.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslDividerColorSchemeKeyTokens;

public abstract class DividerColorKeyMap {
    // Maps each token's ordinal to its case index in a switch over the tokens.
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslDividerColorSchemeKeyTokens;

    static {
        int[] ordinals = new int[SeslDividerColorSchemeKeyTokens.values().length];
        // Each lookup has its own try, so if one constant is absent at run time its
        // NoSuchFieldError is swallowed, that slot stays 0 and the other entry is still filled.
        try {
            ordinals[SeslDividerColorSchemeKeyTokens.HorizontalDividerColor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslDividerColorSchemeKeyTokens.VerticalDividerColor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslDividerColorSchemeKeyTokens = ordinals;
    }
}
