/*
 * Maps home-screen navigation and share actions to event ids, all under screen id "101", the same
 * screen the home card events report.
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$HomeEvent implements ScreenEventInfo {
    PROFILE("1001"),
    SEARCH("1002"),
    ACTIVITIES("1003"),
    DRAWING("1004"),
    PHOTO_DRAWING("1005"),
    POST_IMAGES("1006"),
    DRAFTS("1007"),
    HOME("1008"),
    MY_FEED("1009"),
    COLORING("1010"),
    LIVE_DRAWING("1011"),
    CHALLENGES("1012"),
    /**
     * The share ids use a prefixed format ("CHAL0001", "HOF0001") unlike the numeric ids around
     * them. The final constant, "1013", comes after them, so ordinal order does not follow id
     * order.
     */
    SHARE_CHALLENGE("CHAL0001"),
    SHARE_HOF("HOF0001"),
    PHOTO_DRAWING_SELECT_YOUR_CANVAS("1013");

    private static final EnumEntries<SamsungAnalyticsSender$HomeEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventId;
    private final String screenId;

    SamsungAnalyticsSender$HomeEvent(String eventId) {
        this.eventId = eventId;
        this.screenId = "101";
    }

    public static EnumEntries<SamsungAnalyticsSender$HomeEvent> getEntries() {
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
