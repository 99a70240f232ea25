/*
 * Defines a single rounded-corner option, BOTTOM, which carries the integer 12 returned by
 * getValue. Like the other enums, it exposes a Kotlin EnumEntries list.
 */
package com.sec.penup.common.tools;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RoundedCornerUtil$Corners {
    BOTTOM(12);

    private final int value;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    RoundedCornerUtil$Corners(int value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getValue() {
        return value;
    }
}
