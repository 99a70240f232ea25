/*
 * Describes a parcelable activity entry by its id, Type, date, text and the artwork and artist it
 * refers to. Callers branch on getActivityType() to decide how to handle an entry.
 */
package com.sec.penup.model;

import android.os.Parcelable;

public interface IActivity extends Parcelable {

    /**
     * ActivityTypeMapping indexes its table by these constants' ordinals and gives only
     * MENTION_BELTEVAN_PAGE_COMMENT a nonzero case number. Because that table is filled from
     * ordinal() at run time, reordering these constants does not shift its entries.
     */
    enum Type {
        COMMENT,
        COMMENT_ON_BELTEVAN_PAGE,
        COMMENT_ON_MYCOMMENT,
        FAVORITE,
        MENTION_COMMENT,
        MENTION_COLORING_PAGE_COMMENT,
        MENTION_BELTEVAN_PAGE_COMMENT,
        MENTION_ARTWORK,
        REPOST,
        FOLLOW,
        REMOVE_ARTWORK,
        REMOVE_COMMENT,
        REMIX,
        NEW_REMIX,
        FANBOOK,
        FANBOOK_MENTION,
        FAVORITE_COMMENT,
        PROFILE_BLOCK,
        COMMENT_ON_FANBOOK_PAGE,
        FAVORITE_COMMENT_COLORING,
        FAVORITE_COMMENT_LIVE_DRAWING,
        FAVORITE_FANBOOK,
        FAVORITE_REPLY,
        COMMENT_ON_AI_COLORING_PAGE,
        FAVORITE_AI_COLORING_PAGE,
        ARTWORK_ON_AI_COLORING_PAGE,
        BLOCK_COLORING_PAGE
    }

    String getActivityId();

    Type getActivityType();

    long getDate();

    String getText();

    ArtworkSimpleItem getArtwork();

    ArtistSimpleItem getArtist();
}
