/*
 * Two states, IDLE and DOWNLOADING; getEntries returns an EnumEntries list built once from
 * values().
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdminBrushDownloadManager$Status {
    IDLE,
    DOWNLOADING;

    private static final EnumEntries<AdminBrushDownloadManager$Status> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AdminBrushDownloadManager$Status> getEntries() {
        return $ENTRIES;
    }
}
