/*
 * Lists three flat button variants; entries is built once from values() in declaration order.
 */
package com.samsung.sesl.compose.component;

@kotlin.a_2
public enum SeslFlatButtonVariant {
    Primary,
    Secondary,
    Red;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
