/*
 * Declares seven brush settings app bar actions; getEntries returns the EnumEntries built once
 * from values() when the class loads.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BrushSettingsAppBarAction {
    BACK,
    TOGGLE_FAVORITE,
    OPEN_MORE_MENU,
    RESET,
    RENAME,
    DUPLICATE,
    DELETE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
