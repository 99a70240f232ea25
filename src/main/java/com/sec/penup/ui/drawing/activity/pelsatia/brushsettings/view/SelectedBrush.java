/*
 * Two-value choice between the PRIMARY and SECONDARY brush; getEntries returns EnumEntries built
 * once from values() when the class loads.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectedBrush {
    PRIMARY,
    SECONDARY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
