/*
 * Links each home-screen card type to an integer value and to its same-named list event and item
 * event, so one constant yields both ids to send. Both of those event enums report screen "101".
 * This enum implements no analytics interface itself; callers go through getHomeListEvent or
 * getHomeItemEvent to obtain something sendable. Values run from 1 to 29 in declaration order but
 * skip 16 and 27.
 */
package com.sec.penup.internal.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$HomeCardEventData {
    /**
     * For SUGGESTED_COLORING_PAGES the value is 1, the list event id is "1112" and the item event
     * id is "1113"; on every row the item id is one above the list id.
     */
    SUGGESTED_COLORING_PAGES(1, SamsungAnalyticsSender$HomeCardListEvent.SUGGESTED_COLORING_PAGES, SamsungAnalyticsSender$HomeCardItemEvent.SUGGESTED_COLORING_PAGES),
    SUGGESTED_LIVE_DRAWINGS(2, SamsungAnalyticsSender$HomeCardListEvent.SUGGESTED_LIVE_DRAWINGS, SamsungAnalyticsSender$HomeCardItemEvent.SUGGESTED_LIVE_DRAWINGS),
    OTHER_ARTWORK_YOU_MIGHT_LIKE(3, SamsungAnalyticsSender$HomeCardListEvent.OTHER_ARTWORK_YOU_MIGHT_LIKE, SamsungAnalyticsSender$HomeCardItemEvent.OTHER_ARTWORK_YOU_MIGHT_LIKE),
    WHATS_NEW(4, SamsungAnalyticsSender$HomeCardListEvent.WHATS_NEW, SamsungAnalyticsSender$HomeCardItemEvent.WHATS_NEW),
    POPULAR_TODAY(5, SamsungAnalyticsSender$HomeCardListEvent.POPULAR_TODAY, SamsungAnalyticsSender$HomeCardItemEvent.POPULAR_TODAY),
    ARTWORK_TO_TRY_REMIXING(6, SamsungAnalyticsSender$HomeCardListEvent.ARTWORK_TO_TRY_REMIXING, SamsungAnalyticsSender$HomeCardItemEvent.ARTWORK_TO_TRY_REMIXING),
    LATEST_COLORING_PAGES(7, SamsungAnalyticsSender$HomeCardListEvent.LATEST_COLORING_PAGES, SamsungAnalyticsSender$HomeCardItemEvent.LATEST_COLORING_PAGES),
    LATEST_LIVE_DRAWINGS(8, SamsungAnalyticsSender$HomeCardListEvent.LATEST_LIVE_DRAWINGS, SamsungAnalyticsSender$HomeCardItemEvent.LATEST_LIVE_DRAWINGS),
    STAFF_PICKS(9, SamsungAnalyticsSender$HomeCardListEvent.STAFF_PICKS, SamsungAnalyticsSender$HomeCardItemEvent.STAFF_PICKS),
    LATEST_UPDATES_FROM_YOUR_FOLLOWERS(10, SamsungAnalyticsSender$HomeCardListEvent.LATEST_UPDATES_FROM_YOUR_FOLLOWERS, SamsungAnalyticsSender$HomeCardItemEvent.LATEST_UPDATES_FROM_YOUR_FOLLOWERS),
    POPULAR_IN_S1_CATEGORY(11, SamsungAnalyticsSender$HomeCardListEvent.POPULAR_IN_S1_CATEGORY, SamsungAnalyticsSender$HomeCardItemEvent.POPULAR_IN_S1_CATEGORY),
    HOT_ARTISTS(12, SamsungAnalyticsSender$HomeCardListEvent.HOT_ARTISTS, SamsungAnalyticsSender$HomeCardItemEvent.HOT_ARTISTS),
    POPULAR_THIS_WEEK(13, SamsungAnalyticsSender$HomeCardListEvent.POPULAR_THIS_WEEK, SamsungAnalyticsSender$HomeCardItemEvent.POPULAR_THIS_WEEK),
    COLORING_PAGES_PEOPLE_LIKE_1(14, SamsungAnalyticsSender$HomeCardListEvent.COLORING_PAGES_PEOPLE_LIKE_1, SamsungAnalyticsSender$HomeCardItemEvent.COLORING_PAGES_PEOPLE_LIKE_1),
    POPULAR_LIVE_DRAWINGS(15, SamsungAnalyticsSender$HomeCardListEvent.POPULAR_LIVE_DRAWINGS, SamsungAnalyticsSender$HomeCardItemEvent.POPULAR_LIVE_DRAWINGS),
    /**
     * Value 16 is absent, so from here on value and ordinal drift apart: HALL_OF_FAME has value 17
     * but ordinal 15.
     */
    HALL_OF_FAME(17, SamsungAnalyticsSender$HomeCardListEvent.HALL_OF_FAME, SamsungAnalyticsSender$HomeCardItemEvent.HALL_OF_FAME),
    POPULAR_IN_S2_CATEGORY(18, SamsungAnalyticsSender$HomeCardListEvent.POPULAR_IN_S2_CATEGORY, SamsungAnalyticsSender$HomeCardItemEvent.POPULAR_IN_S2_CATEGORY),
    POPULAR_REMIXED_ARTWORKS(19, SamsungAnalyticsSender$HomeCardListEvent.POPULAR_REMIXED_ARTWORKS, SamsungAnalyticsSender$HomeCardItemEvent.POPULAR_REMIXED_ARTWORKS),
    S1_COLORING_BOOK(20, SamsungAnalyticsSender$HomeCardListEvent.S1_COLORING_BOOK, SamsungAnalyticsSender$HomeCardItemEvent.S1_COLORING_BOOK),
    HOT_ARTISTS_IN_COLORING(21, SamsungAnalyticsSender$HomeCardListEvent.HOT_ARTISTS_IN_COLORING, SamsungAnalyticsSender$HomeCardItemEvent.HOT_ARTISTS_IN_COLORING),
    POPULAR_IN_COLORING_ARTWORKS(22, SamsungAnalyticsSender$HomeCardListEvent.POPULAR_IN_COLORING_ARTWORKS, SamsungAnalyticsSender$HomeCardItemEvent.POPULAR_IN_COLORING_ARTWORKS),
    POPULAR_IN_ONGOING_CHALLENGE(23, SamsungAnalyticsSender$HomeCardListEvent.POPULAR_IN_ONGOING_CHALLENGE, SamsungAnalyticsSender$HomeCardItemEvent.POPULAR_IN_ONGOING_CHALLENGE),
    S2_COLORING_BOOK(24, SamsungAnalyticsSender$HomeCardListEvent.S2_COLORING_BOOK, SamsungAnalyticsSender$HomeCardItemEvent.S2_COLORING_BOOK),
    S_LIVE_DRAWING_BOOK(25, SamsungAnalyticsSender$HomeCardListEvent.S_LIVE_DRAWING_BOOK, SamsungAnalyticsSender$HomeCardItemEvent.S_LIVE_DRAWING_BOOK),
    EASY_FOR_LIVE_DRAWINGS(26, SamsungAnalyticsSender$HomeCardListEvent.EASY_FOR_LIVE_DRAWINGS, SamsungAnalyticsSender$HomeCardItemEvent.EASY_FOR_LIVE_DRAWINGS),
    /**
     * Value 27 is skipped as well, so POPULAR_IN_S3_CATEGORY has value 28 at ordinal 25.
     */
    POPULAR_IN_S3_CATEGORY(28, SamsungAnalyticsSender$HomeCardListEvent.POPULAR_IN_S3_CATEGORY, SamsungAnalyticsSender$HomeCardItemEvent.POPULAR_IN_S3_CATEGORY),
    WINNERS_OF_LATEST_CHALLENGE(29, SamsungAnalyticsSender$HomeCardListEvent.WINNERS_OF_LATEST_CHALLENGE, SamsungAnalyticsSender$HomeCardItemEvent.WINNERS_OF_LATEST_CHALLENGE);

    private static final EnumEntries<SamsungAnalyticsSender$HomeCardEventData> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Not an index into getEntries: because of the two gaps, WINNERS_OF_LATEST_CHALLENGE has value
     * 29 but sits at ordinal 26, so a card has to be found by comparing values.
     */
    private final int value;
    /**
     * The three category rows (S1, S2, S3) all resolve to list id "1122" and item id "1123", and
     * the S1 and S2 coloring-book rows both resolve to "1132" and "1133". For those cards only
     * this enum's value or name tells them apart.
     */
    private final SamsungAnalyticsSender$HomeCardListEvent homeListEvent;
    /**
     * Paired one-to-one with homeListEvent by name; both are fixed for the life of the constant.
     */
    private final SamsungAnalyticsSender$HomeCardItemEvent homeItemEvent;

    SamsungAnalyticsSender$HomeCardEventData(int value, SamsungAnalyticsSender$HomeCardListEvent homeListEvent, SamsungAnalyticsSender$HomeCardItemEvent homeItemEvent) {
        this.value = value;
        this.homeListEvent = homeListEvent;
        this.homeItemEvent = homeItemEvent;
    }

    public static EnumEntries<SamsungAnalyticsSender$HomeCardEventData> getEntries() {
        return $ENTRIES;
    }

    public final SamsungAnalyticsSender$HomeCardItemEvent getHomeItemEvent() {
        return homeItemEvent;
    }

    public final SamsungAnalyticsSender$HomeCardListEvent getHomeListEvent() {
        return homeListEvent;
    }

    public final int getValue() {
        return value;
    }
}
