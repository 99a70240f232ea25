/*
 * Table indexed by SeslBottomBarColorSchemeKeyTokens ordinal: FloatingContentColor maps to 1 and
 * every other constant stays 0. A NoSuchFieldError on that one constant is swallowed, leaving the
 * whole table at zero.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslBottomBarColorSchemeKeyTokens;

// Ordinal lookup table for switches over the bottom bar color keys.
public abstract class BottomBarColorKeyMap {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslBottomBarColorSchemeKeyTokens;

    static {
        int[] map = new int[SeslBottomBarColorSchemeKeyTokens.values().length];
        try {
            map[SeslBottomBarColorSchemeKeyTokens.FloatingContentColor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslBottomBarColorSchemeKeyTokens = map;
    }
}
