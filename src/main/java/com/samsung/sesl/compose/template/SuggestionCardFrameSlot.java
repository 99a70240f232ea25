/*
 * Enumerates two slots, Content then Dismiss, with an entries list built once when the class
 * loads.
 */
package com.samsung.sesl.compose.template;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum SuggestionCardFrameSlot {
    Content,
    Dismiss;

    private static final EnumEntries<SuggestionCardFrameSlot> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SuggestionCardFrameSlot> getEntries() {
        return $ENTRIES;
    }
}
