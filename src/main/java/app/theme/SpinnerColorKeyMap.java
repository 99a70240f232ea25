/*
 * Builds, once at class initialization, a table from spinner color token ordinals to case numbers:
 * ItemTextColorNormal becomes 1 and IconColorDefault becomes 2, which is the SpinnerTokens
 * constructor order. Unlisted constants stay 0.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslSpinnerColorSchemeKeyTokens;

public abstract class SpinnerColorKeyMap {
    // Maps each token's ordinal to its case index in a switch over the tokens.
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslSpinnerColorSchemeKeyTokens;

    static {
        int[] ordinals = new int[SeslSpinnerColorSchemeKeyTokens.values().length];
        try {
            // Each try stands alone, so a constant missing at run time only leaves its own slot 0.
            ordinals[SeslSpinnerColorSchemeKeyTokens.ItemTextColorNormal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SeslSpinnerColorSchemeKeyTokens.IconColorDefault.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslSpinnerColorSchemeKeyTokens = ordinals;
    }
}
