/*
 * Lists five target-size decisions for a floating container; getEntries returns a list cached in
 * declaration order.
 */
package com.samsung.sesl.compose.component;

public enum FloatingContainerTargetSizeDecision {
    None,
    InitializeBaseline,
    ReplaceBaseline,
    StartSizeMotion,
    ResetMotion;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
