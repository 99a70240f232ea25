/*
 * The four screen edges in declaration order, which fixes their ordinals. getEntries returns an
 * EnumEntries list cached at class load.
 */
package com.samsung.sesl.compose.foundation;

public enum SeslHoverScrollEdge {
    Left,
    Top,
    Right,
    Bottom;

    private static final kotlin.enums.EnumEntries<SeslHoverScrollEdge> $ENTRIES =
            kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SeslHoverScrollEdge> getEntries() {
        return $ENTRIES;
    }
}
