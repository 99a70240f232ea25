/*
 * Lists two tab styles, Fixed and Wrapped; entries is cached in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum SeslTabStyle {
    Fixed,
    Wrapped;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
