/*
 * Maps the ordinal of each SeslAlertDialogColorSchemeKeyTokens constant to a fixed case number, 1
 * to 4, so that switch code can branch on an int. Any constant not listed here keeps 0.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslAlertDialogColorSchemeKeyTokens;

// Ordinal lookup table for switches over the alert dialog color keys.
public abstract class AlertDialogColorKeyMap {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslAlertDialogColorSchemeKeyTokens;

    static {
        int[] map = new int[SeslAlertDialogColorSchemeKeyTokens.values().length];
        // Each store sits in its own try. If the enum on the classpath lacks that constant,
        // NoSuchFieldError skips only that entry and the rest of the table is still built.
        try {
            map[SeslAlertDialogColorSchemeKeyTokens.TitleTextColor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslAlertDialogColorSchemeKeyTokens.MessageTextColor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslAlertDialogColorSchemeKeyTokens.ButtonTextColor.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[SeslAlertDialogColorSchemeKeyTokens.ListTextColor.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslAlertDialogColorSchemeKeyTokens = map;
    }
}
