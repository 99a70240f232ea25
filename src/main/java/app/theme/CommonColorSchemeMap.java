/*
 * Builds, once at class load, a lookup from each common color key's ordinal to a fixed index from
 * 1 to 7, in the order the keys are written here; any key not listed keeps 0.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslCommonColorSchemeKeyTokens;

public abstract class CommonColorSchemeMap {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslCommonColorSchemeKeyTokens;

    // Maps each key token to its switch index.
    static {
        // Sized by the enum's constant count, so any ordinal is a valid index.
        int[] mapping = new int[SeslCommonColorSchemeKeyTokens.values().length];
        // A constant missing from the enum at run time throws NoSuchFieldError; catching it skips
        // only that entry, so class loading still succeeds.
        try {
            mapping[SeslCommonColorSchemeKeyTokens.Primary.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslCommonColorSchemeKeyTokens.WindowBackground.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslCommonColorSchemeKeyTokens.Ripple.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslCommonColorSchemeKeyTokens.RoundedCorner.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslCommonColorSchemeKeyTokens.MainTextColor.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslCommonColorSchemeKeyTokens.SubTextColor.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SeslCommonColorSchemeKeyTokens.PointTextColor.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslCommonColorSchemeKeyTokens = mapping;
    }
}
