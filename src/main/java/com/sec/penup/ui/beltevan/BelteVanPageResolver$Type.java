/*
 * Single-constant enum, UPDATE, that exposes its constants as a Kotlin EnumEntries list built once
 * from values().
 */
package com.sec.penup.ui.beltevan;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BelteVanPageResolver$Type {
    UPDATE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(BelteVanPageResolver$Type.values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
