package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the common color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslCommonColorSchemeKeyTokens : DesignToken {
    Primary,
    WindowBackground,
    Ripple,
    RoundedCorner,
    MainTextColor,
    SubTextColor,
    PointTextColor
}
