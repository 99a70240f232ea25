/*
 * At class load, maps the seven search color keys by ordinal to 1 through 7 in written order:
 * container, query text, hint text, icon, action icon, clear icon, clear icon background. Any
 * other ordinal keeps 0.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslSearchColorSchemeKeyTokens;

public abstract class SearchSchemeMap {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslSearchColorSchemeKeyTokens;

    // Maps each key token to its switch index.
    static {
        int[] mapping = new int[SeslSearchColorSchemeKeyTokens.values().length];
        try {
            // Each lookup sits in its own try, so a NoSuchFieldError for one missing constant
            // skips only that entry and the rest still fill.
            mapping[SeslSearchColorSchemeKeyTokens.ContainerColor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslSearchColorSchemeKeyTokens.QueryTextColor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslSearchColorSchemeKeyTokens.HintTextColor.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslSearchColorSchemeKeyTokens.IconColor.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslSearchColorSchemeKeyTokens.ActionIconColor.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslSearchColorSchemeKeyTokens.ClearIconColor.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslSearchColorSchemeKeyTokens.ClearIconBackgroundColor.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Assigned only once the array is fully populated.
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslSearchColorSchemeKeyTokens = mapping;
    }
}
