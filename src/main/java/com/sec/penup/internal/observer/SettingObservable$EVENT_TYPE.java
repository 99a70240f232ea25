package com.sec.penup.internal.observer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Setting event kinds, with names that mirror the SettingDataObserver callbacks. getEntries keeps
 * declaration order.
 */
public enum SettingObservable$EVENT_TYPE {
    EVENT_RECENT_UPDATED,
    EVENT_RECENT_COUNT_CHANGED,
    EVENT_RECENT_ARTWORK_LAUNCH,
    EVENT_RECENT_PROFILE_LAUNCH,
    EVENT_NOTICE_CLEAR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
