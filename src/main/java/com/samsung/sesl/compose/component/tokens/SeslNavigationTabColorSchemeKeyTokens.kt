package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the navigation tab color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslNavigationTabColorSchemeKeyTokens : DesignToken {
    SelectedIconColor,
    SelectedTextColor,
    SelectedIndicatorColor,
    PressedIndicatorColor,
    UnselectedIconColor,
    UnselectedTextColor,
    DisabledIconColor,
    DisabledTextColor
}
