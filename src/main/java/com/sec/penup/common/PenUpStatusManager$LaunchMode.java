package com.sec.penup.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order fixes each ordinal() and the order of getEntries().
 */
public enum PenUpStatusManager$LaunchMode {
    GENERAL,
    SHARE_VIA,
    APP_SHORTCUT_START_COLORING,
    APP_SHORTCUT_START_DRAWING,
    APP_SHORTCUT_START_PHOTO_DRAWING,
    DEEP_LINK_ARTWORK,
    DEEP_LINK_COLORING_PAGE,
    DEEP_LINK_LIVE_DRAWING_PAGE,
    DEEP_LINK_NOTICE,
    DEEP_LINK_CHALLENGE,
    DEEP_LINK_CHALLENGE_LIST,
    DEEP_LINK_HOF,
    DEEP_LINK_PROFILE;

    /**
     * Built once from values(), so every caller shares one list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
