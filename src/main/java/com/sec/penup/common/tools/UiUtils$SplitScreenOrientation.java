/*
 * Names the ways a split screen can be arranged: none, side by side, or stacked top and bottom.
 * Also exposes them as a Kotlin entries list.
 */
package com.sec.penup.common.tools;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UiUtils$SplitScreenOrientation {
    NONE,
    LEFT_RIGHT,
    TOP_BOTTOM;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
