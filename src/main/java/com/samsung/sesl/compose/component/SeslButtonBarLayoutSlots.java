/*
 * Names three button bar layout slots, with entries created once from values() in declaration
 * order.
 */
package com.samsung.sesl.compose.component;

enum SeslButtonBarLayoutSlots {
    MeasureButton,
    Buttons,
    Divider;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
