/*
 * Maps the timelapse length and soundtrack settings to event ids "2010" and "2021" under screen
 * "201", exposed through ScreenEventInfo.
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$TimelapseSettingsEvent implements ScreenEventInfo {
    LENGTH("2010"),
    SOUNDTRACK("2021");

    private static final EnumEntries<SamsungAnalyticsSender$TimelapseSettingsEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventId;
    private final String screenId;

    SamsungAnalyticsSender$TimelapseSettingsEvent(String eventId) {
        this.eventId = eventId;
        // Both constants share screen "201", so only the event id distinguishes a length change
        // from a soundtrack change.
        this.screenId = "201";
    }

    public static EnumEntries<SamsungAnalyticsSender$TimelapseSettingsEvent> getEntries() {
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
