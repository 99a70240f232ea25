/*
 * Two reply-list request types; getEntries returns the list built once from values() in
 * declaration order.
 */
package com.sec.penup.common.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DetailConstants$ReplyListRequestType {
    EDIT,
    MORE_BUTTON;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
