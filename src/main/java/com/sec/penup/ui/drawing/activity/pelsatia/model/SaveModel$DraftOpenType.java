/*
 * Three states for how a draft was opened: none, saved or auto-saved.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model;

enum SaveModel$DraftOpenType {
    NONE,
    SAVED,
    AUTO_SAVED;

    /**
     * Built once from values() in the static block; getEntries always returns this same list.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES;

    static {
        SaveModel$DraftOpenType[] values = values();
        $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values);
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
