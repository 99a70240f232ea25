/*
 * Enumerates three slots, Leading, Title and Body, and exposes them through an entries list built
 * once at class load.
 */
package com.samsung.sesl.compose.template;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum InlineTipContentSlot {
    Leading,
    Title,
    Body;

    private static final EnumEntries<InlineTipContentSlot> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<InlineTipContentSlot> getEntries() {
        return $ENTRIES;
    }
}
