/*
 * Lists two index scroll styles, Dot and Character, with entries cached once in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum SeslIndexScrollStyle {
    Dot,
    Character;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
