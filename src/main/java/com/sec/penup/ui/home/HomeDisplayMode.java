/*
 * Three display modes, NORMAL, GUEST and CHILD, with a Kotlin EnumEntries list built once and
 * returned by getEntries.
 */
package com.sec.penup.ui.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeDisplayMode {
    NORMAL,
    GUEST,
    CHILD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
