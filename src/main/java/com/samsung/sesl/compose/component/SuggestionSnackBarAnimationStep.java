/*
 * Lists a suggestion snackbar's animation steps, from INITIAL through three enter steps to
 * EXIT_DONE; entries is cached in declaration order.
 */
package com.samsung.sesl.compose.component;

enum SuggestionSnackBarAnimationStep {
    INITIAL,
    ENTER_1_DOT_SLIDE_IN,
    ENTER_2_DOT_EXPAND,
    ENTER_3_CONTENT_FADE_IN,
    ENTER_DONE,
    EXIT_START,
    EXIT_DONE;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
