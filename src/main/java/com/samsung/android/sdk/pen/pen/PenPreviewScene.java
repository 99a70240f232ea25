package com.samsung.android.sdk.pen.pen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Two preview scenes; getEntries returns both in declaration order, from a list built once when
 * the enum loads.
 */
public enum PenPreviewScene {
    DEFAULT,
    PEN_SIZE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
