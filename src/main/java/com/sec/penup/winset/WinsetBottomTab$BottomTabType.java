/*
 * Two bottom-tab kinds; getEntries returns one object built from values() when the enum loads.
 */
package com.sec.penup.winset;

public enum WinsetBottomTab$BottomTabType {
    ICON_TEXT,
    FEED_SOCIAL_VIEW;

    private static final kotlin.enums.a_2 $ENTRIES = kotlin.enums.b_2.a(values());

    public static kotlin.enums.a_2 getEntries() {
        return $ENTRIES;
    }
}
