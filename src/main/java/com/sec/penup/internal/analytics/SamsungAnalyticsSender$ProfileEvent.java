/*
 * Maps profile-screen actions (share, email edit and coloring-page creation) to "PROF" event ids
 * under screen "103", read through ScreenEventInfo.
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$ProfileEvent implements ScreenEventInfo {
    SHARE_PROFILE("PROF0001"),
    EDIT_EMAIL("PROF0002"),
    POSTED_CREATE_COLORING_PAGE("PROF0003");

    private static final EnumEntries<SamsungAnalyticsSender$ProfileEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventId;
    private final String screenId;

    SamsungAnalyticsSender$ProfileEvent(String eventId) {
        this.eventId = eventId;
        // Fixed for every constant, so a new profile event added here reports screen "103" without
        // further change.
        this.screenId = "103";
    }

    public static EnumEntries<SamsungAnalyticsSender$ProfileEvent> getEntries() {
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
