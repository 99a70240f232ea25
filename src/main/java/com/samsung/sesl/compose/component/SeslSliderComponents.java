/*
 * Names the thumb and track of a slider, with entries cached in declaration order.
 */
package com.samsung.sesl.compose.component;

enum SeslSliderComponents {
    THUMB,
    TRACK;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
