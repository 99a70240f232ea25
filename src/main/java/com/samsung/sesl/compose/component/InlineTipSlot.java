/*
 * Names three inline tip slots; entries is created once from values() in declaration order.
 */
package com.samsung.sesl.compose.component;

enum InlineTipSlot {
    Shadow,
    Pager,
    Indicator;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
