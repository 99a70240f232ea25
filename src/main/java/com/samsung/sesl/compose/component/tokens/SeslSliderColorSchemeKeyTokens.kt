package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the slider color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslSliderColorSchemeKeyTokens : DesignToken {
    ThumbFillColor,
    ThumbStrokeColor,
    DisabledThumbStrokeColor,
    ActivateTrackColor,
    InactivateTrackColor,
    DisabledActiveTrackColor,
    DisabledInactiveTrackColor,
    OverlapActivateColor,
    OverlapInactiveColor,
    LevelTackColor,
    TickColor
}
