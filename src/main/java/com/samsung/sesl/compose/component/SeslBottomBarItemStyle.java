/*
 * Lists two bottom bar item styles, with entries cached once in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum SeslBottomBarItemStyle {
    IconOnly,
    IconWithLabel;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
