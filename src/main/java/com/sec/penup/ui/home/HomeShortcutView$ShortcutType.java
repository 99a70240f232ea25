/*
 * Five home shortcut types, declared from DRAWING to CHALLENGES. ShortcutTypeSwitchMap indexes its
 * table by their ordinals.
 */
package com.sec.penup.ui.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeShortcutView$ShortcutType {
    DRAWING,
    PHOTO_DRAWING,
    POST_IMAGES,
    DRAFTS,
    CHALLENGES;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
