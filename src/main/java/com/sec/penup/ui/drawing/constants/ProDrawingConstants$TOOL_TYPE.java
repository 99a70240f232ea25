package com.sec.penup.ui.drawing.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Drawing tool kinds. ENTRIES is built once from values() in declaration order, so reordering the
 * constants reorders getEntries().
 */
public enum ProDrawingConstants$TOOL_TYPE {
    BRUSH, SMUDGE, ERASER, FILL, SELECTION, TRANSFORM, EYEDROPPER;

    private static final EnumEntries<ProDrawingConstants$TOOL_TYPE> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ProDrawingConstants$TOOL_TYPE> getEntries() {
        return ENTRIES;
    }
}
