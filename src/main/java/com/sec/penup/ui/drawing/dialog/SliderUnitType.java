/*
 * Lists slider value units; getEntries returns a Kotlin EnumEntries list of the three constants in
 * declaration order.
 */
package com.sec.penup.ui.drawing.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SliderUnitType {
    NONE,
    PERCENT,
    DEGREE;

    public static EnumEntries<SliderUnitType> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<SliderUnitType> ENTRIES = EnumEntriesKt.enumEntries(values());
}
