/*
 * Three tool kinds, each carrying an int code equal to its ordinal (0, 1, 2), which getValue
 * returns. The entries list is built once when the class loads and is shared.
 */
package com.sec.penup.ui.drawing.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProDrawingConstants$BrushStatToolType {
    BRUSH(0),
    SMUDGE(1),
    ERASER(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    ProDrawingConstants$BrushStatToolType(int value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
