package com.samsung.android.sdk.pen.setting.colorpicker;

/**
 * Receives a named int value with three float components on each update.
 */
public interface SpenPickerColorEventListener {
    void update(String name, int value, float x, float y, float z);
}
