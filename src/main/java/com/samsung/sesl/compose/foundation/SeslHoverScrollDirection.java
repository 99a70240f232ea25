/*
 * Names the two directions a hover scroll can take. getEntries returns the EnumEntries list that
 * is built once at class load.
 */
package com.samsung.sesl.compose.foundation;

public enum SeslHoverScrollDirection {
    Backward,

    Forward;

    private static final kotlin.enums.EnumEntries<SeslHoverScrollDirection> $ENTRIES =
            kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SeslHoverScrollDirection> getEntries() {
        return $ENTRIES;
    }
}
