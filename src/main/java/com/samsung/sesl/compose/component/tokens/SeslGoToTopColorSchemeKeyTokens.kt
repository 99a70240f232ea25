package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the go to top color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslGoToTopColorSchemeKeyTokens : DesignToken {
    ArrowTop,
    ArrowBottom,
    Background
}
