package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the app bar color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslAppBarColorSchemeKeyTokens {
    TopAppBarBackgroundColor,
    TopAppBarTitleTextColor,
    TopAppBarSubTitleTextColor,
    TopAppBarMenuTextColor,
    TopExtendedAppBarSubTitleTextColor,
    BackgroundColor,
    ContentColor,
    DividerColor,
    SubTitleColor,
    TitleColor
}
