/*
 * Maps the drawing screen's more-options actions (reference, timelapse start and save, the
 * recording switch) to event ids, all reported under screen id "550" through ScreenEventInfo.
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$DrawingMoreOptions implements ScreenEventInfo {
    REFERENCE_START("5510"),
    TIMELAPSE_START("5511"),
    TIMELAPSE_SAVED("5521"),
    RECORD_TIMELAPSE_SWITCH("5523");

    /**
     * Fixed at class initialization; reordering the constants changes both the getEntries order
     * and every ordinal.
     */
    private static final EnumEntries<SamsungAnalyticsSender$DrawingMoreOptions> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventId;
    private final String screenId;

    SamsungAnalyticsSender$DrawingMoreOptions(String eventId) {
        this.eventId = eventId;
        this.screenId = "550";
    }

    public static EnumEntries<SamsungAnalyticsSender$DrawingMoreOptions> getEntries() {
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
