package com.samsung.android.spen.libwrapper;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the device's background blur of setting popups (the platform wrapper library is
 * not served). It keeps the settings it is given; applyBlur leaves the view as it is, since the
 * host has no blur service.
 */
public class SettingBlurEffectWrapper {
    public static final int BLUR_MODE_WINDOW = 0;
    public static final int BLUR_MODE_CANVAS = 1;

    private final int mode;
    private int radius;
    private int backgroundCornerRadius;
    private float[] colorCurve;

    private SettingBlurEffectWrapper(int mode) {
        this.mode = mode;
    }

    public static SettingBlurEffectWrapper create(Context context, int mode) {
        return new SettingBlurEffectWrapper(mode);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setColorCurve(float saturation, float curve, float minX, float maxX, float minY, float maxY) {
        colorCurve = new float[] { saturation, curve, minX, maxX, minY, maxY };
    }

    public void setBackgroundCornerRadius(int radius) {
        backgroundCornerRadius = radius;
    }

    public void applyBlur(View view) {
    }
}
