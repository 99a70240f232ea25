/*
 * Lists four visibility states for a result view, from Hidden through Hiding; entries is cached in
 * declaration order.
 */
package com.samsung.sesl.compose.component;

public enum ResultViewVisibilityState {
    Hidden,
    Showing,
    Shown,
    Hiding;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
