/*
 * Guest mode main tabs, which leave out MYFEED, so the later tabs move down one place: COLORING is
 * index 1 here but index 2 in the full tab set.
 */
package com.sec.penup.common;

public enum Enums$MainTabItemsForGuestMode {
    HOME(0, "HOME"),
    COLORING(1, "COLORING"),
    LIVE_DRAWING(2, "LIVE_DRAWING"),
    CHALLENGE(3, "CHALLENGE");

    private final int mIndex;
    private final String mItem;

    Enums$MainTabItemsForGuestMode(int index, String item) {
        this.mIndex = index;
        this.mItem = item;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Returns the stored name string rather than the value of name().
     */
    @Override
    public String toString() {
        return mItem;
    }
}
