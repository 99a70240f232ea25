/*
 * Builds int tables indexed by enum ordinal for three app bar key enums: color, dimension and
 * drawable. Each listed constant gets a case number from 1 upward, and every other slot stays 0.
 * The color and dimension tables are stored in public static fields, and all tables are filled
 * once, in the static initializer.
 */
package app.theme;

import com.samsung.sesl.compose.component.tokens.SeslAppBarColorSchemeKeyTokens;
import com.samsung.sesl.compose.component.tokens.SeslAppBarDimensionSchemeKeyTokens;
import com.samsung.sesl.compose.component.tokens.SeslAppBarDrawableSchemeKeyTokens;

// Ordinal lookup tables for switches over the app bar scheme keys.
public abstract class AppBarColorKeyMap {
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslAppBarColorSchemeKeyTokens;
    public static final int[] $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslAppBarDimensionSchemeKeyTokens;

    static {
        int[] colorMap = new int[SeslAppBarColorSchemeKeyTokens.values().length];
        try {
            // Color keys map to 1 through 5 in the order listed. Each lookup is guarded, so a
            // constant absent from the enum at run time leaves only its slot 0 instead of aborting
            // class initialization.
            colorMap[SeslAppBarColorSchemeKeyTokens.TopAppBarBackgroundColor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            colorMap[SeslAppBarColorSchemeKeyTokens.TopAppBarTitleTextColor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            colorMap[SeslAppBarColorSchemeKeyTokens.TopAppBarSubTitleTextColor.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            colorMap[SeslAppBarColorSchemeKeyTokens.TopAppBarMenuTextColor.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            colorMap[SeslAppBarColorSchemeKeyTokens.TopExtendedAppBarSubTitleTextColor.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslAppBarColorSchemeKeyTokens = colorMap;
        // Sized from values().length, so the table spans every ordinal; only TopAppBarTopPadding
        // is set, to 1.
        int[] dimensionMap = new int[SeslAppBarDimensionSchemeKeyTokens.values().length];
        try {
            dimensionMap[SeslAppBarDimensionSchemeKeyTokens.TopAppBarTopPadding.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        int[] drawableMap = new int[SeslAppBarDrawableSchemeKeyTokens.values().length];
        try {
            drawableMap[SeslAppBarDrawableSchemeKeyTokens.BackIcon.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$samsung$sesl$compose$component$tokens$SeslAppBarDimensionSchemeKeyTokens = dimensionMap;
    }
}
