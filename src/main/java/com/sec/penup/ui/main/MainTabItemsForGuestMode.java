/*
 * Guest-mode tab set without MYFEED, so indices shift: COLORING is 1 here but 2 in the full set,
 * and CHALLENGE is 3 instead of 4.
 */
package com.sec.penup.ui.main;

public enum MainTabItemsForGuestMode {
    HOME(0, "HOME"),
    COLORING(1, "COLORING"),
    LIVE_DRAWING(2, "LIVE_DRAWING"),
    CHALLENGE(3, "CHALLENGE");

    private final int mIndex;
    private final String mItem;

    MainTabItemsForGuestMode(int index, String item) {
        mIndex = index;
        mItem = item;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public String toString() {
        return mItem;
    }
}
