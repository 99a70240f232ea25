package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the common color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslCommonColorSchemeKeyTokens {
    Primary,
    WindowBackground,
    Ripple,
    RoundedCorner,
    MainTextColor,
    SubTextColor,
    PointTextColor
}
