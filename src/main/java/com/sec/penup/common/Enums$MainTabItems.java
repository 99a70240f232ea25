/*
 * Main tabs, each with a position index from 0 to 4 and a name string that toString returns.
 */
package com.sec.penup.common;

public enum Enums$MainTabItems {
    HOME(0, "HOME"),
    MYFEED(1, "MYFEED"),
    COLORING(2, "COLORING"),
    LIVE_DRAWING(3, "LIVE_DRAWING"),
    CHALLENGE(4, "CHALLENGE");

    private final int mIndex;
    private final String mItem;

    Enums$MainTabItems(int index, String item) {
        this.mIndex = index;
        this.mItem = item;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Returns the stored name string, which for every constant here matches the constant's own
     * name.
     */
    @Override
    public String toString() {
        return mItem;
    }
}
