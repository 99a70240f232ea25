/*
 * Callback for a palette swipe, given c and a direction value.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

public interface OnPaletteSwipeListener{
    void onPaletteSwipe(int c, int direction);
}
