package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the app bar drawable roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslAppBarDrawableSchemeKeyTokens {
    BackIcon
}
