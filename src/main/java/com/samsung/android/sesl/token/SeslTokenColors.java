/*
 * Holds the light and dark color schemes as static singletons and picks one from a boolean
 * dark-theme flag.
 */
package com.samsung.android.sesl.token;

public final class SeslTokenColors {
    public static final SeslTokenColors INSTANCE;
    public static final SeslTokenColorScheme dark;
    public static final SeslTokenColorScheme light;

    static {
        SeslTokenColors seslTokenColors = new SeslTokenColors();
        INSTANCE = seslTokenColors;
        light = SeslTokenLightColorScheme.INSTANCE;
        dark = SeslTokenDarkColorScheme.INSTANCE;
    }

    public final SeslTokenColorScheme getDark() {
        return dark;
    }

    public final SeslTokenColorScheme getLight() {
        return light;
    }

    /**
     * Passing true returns dark and false returns light; both schemes exist from class
     * initialization.
     */
    public final SeslTokenColorScheme forDarkTheme(boolean isDarkTheme) {
        return isDarkTheme ? dark : light;
    }
}
