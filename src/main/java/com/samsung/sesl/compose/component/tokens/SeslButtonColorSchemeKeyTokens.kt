package com.samsung.sesl.compose.component.tokens

import app.theme.DesignToken

/**
 * Keys of the button color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslButtonColorSchemeKeyTokens : DesignToken {
    ContainerColor,
    ContentColor
}
