/*
 * Names the content and shadow slots of a shadow box, cached in declaration order.
 */
package com.samsung.sesl.compose.component;

enum SeslShadowBoxSlots {
    Content,
    Shadow;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
