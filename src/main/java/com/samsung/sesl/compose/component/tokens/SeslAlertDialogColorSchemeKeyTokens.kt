package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the alert dialog color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslAlertDialogColorSchemeKeyTokens : DesignToken {
    TitleTextColor,
    MessageTextColor,
    ButtonTextColor,
    ListTextColor
}
