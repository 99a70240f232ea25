package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the dialog drawable roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslDialogDrawableSchemeKeyTokens {
    Background
}
