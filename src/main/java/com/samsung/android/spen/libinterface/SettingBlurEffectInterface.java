/*
 * Declares the blur operations for a view's background: applying and clearing a blur on a view,
 * plus setting its color, corner radii, source bitmap, canvas scale, color curve and radius. Every
 * method declares a checked exception, so callers must handle failures.
 */
package com.samsung.android.spen.libinterface;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Interface for blur effect-related functionality.
 */
public interface SettingBlurEffectInterface {
    void applyBlur(View view) throws Exception;

    void clearBlur(View view) throws Exception;

    void setBackgroundColor(int color) throws Exception;

    void setBackgroundCornerRadius(float cornerRadius) throws Exception;

    /**
     * Takes the four corner radii in the order bottom-left, top-left, bottom-right, top-right,
     * which is not clockwise.
     */
    void setBackgroundCornerRadius(float bottomLeft, float topLeft, float bottomRight,
            float topRight) throws Exception;

    void setBitmap(Bitmap mBitmap) throws Exception;

    void setCanvasScale(int canvasScale) throws Exception;

    void setColorCurve(float value, float value2, float value3, float value5, float value6,
            float value7) throws Exception;

    void setColorCurvePreset(int presetName) throws Exception;

    void setRadius(int mRadius) throws Exception;
}
