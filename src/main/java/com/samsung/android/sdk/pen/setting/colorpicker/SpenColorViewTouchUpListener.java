package com.samsung.android.sdk.pen.setting.colorpicker;

/**
 * Single callback, invoked when a touch on a color view ends.
 */
public interface SpenColorViewTouchUpListener {
    void onTouchUp();
}
