/*
 * The three pen hover and touch states used for quick tools visibility; getEntries returns them as
 * a list built once at class load.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QuickToolsVisibilityHandler$HoverTouchState {
    INIT,
    HOVERING_WITH_BUTTON_PRESSED,
    ERASER_WITH_BUTTON_PRESSED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
