package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the search color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslSearchColorSchemeKeyTokens {
    ContainerColor,
    QueryTextColor,
    HintTextColor,
    IconColor,
    ActionIconColor,
    ClearIconColor,
    ClearIconBackgroundColor
}
