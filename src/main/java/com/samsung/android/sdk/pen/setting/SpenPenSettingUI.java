package com.samsung.android.sdk.pen.setting;

/**
 * Common type of the pen setting UI parts (palette, colour picker, colour setting and eyedropper
 * managers). Its users call no member of it.
 */
public interface SpenPenSettingUI {
}
