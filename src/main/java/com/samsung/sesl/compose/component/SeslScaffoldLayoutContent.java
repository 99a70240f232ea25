/*
 * Names six scaffold layout parts, from top bar to background; entries is created once from
 * values() in declaration order.
 */
package com.samsung.sesl.compose.component;

enum SeslScaffoldLayoutContent {
    TopBar,
    MainContent,
    Snackbar,
    Fab,
    BottomBar,
    Background;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
