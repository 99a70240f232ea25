package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the switch color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslSwitchColorSchemeKeyTokens {
    TrackOnColor,
    TrackOffColor,
    ThumbOnColor,
    ThumbOffColor
}
