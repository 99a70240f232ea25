/*
 * Picker color theme that extends the normal color theme and returns each color unchanged as its
 * content color.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import com.samsung.android.sdk.pen.util.color.SpenNormalColorTheme;

public final class SpenPickerNormalColorTheme extends SpenNormalColorTheme implements SpenIPickerColorTheme {
    @Override // com.samsung.android.sdk.pen.setting.colorpicker.SpenIPickerColorTheme
    public boolean getContentColor(float[] color, float[] contentColor) {
        // A null on either side yields false and leaves contentColor untouched.
        if (color == null || contentColor == null) {
            return false;
        }
        // Copies color.length entries, so contentColor must be at least that long or arraycopy
        // throws; for example, a 3-element color needs 3 slots.
        System.arraycopy(color, 0, contentColor, 0, color.length);
        return true;
    }
}
