/*
 * Enum with the single constant UPDATE. getEntries returns an entries list built once from
 * values() when the enum loads.
 */
package com.sec.penup.ui.coloring;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ColoringPageResolver$Type {
    UPDATE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
