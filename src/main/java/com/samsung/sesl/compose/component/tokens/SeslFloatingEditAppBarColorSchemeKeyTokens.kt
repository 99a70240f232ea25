package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the floating edit app bar color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslFloatingEditAppBarColorSchemeKeyTokens : DesignToken {
    ContentColor,
    DividerColor
}
