/*
 * Maps quick-tools panel actions such as undo, redo, tool switches and color picking to "QTLS"
 * event ids under screen "601", each exposed through ScreenEventInfo.
 */
package com.sec.penup.internal.analytics;

import app.analytics.ScreenEventInfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SamsungAnalyticsSender$QuickToolsEvent implements ScreenEventInfo {
    UNDO("QTLS6001"),
    REDO("QTLS6002"),
    THICKNESS_AND_TRANSPARENCY("QTLS6003"),
    COLOR_LIST("QTLS6004"),
    BRUSHES("QTLS6005"),
    SMUDGES("QTLS6006"),
    ERASERS("QTLS6007"),
    CALL_QUICK_TOOLS("QTLS6008"),
    /**
     * Ids are not sequential in declaration order: this constant is "QTLS6014" while the next two
     * are "QTLS6010" and "QTLS6011", and "QTLS6009" and "QTLS6012" do not appear, so ids cannot be
     * derived from ordinals.
     */
    BACK_TO_DEFAULT_MODE_FROM_SLIDER("QTLS6014"),
    COLOR_PICKER("QTLS6010"),
    EYEDROPPER_TOOL("QTLS6011"),
    BACK_TO_DEFAULT_MODE_FROM_COLOR_PALETTE("QTLS6013");

    private static final EnumEntries<SamsungAnalyticsSender$QuickToolsEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String eventId;
    private final String screenId;

    SamsungAnalyticsSender$QuickToolsEvent(String eventId) {
        this.eventId = eventId;
        this.screenId = "601";
    }

    public static EnumEntries<SamsungAnalyticsSender$QuickToolsEvent> getEntries() {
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
