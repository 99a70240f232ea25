/*
 * Two chip shapes, RECTANGLE and CIRCLE; getEntries returns a list built once from values(), in
 * declaration order.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ColorChipShape {
    RECTANGLE,
    CIRCLE;

    private static final EnumEntries<ColorChipShape> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ColorChipShape> getEntries() {
        return $ENTRIES;
    }
}
