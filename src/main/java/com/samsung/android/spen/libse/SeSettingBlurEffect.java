/*
 * Adapts a platform blur builder to the shared blur-effect interface. The constructor creates one
 * SemBlurInfo.Builder for the given mode, and the setters store radius, colors, corner radii,
 * bitmap, scale and color curve on that single builder. applyBlur then builds a SemBlurInfo from
 * it and attaches it to a view. Since the builder is shared state, settings accumulate across
 * calls and must be made before applyBlur for a view to receive them. Runtime failures from the
 * platform become checked Exceptions that keep the original as cause.
 */
package com.samsung.android.spen.libse;

import android.graphics.Bitmap;
import android.view.SemBlurInfo;
import android.view.View;

import com.samsung.android.spen.libinterface.SettingBlurEffectInterface;

public class SeSettingBlurEffect implements SettingBlurEffectInterface {
    public static final int BLUR_MODE_CANVAS = 2;
    public static final int BLUR_MODE_WINDOW = 0;

    /**
     * Assigned once in the constructor, which throws instead of finishing if creation fails; every
     * setter mutates this same instance.
     */
    private SemBlurInfo.Builder builder = null;

    public SeSettingBlurEffect(int effectMode) throws Exception {
        try {
            builder = new SemBlurInfo.Builder(effectMode);
        } catch (RuntimeException e) {
            throw new Exception("Failed to create SemBlurInfo.Builder: " + e.getMessage(), e);
        } catch (Error e) {
            throw new Exception("SemBlurInfo.Builder not available: " + e.getMessage(), e);
        }
    }

    @Override
    public void applyBlur(View widget) throws Exception {
        if (builder == null) {
            throw new Exception("Builder is not initialized");
        }
        if (widget == null) {
            throw new Exception("View cannot be null");
        }
        try {
            // build() uses whatever settings the builder holds at this moment, so only setters
            // called before this point reach the view.
            SemBlurInfo info = builder.build();
            widget.semSetBlurInfo(info);
        } catch (RuntimeException e) {
            throw new Exception("Failed to apply blur effect: " + e.getMessage(), e);
        }
    }

    @Override
    public void clearBlur(View widget) throws Exception {
        if (widget == null) {
            throw new Exception("View cannot be null");
        }
        try {
            // Clears by handing the view null instead of built info; the builder is not consulted,
            // so no initialization check is needed and stored settings remain for a later
            // applyBlur.
            widget.semSetBlurInfo(null);
        } catch (RuntimeException e) {
            throw new Exception("Failed to clear blur effect: " + e.getMessage(), e);
        }
    }

    @Override
    public void setBackgroundColor(int color) throws Exception {
        if (builder == null) {
            throw new Exception("Builder is not initialized");
        }
        try {
            builder.setBackgroundColor(color);
        } catch (RuntimeException e) {
            throw new Exception("Failed to set background color: " + e.getMessage(), e);
        }
    }

    @Override
    public void setBackgroundCornerRadius(float cornerRadius) throws Exception {
        if (builder == null) {
            throw new Exception("Builder is not initialized");
        }
        try {
            builder.setBackgroundCornerRadius(cornerRadius);
        } catch (RuntimeException e) {
            throw new Exception("Failed to set background corner radius: " + e.getMessage(), e);
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) throws Exception {
        if (builder == null) {
            throw new Exception("Builder is not initialized");
        }
        // A null bitmap is rejected here with its own message rather than being passed on to the
        // builder.
        if (bitmap == null) {
            throw new Exception("Bitmap cannot be null");
        }
        try {
            builder.setBitmap(bitmap);
        } catch (RuntimeException e) {
            throw new Exception("Failed to set bitmap: " + e.getMessage(), e);
        }
    }

    @Override
    public void setCanvasScale(int scale) throws Exception {
        if (builder == null) {
            throw new Exception("Builder is not initialized");
        }
        try {
            builder.setCanvasScale(scale);
        } catch (RuntimeException e) {
            throw new Exception("Failed to set canvas scale: " + e.getMessage(), e);
        }
    }

    @Override
    public void setColorCurve(float grayscaleFactor, float brightness1, float saturation,
                             float contrast, float brightness2, float brightness3) throws Exception {
        if (builder == null) {
            throw new Exception("Builder is not initialized");
        }
        try {
            // The six curve values are forwarded in the order received; all are floats, so a
            // caller that swaps two of them gets no compile error.
            builder.setColorCurve(grayscaleFactor, brightness1, saturation, contrast,
                brightness2, brightness3);
        } catch (RuntimeException e) {
            throw new Exception("Failed to set color curve: " + e.getMessage(), e);
        }
    }

    @Override
    public void setColorCurvePreset(int presetType) throws Exception {
        if (builder == null) {
            throw new Exception("Builder is not initialized");
        }
        try {
            builder.setColorCurvePreset(presetType);
        } catch (RuntimeException e) {
            throw new Exception("Failed to set color curve preset: " + e.getMessage(), e);
        }
    }

    @Override
    public void setRadius(int radius) throws Exception {
        if (builder == null) {
            throw new Exception("Builder is not initialized");
        }
        try {
            builder.setRadius(radius);
        } catch (RuntimeException e) {
            throw new Exception("Failed to set blur radius: " + e.getMessage(), e);
        }
    }

    @Override
    public void setBackgroundCornerRadius(float topLeft, float topRight,
                                         float bottomRight, float bottomLeft) throws Exception {
        if (builder == null) {
            throw new Exception("Builder is not initialized");
        }
        try {
            // Per-corner variant of the single-radius overload; the four radii run clockwise from
            // top-left and are passed through unchanged.
            builder.setBackgroundCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
        } catch (RuntimeException e) {
            throw new Exception("Failed to set background corner radius: " + e.getMessage(), e);
        }
    }
}
