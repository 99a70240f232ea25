package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the tab color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslTabColorSchemeKeyTokens : DesignToken {
    TextColor,
    SelectedTextColor,
    SubTabTextColor,
    SubTabSelectedTextColor,
    SubTabTwoLineTextColor,
    SubTabTwoLineSelectedTextColor,
    SubTabTwoLineSubTextColor,
    SubTabTwoLineSubSelectedTextColor,
    SubTabIndicatorBackgroundColor
}
