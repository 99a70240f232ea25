package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the floating app bar color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslFloatingAppBarColorSchemeKeyTokens : DesignToken {
    ContentColor
}
