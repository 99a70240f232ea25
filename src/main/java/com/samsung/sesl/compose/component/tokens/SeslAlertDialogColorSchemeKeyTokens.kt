package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the alert dialog color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslAlertDialogColorSchemeKeyTokens {
    TitleTextColor,
    MessageTextColor,
    ButtonTextColor,
    ListTextColor
}
