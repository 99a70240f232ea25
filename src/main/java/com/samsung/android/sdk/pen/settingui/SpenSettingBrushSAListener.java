/*
 * Joins the pen-setting logging interfaces into one listener type and adds a pen-click event.
 */
package com.samsung.android.sdk.pen.settingui;

/**
 * @exclude
 */
public interface SpenSettingBrushSAListener extends PenPaletteLoggingListener, ColorSettingsLoggingListener,ColorPickerLoggingListener, EyedropperLoggingListener, BrushSettingLoggingListener,EraserSettingLoggingListener {
    void onPenClicked();
}
