/*
 * Theme hook that takes two float arrays and returns a boolean for a content color.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

public interface SpenIPickerColorTheme {
    boolean getContentColor(float[] fArr, float[] fArr2);
}
