/*
 * Lookup table from SeslFloatingEditAppBarColorSchemeKeyTokens ordinal to case number:
 * ContentColor gives 1, DividerColor gives 2, and all other ordinals give 0. Each entry is set in
 * its own try, so a constant missing from the loaded enum skips just that slot.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslFloatingEditAppBarColorSchemeKeyTokens;

// Ordinal lookup table for switches over the floating edit app bar color keys.
public abstract class FloatingEditAppBarColorKeyMap {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslFloatingEditAppBarColorSchemeKeyTokens;

    static {
        int[] map = new int[SeslFloatingEditAppBarColorSchemeKeyTokens.values().length];
        try {
            map[SeslFloatingEditAppBarColorSchemeKeyTokens.ContentColor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslFloatingEditAppBarColorSchemeKeyTokens.DividerColor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslFloatingEditAppBarColorSchemeKeyTokens = map;
    }
}
