/*
 * Lists six color categories, the vibrant and muted families each in base, dark and light
 * variants, and exposes them as a Kotlin entries list.
 */
package com.sec.penup.common.tools;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Utility$CategoryColor {
    VIBRANT,
    VIBRANT_DARK,
    VIBRANT_LIGHT,
    MUTED,
    MUTED_DARK,
    MUTED_LIGHT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
