/*
 * Lists three interaction states for a result view, with entries cached once in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum ResultViewInteractionState {
    Idle,
    Move,
    Resize;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
