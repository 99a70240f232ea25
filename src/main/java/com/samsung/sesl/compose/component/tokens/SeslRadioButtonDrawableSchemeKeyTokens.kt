package com.samsung.sesl.compose.component.tokens

/**
 * Keys of the radio button drawable roles in the token scheme; the theme resolves each to its value.
 */
enum class SeslRadioButtonDrawableSchemeKeyTokens {
    Selected,
    Unselected,
    DisabledOn,
    DisabledOff
}
