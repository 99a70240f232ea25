package com.sec.penup.ui.drawing.constants;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Two toolbar button rendering types with no extra data. The entries list is built once and
 * cached.
 */
public enum ProDrawingConstants$ToolButtonType {
    IMAGE_BUTTON,
    VIEW_WITH_IMAGE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
