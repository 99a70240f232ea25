/*
 * Fifteen toolbar tool identifiers with no fields of their own. Any code that relies on their
 * ordinals depends on this declaration order, so inserting or moving a constant changes later
 * ordinals.
 */
package com.sec.penup.ui.drawing.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProDrawingConstants$ToolButton {
    UNDO,
    REDO,
    LAYER,
    HIDE_TOOL_IN_TOOLBAR,
    FLOATING_SHOW_HIDE_TOOL,
    FLOATING_CLIPBOARD,
    RECORD,
    BRUSH,
    SMUDGE,
    ERASER,
    FILL,
    SELECTION,
    TRANSFORM,
    TIMELAPSE,
    GUIDE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
