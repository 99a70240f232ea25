/*
 * Lists the drawer tab kinds, from HOME to SETTINGS, and exposes them as Kotlin EnumEntries.
 */
package com.sec.penup.ui.main;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum DrawerTabViewAdapter$DrawerTabItemType {
    HOME,
    MY_FEED,
    COLORING,
    LIVE_DRAWING,
    DRAWING,
    POST_IMAGES,
    DRAFT,
    CHALLENGE,
    PHOTO_DRAWING,
    SETTINGS;

    /**
     * Built once from values() when the enum initializes, in declaration order; getEntries hands
     * back this same list on each call.
     */
    private static final EnumEntries<DrawerTabViewAdapter$DrawerTabItemType> $ENTRIES =
            EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DrawerTabViewAdapter$DrawerTabItemType> getEntries() {
        return $ENTRIES;
    }
}
