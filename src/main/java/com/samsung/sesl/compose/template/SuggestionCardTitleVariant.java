/*
 * Lists three title variants, OneColumn, OneColumnCustom and TwoColumn, with ordinals 0 to 2 and
 * an entries list built once at class load.
 */
package com.samsung.sesl.compose.template;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SuggestionCardTitleVariant {
    OneColumn,
    OneColumnCustom,
    TwoColumn;

    private static final EnumEntries<SuggestionCardTitleVariant> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SuggestionCardTitleVariant> getEntries() {
        return $ENTRIES;
    }
}
