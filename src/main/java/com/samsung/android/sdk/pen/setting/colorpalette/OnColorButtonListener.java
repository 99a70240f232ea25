/*
 * Callback for a chosen palette color, given its position and a long-click flag.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

public interface OnColorButtonListener {
    void onColorSelected(int color, int index, boolean isLongClick);
}
