/*
 * Gives each home-screen card a list-level event id under screen "101" for use as ScreenEventInfo.
 * The card data enum pairs each constant with the item event whose id is one higher.
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$HomeCardListEvent implements ScreenEventInfo {
    SUGGESTED_COLORING_PAGES("1112"),
    SUGGESTED_LIVE_DRAWINGS("1114"),
    OTHER_ARTWORK_YOU_MIGHT_LIKE("1146"),
    WHATS_NEW("1106"),
    POPULAR_TODAY("1104"),
    ARTWORK_TO_TRY_REMIXING("1130"),
    LATEST_COLORING_PAGES("1100"),
    LATEST_LIVE_DRAWINGS("1102"),
    STAFF_PICKS("1118"),
    LATEST_UPDATES_FROM_YOUR_FOLLOWERS("1120"),
    POPULAR_IN_S1_CATEGORY("1122"),
    HOT_ARTISTS("1108"),
    POPULAR_THIS_WEEK("1124"),
    COLORING_PAGES_PEOPLE_LIKE_1("1126"),
    POPULAR_LIVE_DRAWINGS("1128"),
    HALL_OF_FAME("1110"),
    /**
     * Shares "1122" with POPULAR_IN_S1_CATEGORY and POPULAR_IN_S3_CATEGORY, so looking up a
     * constant from this id is ambiguous.
     */
    POPULAR_IN_S2_CATEGORY("1122"),
    POPULAR_REMIXED_ARTWORKS("1116"),
    S1_COLORING_BOOK("1132"),
    HOT_ARTISTS_IN_COLORING("1134"),
    POPULAR_IN_COLORING_ARTWORKS("1136"),
    POPULAR_IN_ONGOING_CHALLENGE("1138"),
    /**
     * The same duplication again: "1132" is also S1_COLORING_BOOK's id.
     */
    S2_COLORING_BOOK("1132"),
    S_LIVE_DRAWING_BOOK("1140"),
    EASY_FOR_LIVE_DRAWINGS("1142"),
    POPULAR_IN_S3_CATEGORY("1122"),
    WINNERS_OF_LATEST_CHALLENGE("1144");

    /**
     * getEntries returns this list in declaration order. That order matches the card data enum's
     * order but not the order of the ids.
     */
    private static final EnumEntries<SamsungAnalyticsSender$HomeCardListEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventId;
    private final String screenId;

    SamsungAnalyticsSender$HomeCardListEvent(String eventId) {
        this.eventId = eventId;
        this.screenId = "101";
    }

    public static EnumEntries<SamsungAnalyticsSender$HomeCardListEvent> getEntries() {
        return $ENTRIES;
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    @Override
    public String getScreenId() {
        return screenId;
    }
}
