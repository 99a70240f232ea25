/*
 * Three brush view kinds, PEN, COLOR and UNKNOWN; getEntries returns a list built once from
 * values(), in that order.
 */
package com.samsung.android.sdk.pen.setting;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SpenBrushViewType {
    PEN,
    COLOR,
    UNKNOWN;

    private static final EnumEntries<SpenBrushViewType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SpenBrushViewType> getEntries() {
        return $ENTRIES;
    }
}
