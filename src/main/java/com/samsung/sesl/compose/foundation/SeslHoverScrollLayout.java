/*
 * Normal or reversed hover-scroll layout. The entries list is built once from values() and is
 * returned by getEntries on every call.
 */
package com.samsung.sesl.compose.foundation;

public enum SeslHoverScrollLayout {
    Normal,

    Reversed;

    private static final kotlin.enums.EnumEntries<SeslHoverScrollLayout> $ENTRIES =
            kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SeslHoverScrollLayout> getEntries() {
        return $ENTRIES;
    }
}
