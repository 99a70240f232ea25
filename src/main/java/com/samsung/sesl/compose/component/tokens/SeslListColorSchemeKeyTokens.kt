package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the list color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslListColorSchemeKeyTokens : DesignToken {
    ScrollbarThumbActivate,
    ScrollbarThumbInActivate,
    ListItemPressFeedbackColor
}
