/*
 * Lists three minimize targets for a result view; getEntries returns a list cached in declaration
 * order.
 */
package com.samsung.sesl.compose.component;

public enum ResultViewMinimizeTarget {
    None,
    Bottom,
    Floating;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
