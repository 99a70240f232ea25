/*
 * Builds, once at class load, an int table indexed by NotiManager.Type ordinal that gives each of
 * 33 listed notification types its own case number from 1 to 33, in listing order. A switch over
 * these numbers then picks per-type behaviour. Since each slot is found through ordinal() when the
 * class loads, reordering the constants in Type moves which slot is filled but not the number a
 * constant gets. Any constant not listed keeps the default 0.
 */
package app.navigation;

import com.sec.penup.internal.fcmpush.NotiManager;

public abstract class NotiTypeOrdinalMap {
    /**
     * Read it as table[type.ordinal()]; 0 means the type has no case here, for example COMMENT_V2
     * reads 3. The field is final but the array contents are not, so writers could change the
     * numbers every reader sees.
     */
    public static final int[] $SwitchMap$com$sec$penup$internal$fcmpush$NotiManager$Type;

    static {
        // Sizing by values().length makes every ordinal a valid index and starts all slots at 0
        // before any are filled.
        int[] is = new int[NotiManager.Type.values().length];
        // Each entry has its own try so that, if a listed constant is absent from Type at run
        // time, the NoSuchFieldError leaves only that slot at 0 and the remaining entries are
        // still filled.
        try {
            is[NotiManager.Type.COMMENT_V1_OLD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.COMMENT_V1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.COMMENT_V2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FANBOOK.ordinal()] = 4;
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
            // The favorite types are numbered in two runs, 10 to 11 here and 27 to 31 below, so
            // their numbers are not contiguous.
            is[NotiManager.Type.FAVORITE_V1_OLD.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FAVORITE_V1.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REPOST_OLD.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REPOST.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FOLLOWER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REMIX_OLD.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REMIX.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.NEW_REMIX.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.MULTIPLE_NOTIFICATIONS.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            // The removed-content types take 19 to 26 without a gap, with BLOCK_USER_IMAGE_OR_TEXT
            // at 22 among them.
            is[NotiManager.Type.REMOVED_ARTWORK_OLD.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REMOVED_ARTWORK_NOT_NAMED.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REMOVED_COMMENT_COLORING_PAGE.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.BLOCK_USER_IMAGE_OR_TEXT.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REMOVED_COMMENT_OLD.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REMOVED_COMMENT_NOT_NAMED.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REMOVED_FANBOOK.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REMOVED_REPLY.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FAVORITE_COMMENT.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FAVORITE_COMMENT_COLORING.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FAVORITE_COMMENT_LIVE_DRAWING.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FAVORITE_REPLY.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.FAVORITE_FANBOOK.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.USER_AGREEMENT_REQUIRED.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            is[NotiManager.Type.REMINDER.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        // The array is published only after every slot is set, and class initialization completes
        // before other code can read the field.
        $SwitchMap$com$sec$penup$internal$fcmpush$NotiManager$Type = is;
    }
}
