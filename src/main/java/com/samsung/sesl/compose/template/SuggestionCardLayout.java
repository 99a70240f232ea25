/*
 * Lists two layout choices, OneColumn then TwoColumn, and returns them from an entries list built
 * once at class load.
 */
package com.samsung.sesl.compose.template;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SuggestionCardLayout {
    OneColumn,
    TwoColumn;

    private static final EnumEntries<SuggestionCardLayout> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SuggestionCardLayout> getEntries() {
        return $ENTRIES;
    }
}
