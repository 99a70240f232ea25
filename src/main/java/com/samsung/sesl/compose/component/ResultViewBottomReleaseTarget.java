/*
 * Lists the release targets None, Minimize and Hide, with entries cached once in declaration
 * order.
 */
package com.samsung.sesl.compose.component;

public enum ResultViewBottomReleaseTarget {
    None,
    Minimize,
    Hide;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
