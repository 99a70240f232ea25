/*
 * Lists two badge dot sizes; entries is built once from values() in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum SeslBadgeDotSize {
    Default,
    Container;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
