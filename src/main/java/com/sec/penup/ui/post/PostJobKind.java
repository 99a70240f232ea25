/*
 * Names two kinds of post job; getEntries returns both constants in declaration order.
 */
package com.sec.penup.ui.post;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PostJobKind {
    ARTWORK_UPLOAD,
    COLORING_PAGE_ONLY;

    private static final EnumEntries<PostJobKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PostJobKind> getEntries() {
        return $ENTRIES;
    }
}
