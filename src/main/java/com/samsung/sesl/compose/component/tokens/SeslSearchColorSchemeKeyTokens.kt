package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the search color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslSearchColorSchemeKeyTokens : DesignToken {
    ContainerColor,
    QueryTextColor,
    HintTextColor,
    IconColor,
    ActionIconColor,
    ClearIconColor,
    ClearIconBackgroundColor
}
