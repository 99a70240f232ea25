/*
 * Maps each listed IActivity.Type constant to a fixed case number, so switch statements can branch
 * on these numbers rather than on raw ordinals. The array is indexed by ordinal, and the listed
 * types get 1 to 21 in order. Any constant not listed keeps 0, which no listed type uses. Each
 * assignment sits in its own try/catch for NoSuchFieldError, so a constant absent from
 * IActivity.Type at runtime leaves only its own slot at 0 instead of failing class initialization.
 */
package com.sec.penup.ui.notification;

import com.sec.penup.model.IActivity;

// Case indexes for switch statements over IActivity.Type
public abstract class ActivityTypeIndex {
    /**
     * Look up a case as $SwitchMap$com$sec$penup$model$IActivity$Type[type.ordinal()]; for
     * example, FOLLOW gives 9 and REPOST gives 8.
     */
    public static final int[] $SwitchMap$com$sec$penup$model$IActivity$Type;

    static {
        // The length equals the enum's constant count, so every ordinal has a slot, and each slot
        // starts at 0.
        int[] switchMap = new int[IActivity.Type.values().length];
        try {
            switchMap[IActivity.Type.COMMENT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.COMMENT_ON_MYCOMMENT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.FAVORITE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.MENTION_COMMENT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.MENTION_COLORING_PAGE_COMMENT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.MENTION_BELTEVAN_PAGE_COMMENT.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.MENTION_ARTWORK.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.REPOST.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.FOLLOW.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.REMIX.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.NEW_REMIX.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.REMOVE_ARTWORK.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.REMOVE_COMMENT.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.FANBOOK.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.FANBOOK_MENTION.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.FAVORITE_COMMENT.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.FAVORITE_COMMENT_COLORING.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.FAVORITE_COMMENT_LIVE_DRAWING.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.FAVORITE_FANBOOK.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.FAVORITE_REPLY.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {}
        try {
            switchMap[IActivity.Type.PROFILEBLOCK.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {}
        // The field is assigned only after all entries are filled.
        $SwitchMap$com$sec$penup$model$IActivity$Type = switchMap;
    }
}
