/*
 * Lists four presence phases for a floating container, Absent through Exiting, with entries cached
 * in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum SeslFloatingContainerPresencePhase {
    Absent,
    Entering,
    Present,
    Exiting;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
