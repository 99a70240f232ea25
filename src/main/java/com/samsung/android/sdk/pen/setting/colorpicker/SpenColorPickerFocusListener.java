/*
 * Single-method callback, with no arguments, signalling that focus was gained.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

public interface SpenColorPickerFocusListener {
    void onFocused();
}
