package com.samsung.android.sdk.pen.engine;

/**
 * Callback with the color that the color picker (eyedropper) took from the canvas.
 */
public interface SpenColorPickerListener {

    void onColorPicked(int color, float x, float y);
}
