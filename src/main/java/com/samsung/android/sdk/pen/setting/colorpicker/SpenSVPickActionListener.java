/*
 * Receives a selected color from a picker as three float components.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

public interface SpenSVPickActionListener {
    void onColorSelected(float f, float f2, float f3);
}
