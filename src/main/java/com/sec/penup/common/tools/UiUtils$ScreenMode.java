/*
 * Names the screen layouts the UI tells apart: normal, large screen and phone in landscape. Also
 * exposes them as a Kotlin entries list.
 */
package com.sec.penup.common.tools;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UiUtils$ScreenMode {
    NORMAL,
    LARGE_SCREEN,
    PHONE_LANDSCAPE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
