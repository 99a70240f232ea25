/*
 * Lists the four states a coloring page can be in and exposes them through getEntries as one
 * Kotlin EnumEntries list in declaration order.
 */
package com.sec.penup.model.coloring;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ColoringPageStatus {
    TEMP,
    AUTO_SAVED,
    SAVED,
    SERVER;

    /**
     * Built once from values() when the class loads, so every getEntries call returns this same
     * list instance.
     */
    private static final EnumEntries<ColoringPageStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ColoringPageStatus> getEntries() {
        return $ENTRIES;
    }
}
