/*
 * Callback that receives a changed color both as an int and as an HSV array.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

public interface OnColorChangeListener {
    void onColorChanged(int color, float[] hsv);
}
