/*
 * Holds one palette entry: an index, copies of its color, name and visible-color arrays, and a
 * used flag that starts false and is set or flipped later.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

class SpenColorSettingItem {
    private int[] mColors;
    private int[] mVisibleColors;
    private int mIndex;
    private boolean mIsUsed;
    private String[] mNames;

    public SpenColorSettingItem(int index, int[] colors, String[] names, int[] visibleColors) {
        mIndex = index;

        mColors = new int[colors.length];
        // Sized by colors, so visibleColors longer than colors makes arraycopy throw; a shorter
        // one leaves trailing zeros.
        mVisibleColors = new int[colors.length];

        System.arraycopy(colors, 0, mColors, 0, colors.length);

        // Null names leaves mNames null, so getNames returns null.
        if (names != null) {
            mNames = new String[names.length];
            System.arraycopy(names, 0, mNames, 0, names.length);
        }
        
        System.arraycopy(visibleColors, 0, mVisibleColors, 0, visibleColors.length);

        mIsUsed = false;
    }

    /**
     * Returns the stored array itself, so caller edits change this item.
     */
    public int[] getColors() {
        return mColors;
    }

    public int getIndex() {
        return mIndex;
    }

    public String[] getNames() {
        return mNames;
    }

    public int[] getVisibleColors() { return mVisibleColors; }

    public boolean isUsed() {
        return mIsUsed;
    }

    public void setUsed(boolean value) {
        mIsUsed = value;
    }

    /**
     * Flips the flag and returns its new value: false becomes true and returns true.
     */
    public boolean toggle() {
        mIsUsed = !mIsUsed;
        return mIsUsed;
    }
}
