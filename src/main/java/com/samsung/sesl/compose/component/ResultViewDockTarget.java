/*
 * Lists three dock targets for a result view; entries is built once in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum ResultViewDockTarget {
    None,
    Bottom,
    Side;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
