/*
 * Groups seven design tokens and an optional fallback color; only primary, rounded-corner and
 * fallback are kept as properties.
 */
package app.provider

import app.theme.ColorPrimitiveTokens
import app.theme.DesignToken

class SeslColorScheme(
    val primaryToken: DesignToken,
    mainTextToken: DesignToken,
    subTextToken: DesignToken,
    pointTextToken: DesignToken,
    backgroundToken: DesignToken,
    val roundedCornerToken: DesignToken,
    rippleToken: DesignToken,
    val fallbackColor: ColorPrimitiveTokens?
)
