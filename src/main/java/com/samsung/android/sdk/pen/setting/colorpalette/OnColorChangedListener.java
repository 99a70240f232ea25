/*
 * Color change callback, overloaded with an HSV array plus a type, or with int values.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

public interface OnColorChangedListener {
    void onColorChanged(int color, float[] hsv, int type);

    void onColorChanged(int color, int[] values);
}
