/*
 * Lists two navigation drawer values, Closed and Open; entries is built once in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum SeslNavigationDrawerValue {
    Closed,
    Open;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
