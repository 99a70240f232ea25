/*
 * Single-method callback, with no arguments, for an eyedropper button click.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

public interface SpenColorPickerEyedropperListener {
    void onEyedropperButtonClicked();
}
