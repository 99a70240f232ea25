/*
 * Holds only static constants, each an ARGB value packed once by ColorKt.Color into the long form
 * that Compose colors use. The fields fall into four runs: accents shared by both themes, the
 * light set, the dark set, and a set without a theme prefix. Many fields repeat another's value
 * but are kept as separate names, so a change to one leaves the others as they are.
 */
package app.provider;

import androidx.compose.ui.graphics.ColorKt;

/**
 * The fixed colors of the light and dark themes, as packed Compose colors (ColorKt.Color of an
 * ARGB value). The token factories of app.theme build their token sets from them.
 */
public abstract class ColorConstants {
    /** The stability flag of the color values; they are all immutable. */
    public static final int stability = 0;
    public static final int colorInt = 0;

    /**
     * primary, sliderAccent and the accent fields further down share one value, but each is read
     * by its own name.
     */
    public static final long primary = ColorKt.Color(0xFF3E91FFL);
    public static final long sliderAccent = ColorKt.Color(0xFF3E91FFL);
    public static final long neutralLight = ColorKt.Color(0xFFFCFCFFL);
    public static final long neutralDark = ColorKt.Color(0xFF000000L);

    /**
     * Light theme: text, outline and list titles are fully opaque, while lightContainer,
     * lightRoundedCorner and listColorLight hold the same value as neutralLight.
     */
    public static final long lightColor = ColorKt.Color(0xFF000000L);
    public static final long lightOnSurface = ColorKt.Color(0xFF000000L);
    public static final long lightSubText = ColorKt.Color(0xFF737373L);
    public static final long lightButton = ColorKt.Color(0xFFE8E8EAL);
    public static final long lightContainer = ColorKt.Color(0xFFFCFCFFL);
    public static final long lightRoundedCorner = ColorKt.Color(0xFFFCFCFFL);
    public static final long lightOutline = ColorKt.Color(0xFF000000L);
    public static final long lightDivider = ColorKt.Color(0xFFD9D9DBL);
    public static final long lightDividerSecondary = ColorKt.Color(0xFFE6E6E8L);
    public static final long lightListTitle = ColorKt.Color(0xFF000000L);
    public static final long lightListSubtitle = ColorKt.Color(0xFF737373L);
    public static final long lightListDescription = ColorKt.Color(0xFF3E91FFL);
    public static final long lightListIcon = ColorKt.Color(0xFF545454L);
    public static final long lightListCategory = ColorKt.Color(0xFF3E91FFL);
    /**
     * The alpha byte 0x1A is 26 of 255, about 10% opacity, over the same channels that lightColor
     * draws fully opaque.
     */
    public static final long lightListDivider = ColorKt.Color(0x1A000000L);
    public static final long lightChipLabel = ColorKt.Color(0xFF3E91FFL);
    public static final long lightSearchHint = ColorKt.Color(0xFF8A8A8AL);
    public static final long lightSearchClearBackground = ColorKt.Color(0xFFBDBDC1L);
    /**
     * Shadows change only the alpha byte: 0x14 (20 of 255, about 8%) for ambient and 0x29 (41 of
     * 255, about 16%) for key; the dark theme uses 0x29 and 0x47 (71 of 255, about 28%).
     */
    public static final long lightAmbientShadowColor = ColorKt.Color(0x14000000L);
    public static final long lightKeyShadowColor = ColorKt.Color(0x29000000L);
    public static final long listColorLight = ColorKt.Color(0xFFFCFCFFL);
    public static final long sliderColorLight = ColorKt.Color(0xFFD9D9DBL);
    /**
     * Alpha 0x66 is 102 of 255, 40% opacity; sliderSecondaryColorDark uses the same alpha over
     * white channels.
     */
    public static final long sliderSecondaryColorLight = ColorKt.Color(0x66000000L);
    public static final long TooltipLightContainer = ColorKt.Color(0xFF3D3D3DL);
    public static final long TooltipLightContent = ColorKt.Color(0xFFFAFAFFL);

    /**
     * darkColor, darkOnSurface, darkOutline and darkListTitle hold the same value as
     * TooltipLightContent.
     */
    public static final long darkColor = ColorKt.Color(0xFFFAFAFFL);
    public static final long darkOnSurface = ColorKt.Color(0xFFFAFAFFL);
    public static final long darkBackground = ColorKt.Color(0xFF000000L);
    public static final long darkSurface = ColorKt.Color(0xFF17171AL);
    public static final long darkButton = ColorKt.Color(0xFF3B3B3DL);
    public static final long darkContainer = ColorKt.Color(0xFF252528L);
    public static final long darkOutline = ColorKt.Color(0xFFFAFAFFL);
    public static final long darkDividerSecondary = ColorKt.Color(0xFF3B3B3DL);
    public static final long darkGoToTopBackground = ColorKt.Color(0xFF99999EL);
    public static final long darkListTitle = ColorKt.Color(0xFFFAFAFFL);
    public static final long darkListSubtitle = ColorKt.Color(0xFF99999EL);
    public static final long darkListDescription = ColorKt.Color(0xFF3E91FFL);
    public static final long darkListIcon = ColorKt.Color(0xFFC9C9CCL);
    public static final long darkListCategory = ColorKt.Color(0xFF3E91FFL);
    /**
     * This mirrors lightListDivider, with the same 0x1A alpha over white channels instead of
     * black.
     */
    public static final long darkListDivider = ColorKt.Color(0x1AFFFFFFL);
    public static final long darkChipLabel = ColorKt.Color(0xFF3E91FFL);
    public static final long darkSearchHint = ColorKt.Color(0xFF8A8A8AL);
    public static final long darkSearchClearBackground = ColorKt.Color(0xFF5A5A5DL);
    public static final long darkAmbientShadowColor = ColorKt.Color(0x29000000L);
    public static final long darkKeyShadowColor = ColorKt.Color(0x47000000L);
    /**
     * This repeats darkSurface, just as listColorLight repeats neutralLight in the light set.
     */
    public static final long listColorDark = ColorKt.Color(0xFF17171AL);
    public static final long sliderColorDark = ColorKt.Color(0xFF3B3B3DL);
    public static final long sliderSecondaryColorDark = ColorKt.Color(0x66FFFFFFL);
    /**
     * This holds the same value as lightDividerSecondary.
     */
    public static final long TooltipDarkContainer = ColorKt.Color(0xFFE6E6E8L);

    /**
     * Theme-independent names that repeat earlier values: primaryTextColor matches lightColor,
     * secondaryTextColor matches lightSubText, and outlineColor matches darkButton.
     */
    public static final long accentColor = ColorKt.Color(0xFF3E91FFL);
    public static final long surfaceColor = ColorKt.Color(0xFF3E91FFL);
    public static final long outlineColor = ColorKt.Color(0xFF3B3B3DL);
    public static final long backgroundColor = ColorKt.Color(0xFF000000L);
    public static final long neutralColor = ColorKt.Color(0xFF3B3B3DL);
    public static final long primaryTextColor = ColorKt.Color(0xFF000000L);
    public static final long secondaryTextColor = ColorKt.Color(0xFF737373L);
    public static final long secondaryColor = ColorKt.Color(0xFF737373L);
    public static final long secondaryColorVariant = ColorKt.Color(0xFF99999EL);
    public static final long componentColor = ColorKt.Color(0xFF3E91FFL);
    public static final long componentColorVariant = ColorKt.Color(0xFF3E91FFL);
}
