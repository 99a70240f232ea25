/*
 * Wraps the one coloring event as a ScreenEventInfo, pairing event id "COL0001" with screen id
 * "101"; getEntries returns the one-element entry list built once from values().
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$ColoringEvent implements ScreenEventInfo {
    USER_DESIGN_CREATE_COLORING_PAGE("COL0001");

    private static final EnumEntries<SamsungAnalyticsSender$ColoringEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventId;
    private final String screenId;

    SamsungAnalyticsSender$ColoringEvent(String eventId) {
        this.eventId = eventId;
        // Screen "101" is hard-coded here, so any constant added later reports the same screen.
        this.screenId = "101";
    }

    public static EnumEntries<SamsungAnalyticsSender$ColoringEvent> getEntries() {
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
