package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the popup color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslPopupColorSchemeKeyTokens {
    BackgroundColor,
    BorderColor
}
