/*
 * Lists the categories a log message can be tagged with, such as server, network, UI,
 * authentication, I/O and cache, and exposes them as a Kotlin EnumEntries list.
 */
package com.sec.penup.common.tools;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PLog$LogCategory {
    SERVER,
    NETWORK,
    UI,
    SSO_AUTH,
    SNS_AUTH,
    COMMON,
    IO,
    CACHE,
    OBSERVER;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
