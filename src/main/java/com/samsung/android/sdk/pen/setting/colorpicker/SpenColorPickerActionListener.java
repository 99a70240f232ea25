/*
 * Callbacks a color picker fires for picker changes, seek bar changes and recent-color picks.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

public interface SpenColorPickerActionListener {
    void onColorPickerChanged(int i);

    void onColorSeekBarChanged();

    void onRecentColorSelected();
}
