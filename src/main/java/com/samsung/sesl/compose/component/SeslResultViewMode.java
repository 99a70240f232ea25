/*
 * Lists three result view modes, Bottom, Side and Floating, with entries cached in declaration
 * order.
 */
package com.samsung.sesl.compose.component;

public enum SeslResultViewMode {
    Bottom,
    Side,
    Floating;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
