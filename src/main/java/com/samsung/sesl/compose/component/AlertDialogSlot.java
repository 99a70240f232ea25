/*
 * Names the three alert dialog slots, with entries cached once from values() in declaration order.
 */
package com.samsung.sesl.compose.component;

enum AlertDialogSlot {
    Title,
    Content,
    Buttons;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
