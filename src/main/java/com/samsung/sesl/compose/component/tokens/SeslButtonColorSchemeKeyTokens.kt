package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the button color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslButtonColorSchemeKeyTokens {
    ContainerColor,
    ContentColor
}
