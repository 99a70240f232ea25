/*
 * Lists three navigation drawer layout modes, with entries cached once in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum SeslNavigationDrawerLayoutMode {
    Small,
    Medium,
    Large;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
