/*
 * Three timelapse file states, idle, deleting and exporting, with a cached EnumEntries list in
 * declaration order.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TimelapseFileOperation {
    IDLE,
    DELETING,
    EXPORTING;

    private static final EnumEntries<TimelapseFileOperation> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TimelapseFileOperation> getEntries() {
        return $ENTRIES;
    }
}
