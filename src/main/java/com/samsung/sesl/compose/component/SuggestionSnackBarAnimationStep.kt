/*
 * Orders the snackbar animation steps from initial through three enter stages to exit.
 */
package com.samsung.sesl.compose.component

private enum class SuggestionSnackBarAnimationStep {
    INITIAL,
    ENTER_1_DOT_SLIDE_IN,
    ENTER_2_DOT_EXPAND,
    ENTER_3_CONTENT_FADE_IN,
    ENTER_DONE,
    EXIT_START,
    EXIT_DONE
}
