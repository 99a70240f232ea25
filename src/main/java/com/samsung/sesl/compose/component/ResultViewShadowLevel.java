/*
 * Lists two shadow levels for a result view; entries is created once from values() in declaration
 * order.
 */
package com.samsung.sesl.compose.component;

public enum ResultViewShadowLevel {
    None,
    Lg;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
