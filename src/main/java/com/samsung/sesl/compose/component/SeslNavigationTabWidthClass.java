/*
 * Lists two navigation tab width classes, with entries cached once from values() in declaration
 * order.
 */
package com.samsung.sesl.compose.component;

public enum SeslNavigationTabWidthClass {
    SmallScreen,
    Standard;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
