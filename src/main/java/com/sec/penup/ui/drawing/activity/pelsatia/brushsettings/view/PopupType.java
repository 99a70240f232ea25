/*
 * Declares eight brush settings popup kinds, from STROKE_SIZE to TILT; getEntries returns the
 * EnumEntries built once from values().
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PopupType {
    STROKE_SIZE,
    OPACITY,
    STROKE_PATH,
    SHAPE,
    GRAIN,
    TAPER,
    PRESSURE,
    TILT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
