/*
 * Lists three bottom bar width classes; getEntries returns a list cached in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum SeslBottomBarWidthClass {
    SmallScreen,
    Standard,
    Expanded;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
