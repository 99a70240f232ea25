/*
 * Lists three app bar action placements, with entries cached once from values() in declaration
 * order.
 */
package com.samsung.sesl.compose.component;

public enum SeslAppBarActionPlacement {
    Always,
    IfRoom,
    Never;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
