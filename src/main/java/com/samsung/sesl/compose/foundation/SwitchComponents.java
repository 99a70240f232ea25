/*
 * Package-private enum naming the two switch parts, THUMB and TRACK, with EnumEntries cached once
 * at class load.
 */
package com.samsung.sesl.compose.foundation;

enum SwitchComponents {
    THUMB,
    TRACK;

    private static final kotlin.enums.EnumEntries<SwitchComponents> $ENTRIES =
            kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SwitchComponents> getEntries() {
        return $ENTRIES;
    }
}
