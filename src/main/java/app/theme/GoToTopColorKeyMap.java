/*
 * Case-number table for SeslGoToTopColorSchemeKeyTokens: ArrowTop is 1, ArrowBottom 2 and
 * Background 3, and any other ordinal is 0. A NoSuchFieldError for one constant is caught per
 * entry, so the other entries are still set and the field is still assigned.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslGoToTopColorSchemeKeyTokens;

// Ordinal lookup table for switches over the go-to-top color keys.
public abstract class GoToTopColorKeyMap {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslGoToTopColorSchemeKeyTokens;

    static {
        int[] map = new int[SeslGoToTopColorSchemeKeyTokens.values().length];
        try {
            map[SeslGoToTopColorSchemeKeyTokens.ArrowTop.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslGoToTopColorSchemeKeyTokens.ArrowBottom.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslGoToTopColorSchemeKeyTokens.Background.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslGoToTopColorSchemeKeyTokens = map;
    }
}
