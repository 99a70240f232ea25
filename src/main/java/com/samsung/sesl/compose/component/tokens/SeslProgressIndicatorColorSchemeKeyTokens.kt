package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the progress indicator color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslProgressIndicatorColorSchemeKeyTokens {
    ActiveIndicatorColor,
    CircularAccentDotColor,
    CircularDotColor,
    TrackColor
}
