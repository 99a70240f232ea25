/*
 * Lists the kinds of draft change: insert, delete and update.
 */
package com.sec.penup.ui.draft;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DraftResolver$Type {
    INSERT,
    DELETE,
    UPDATE;

    /**
     * Built once from values(), so getEntries returns this shared list.
     */
    private static final EnumEntries<DraftResolver$Type> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DraftResolver$Type> getEntries() {
        return $ENTRIES;
    }
}
