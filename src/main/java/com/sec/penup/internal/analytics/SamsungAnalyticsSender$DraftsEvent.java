/*
 * Holds the drafts export event as a ScreenEventInfo with event id "DRAF0001" and screen id "104",
 * both fixed when the enum class initializes.
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$DraftsEvent implements ScreenEventInfo {
    EXPORT("DRAF0001");

    /**
     * Built once from values(), so getEntries hands back the same list, in declaration order, on
     * every call.
     */
    private static final EnumEntries<SamsungAnalyticsSender$DraftsEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventId;
    private final String screenId;

    SamsungAnalyticsSender$DraftsEvent(String eventId) {
        this.eventId = eventId;
        this.screenId = "104";
    }

    public static EnumEntries<SamsungAnalyticsSender$DraftsEvent> getEntries() {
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
