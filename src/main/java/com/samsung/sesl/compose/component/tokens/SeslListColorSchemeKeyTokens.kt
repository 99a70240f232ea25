package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the list color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslListColorSchemeKeyTokens {
    ScrollbarThumbActivate,
    ScrollbarThumbInActivate,
    ListItemPressFeedbackColor
}
