/*
 * Builds a second ordinal-indexed table with the same scheme, but it numbers only 21 of the
 * NotiManager.Type constants, in its own order. Its numbers differ from NotiTypeOrdinalMap:
 * FANBOOK is 1 here but 4 there, so the two tables cannot be swapped. REMIX, REMIX_OLD,
 * MULTIPLE_NOTIFICATIONS, USER_AGREEMENT_REQUIRED, BLOCK_USER_IMAGE_OR_TEXT and every REMOVED_
 * type are left out and read 0.
 */
package app.navigation;

import com.sec.penup.internal.fcmpush.NotiManager;

public abstract class NotiTypeSubsetOrdinalMap {
    /**
     * Index with type.ordinal(); a result of 0 means the type has no case in this table.
     */
    public static final int[] $SwitchMap$com$sec$penup$internal$fcmpush$NotiManager$Type;

    static {
        // Sized from values().length, so looking up an unlisted constant gives 0 instead of an
        // index error.
        int[] is = new int[NotiManager.Type.values().length];
        // Each try isolates one constant, so a NoSuchFieldError for a missing constant leaves only
        // that slot at 0.
        try {
            is[NotiManager.Type.FANBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.COMMENT_V1_OLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.COMMENT_V1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.COMMENT_V2.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.MENTION_V1.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.MENTION_PAGE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.MENTION_V2_OLD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.MENTION_V2.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.MENTION_V3.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FAVORITE_V1_OLD.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FAVORITE_V1.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        // Here the favorite types run contiguously from 10 to 16, unlike their split numbering in
        // the other table.
        try {
            is[NotiManager.Type.FAVORITE_COMMENT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FAVORITE_COMMENT_COLORING.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FAVORITE_COMMENT_LIVE_DRAWING.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FAVORITE_REPLY.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FAVORITE_FANBOOK.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REPOST_OLD.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REPOST.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FOLLOWER.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.NEW_REMIX.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // REMINDER takes 21 here, where the full table gives it 33.
            is[NotiManager.Type.REMINDER.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sec$penup$internal$fcmpush$NotiManager$Type = is;
    }
}
