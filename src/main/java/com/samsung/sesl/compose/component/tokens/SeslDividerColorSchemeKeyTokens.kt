package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the divider color roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslDividerColorSchemeKeyTokens {
    HorizontalDividerColor,
    VerticalDividerColor
}
