/*
 * Maps drawing-settings options to event ids under the shared screen id "551", read through
 * ScreenEventInfo. The ids skip "5502", so an id cannot be computed from a constant's ordinal:
 * QUICK_TOOLS, at ordinal 4, is "5506" rather than "5505".
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$DrawingSettingsEvent implements ScreenEventInfo {
    ROTATE_CANVAS("5501"),
    GESTURES("5503"),
    SHOW_BRUSH_TEXTURE_ON_POINTER("5504"),
    AUTO_FIX_LINES_AND_SHAPES("5505"),
    QUICK_TOOLS("5506");

    private static final EnumEntries<SamsungAnalyticsSender$DrawingSettingsEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventId;
    private final String screenId;

    SamsungAnalyticsSender$DrawingSettingsEvent(String eventId) {
        this.eventId = eventId;
        this.screenId = "551";
    }

    public static EnumEntries<SamsungAnalyticsSender$DrawingSettingsEvent> getEntries() {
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
