/*
 * Lists three size-tracking transitions for a floating container; entries is built once in
 * declaration order.
 */
package com.samsung.sesl.compose.component;

public enum FloatingContainerSizeTrackTransition {
    None,
    Disable,
    Reinitialize;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
