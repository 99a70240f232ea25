/*
 * Lists two text action roles for the bottom bar; entries is built once in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum SeslBottomBarTextActionRole {
    Primary,
    Secondary;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
