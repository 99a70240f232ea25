package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the app bar dimension roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslAppBarDimensionSchemeKeyTokens {
    TopAppBarTopPadding
}
