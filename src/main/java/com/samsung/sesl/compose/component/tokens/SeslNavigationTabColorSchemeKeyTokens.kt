package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the navigation tab color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslNavigationTabColorSchemeKeyTokens {
    SelectedIconColor,
    SelectedTextColor,
    SelectedIndicatorColor,
    PressedIndicatorColor,
    UnselectedIconColor,
    UnselectedTextColor,
    DisabledIconColor,
    DisabledTextColor
}
