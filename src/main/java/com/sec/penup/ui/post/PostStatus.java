/*
 * Five post states, each carrying a fixed int from WAIT as 0 to CANCEL as 4, which here equals
 * each constant's ordinal.
 */
package com.sec.penup.ui.post;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PostStatus {
    WAIT(0),
    PROGRESS(1),
    SUCCESS(2),
    FAIL(3),
    CANCEL(4);

    private static final EnumEntries<PostStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Its type declares no members, so this field holds only a marker object.
     */
    public static final PostStatusCompanion Companion = new PostStatusCompanion();
    private final int value;

    PostStatus(int value) {
        this.value = value;
    }

    public static EnumEntries<PostStatus> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
