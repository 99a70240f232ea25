package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the progress indicator color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslProgressIndicatorColorSchemeKeyTokens : DesignToken {
    ActiveIndicatorColor,
    CircularAccentDotColor,
    CircularDotColor,
    TrackColor
}
