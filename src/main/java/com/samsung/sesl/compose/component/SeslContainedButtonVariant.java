/*
 * Lists three contained button variants; entries is built once from values() in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum SeslContainedButtonVariant {
    Primary,
    Secondary,
    Outline;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
