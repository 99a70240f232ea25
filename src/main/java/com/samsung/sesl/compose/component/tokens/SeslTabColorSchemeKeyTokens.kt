package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the tab color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslTabColorSchemeKeyTokens {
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
