package com.sec.penup.internal.sketchFilter;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Kinds of change applied to a sketch image. getEntries keeps declaration order.
 */
public enum SketchImage$Type {
    CHANGE_IMAGE,
    CHANGE_CONTRAST,
    CHANGE_COLOR_EDGE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
