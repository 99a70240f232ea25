/*
 * Contract for a color view: take a picker color, report touch-ups to a listener, and release.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

public interface SpenColorViewInterface {
    void release();

    void setPickerColor(SpenPickerColor spenPickerColor);

    void setTouchUpListener(SpenColorViewTouchUpListener spenColorViewTouchUpListener);
}
