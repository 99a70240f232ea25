/*
 * Main tabs in display order, with indices 0 to 4; toString returns a label equal to the
 * constant's name, so each tab has both an index and a label.
 */
package com.sec.penup.ui.main;

public enum MainTabItems {
    HOME(0, "HOME"),
    MYFEED(1, "MYFEED"),
    COLORING(2, "COLORING"),
    LIVE_DRAWING(3, "LIVE_DRAWING"),
    CHALLENGE(4, "CHALLENGE");

    private final int mIndex;
    private final String mItem;


    MainTabItems(int index, String item) {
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
