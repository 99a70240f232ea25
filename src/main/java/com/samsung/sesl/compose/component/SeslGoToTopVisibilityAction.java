/*
 * Lists six visibility actions for a go-to-top control, from plain show or hide to delayed hides;
 * entries is cached in declaration order.
 */
package com.samsung.sesl.compose.component;

public enum SeslGoToTopVisibilityAction {
    Show,
    Hide,
    Keep,
    IdleHideAfterDelay,
    RevealThenIdleHideAfterDelay,
    IdleRevealThenIdleHideAfterDelay;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
