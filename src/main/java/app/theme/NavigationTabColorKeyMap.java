/*
 * Table from SeslNavigationTabColorSchemeKeyTokens ordinal to a case number, so switch code can
 * branch on an int. Eight keys get 1 to 8, grouped as selected icon, text and indicator, then
 * pressed indicator, then unselected and disabled icon and text. Any other ordinal stays 0.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslNavigationTabColorSchemeKeyTokens;

// Ordinal lookup table for switches over the navigation tab color keys.
public abstract class NavigationTabColorKeyMap {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslNavigationTabColorSchemeKeyTokens;

    static {
        // Sized by values().length, so indexing with any ordinal of the loaded enum stays in
        // bounds; a zero entry means no case.
        int[] map = new int[SeslNavigationTabColorSchemeKeyTokens.values().length];
        try {
            // Each store is guarded on its own, so a constant absent at run time drops just its
            // slot.
            map[SeslNavigationTabColorSchemeKeyTokens.SelectedIconColor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslNavigationTabColorSchemeKeyTokens.SelectedTextColor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslNavigationTabColorSchemeKeyTokens.SelectedIndicatorColor.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslNavigationTabColorSchemeKeyTokens.PressedIndicatorColor.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslNavigationTabColorSchemeKeyTokens.UnselectedIconColor.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslNavigationTabColorSchemeKeyTokens.UnselectedTextColor.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslNavigationTabColorSchemeKeyTokens.DisabledIconColor.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslNavigationTabColorSchemeKeyTokens.DisabledTextColor.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslNavigationTabColorSchemeKeyTokens = map;
    }
}
