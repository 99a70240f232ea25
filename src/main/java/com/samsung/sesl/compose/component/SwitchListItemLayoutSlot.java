/*
 * Two layout slot identifiers, Content and Switch. Their entries are built once from values() and
 * cached, so getEntries returns the same list on every call.
 */
package com.samsung.sesl.compose.component;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum SwitchListItemLayoutSlot {
    Content,
    Switch;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
