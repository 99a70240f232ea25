/*
 * Callback interface that receives a color as a float array together with an int argument.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

public interface SpenColorPickerDataChangedListener {
    void onColorChanged(int i, float[] color);
}
