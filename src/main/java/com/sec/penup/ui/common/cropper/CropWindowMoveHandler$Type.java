/*
 * Parts of a crop window that a drag can act on: four corners, four edges and the centre.
 */
package com.sec.penup.ui.common.cropper;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CropWindowMoveHandler$Type {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CENTER;

    /**
     * All constants in declaration order, built once and returned by getEntries.
     */
    private static final EnumEntries<CropWindowMoveHandler$Type> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CropWindowMoveHandler$Type> getEntries() {
        return entries;
    }
}
