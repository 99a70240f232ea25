/*
 * Lists four bottom bar variants, floating, flat and contained, with entries cached once from
 * values() in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum SeslBottomBarVariant {
    FloatingIconOnly,
    FloatingIconWithLabel,
    FlatIconWithLabel,
    Contained;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
