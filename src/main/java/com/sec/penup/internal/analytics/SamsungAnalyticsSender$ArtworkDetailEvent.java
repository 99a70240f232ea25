/*
 * Gives each artwork-detail coloring event a fixed event id paired with screen id "301", exposed
 * through the ScreenEventInfo getters so a constant can be passed wherever that interface is
 * expected.
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$ArtworkDetailEvent implements ScreenEventInfo {
    USER_DESIGN_START_COLORING("DTL0001"),
    ADMIN_START_COLORING("DTL0002");

    private static final EnumEntries<SamsungAnalyticsSender$ArtworkDetailEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventId;
    private final String screenId;

    SamsungAnalyticsSender$ArtworkDetailEvent(String eventId) {
        this.eventId = eventId;
        // Every constant gets the same screen id, because the constructor takes only the event id
        // and hard-codes the screen.
        this.screenId = "301";
    }

    public static EnumEntries<SamsungAnalyticsSender$ArtworkDetailEvent> getEntries() {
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
