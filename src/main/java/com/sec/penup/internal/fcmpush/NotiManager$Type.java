/*
 * Lists the push notification kinds, each paired with a fixed integer code that getValue returns.
 * Codes do not follow declaration order, so ordinal() cannot stand in for a code.
 */
package com.sec.penup.internal.fcmpush;


import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotiManager$Type {
    COMMENT_V1_OLD(1),
    COMMENT_V1(2),
    COMMENT_V2(3),
    FANBOOK(22),
    MENTION_V1(4),
    MENTION_V2_OLD(5),
    MENTION_V2(6),
    /**
     * For example, MENTION_PAGE has ordinal 7 but value 34.
     */
    MENTION_PAGE(34),
    MENTION_V3(23),

    FAVORITE_V1_OLD(7),
    FAVORITE_V1(8),
    REPOST_OLD(9),
    FAVORITE_COMMENT(25),

    REPOST(10),
    FOLLOWER(11),
    REMIX_OLD(12),
    REMIX(13),
    NEW_REMIX(40),
    MULTIPLE_NOTIFICATIONS(16),

    REMOVED_ARTWORK_OLD(17),
    REMOVED_ARTWORK(18),
    REMOVED_COMMENT_OLD(19),
    REMOVED_COMMENT(20),

    USER_AGREEMENT_REQUIRED(37),
    BLOCK_USER_IMAGE_OR_TEXT(39),
    FAVORITE_COMMENT_COLORING(41),
    FAVORITE_COMMENT_LIVE_DRAWING(42),
    FAVORITE_FANBOOK(43),
    FAVORITE_REPLY(44);

    /**
     * Built once from values(), so getEntries returns the same read-only list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());


    private final int value;

    NotiManager$Type(int value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return value;
    }
}
