package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the app bar color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslAppBarColorSchemeKeyTokens : DesignToken {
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
