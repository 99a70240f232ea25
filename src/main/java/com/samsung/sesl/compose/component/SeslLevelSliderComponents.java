/*
 * Names the thumb and track of a level slider; entries is built once from values() in declaration
 * order.
 */
package com.samsung.sesl.compose.component;

enum SeslLevelSliderComponents {
    THUMB,
    TRACK;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
