/*
 * Gives each home-screen card an item-level event id under screen "101", exposed as
 * ScreenEventInfo. Each id is one above the id of the list event with the same name.
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$HomeCardItemEvent implements ScreenEventInfo {
    SUGGESTED_COLORING_PAGES("1113"),
    SUGGESTED_LIVE_DRAWINGS("1115"),
    OTHER_ARTWORK_YOU_MIGHT_LIKE("1147"),
    WHATS_NEW("1107"),
    POPULAR_TODAY("1105"),
    ARTWORK_TO_TRY_REMIXING("1131"),
    LATEST_COLORING_PAGES("1101"),
    LATEST_LIVE_DRAWINGS("1103"),
    STAFF_PICKS("1119"),
    LATEST_UPDATES_FROM_YOUR_FOLLOWERS("1121"),
    POPULAR_IN_S1_CATEGORY("1123"),
    HOT_ARTISTS("1109"),
    POPULAR_THIS_WEEK("1125"),
    COLORING_PAGES_PEOPLE_LIKE_1("1127"),
    POPULAR_LIVE_DRAWINGS("1129"),
    HALL_OF_FAME("1111"),
    /**
     * This id "1123" is also used by POPULAR_IN_S1_CATEGORY and POPULAR_IN_S3_CATEGORY, so an
     * event id does not identify a single constant; mapping back from an id can land on any of the
     * three.
     */
    POPULAR_IN_S2_CATEGORY("1123"),
    POPULAR_REMIXED_ARTWORKS("1117"),
    S1_COLORING_BOOK("1133"),
    HOT_ARTISTS_IN_COLORING("1135"),
    POPULAR_IN_COLORING_ARTWORKS("1137"),
    POPULAR_IN_ONGOING_CHALLENGE("1139"),
    /**
     * S2_COLORING_BOOK repeats S1_COLORING_BOOK's "1133" in the same way.
     */
    S2_COLORING_BOOK("1133"),
    S_LIVE_DRAWING_BOOK("1141"),
    EASY_FOR_LIVE_DRAWINGS("1143"),
    POPULAR_IN_S3_CATEGORY("1123"),
    WINNERS_OF_LATEST_CHALLENGE("1145");

    private static final EnumEntries<SamsungAnalyticsSender$HomeCardItemEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventId;
    private final String screenId;

    SamsungAnalyticsSender$HomeCardItemEvent(String eventId) {
        this.eventId = eventId;
        // The constructor fixes the screen for every constant, so all item events report the same
        // screen as the list events.
        this.screenId = "101";
    }

    public static EnumEntries<SamsungAnalyticsSender$HomeCardItemEvent> getEntries() {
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
