/*
 * Ordinal-to-case table for SeslListColorSchemeKeyTokens: ScrollbarThumbActivate is 1,
 * ScrollbarThumbInActivate 2 and ListItemPressFeedbackColor 3, and every other constant is 0. Each
 * store has its own NoSuchFieldError guard, so an absent constant leaves only its own slot at 0.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslListColorSchemeKeyTokens;

// Ordinal lookup table for switches over the list color keys.
public abstract class ListColorKeyMap {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslListColorSchemeKeyTokens;

    static {
        int[] map = new int[SeslListColorSchemeKeyTokens.values().length];
        try {
            map[SeslListColorSchemeKeyTokens.ScrollbarThumbActivate.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslListColorSchemeKeyTokens.ScrollbarThumbInActivate.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslListColorSchemeKeyTokens.ListItemPressFeedbackColor.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslListColorSchemeKeyTokens = map;
    }
}
