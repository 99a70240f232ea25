/*
 * Defines three constants and exposes them as a Kotlin EnumEntries list.
 */
package com.sec.penup.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DetailConstants$ReplyListRequestType {
    ADD,
    EDIT,
    MORE_BUTTON;

    /**
     * Built once when the class initializes, so every getEntries call returns this same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DetailConstants$ReplyListRequestType> getEntries() {
        return $ENTRIES;
    }
}
