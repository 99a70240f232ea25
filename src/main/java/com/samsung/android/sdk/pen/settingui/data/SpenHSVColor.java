/*
 * Holds one color as a hue, saturation and value triple and converts it back to an int color
 * through SpenSettingUtil, with or without a given alpha. Array copies need at least three
 * elements, and shorter arrays are refused with false.
 */
package com.samsung.android.sdk.pen.settingui.data;

import android.graphics.Color;

import com.samsung.android.sdk.pen.settingui.common.SpenSettingUtil;

class SpenHSVColor {
    public float[] mHsvColor = new float[] {0.0f, 0.0f, 0.0f};

    public SpenHSVColor(int color) {
        Color.colorToHSV(color, mHsvColor);
    }

    public SpenHSVColor(float[] hsvData) {
        // An array shorter than three leaves the color at 0, 0, 0.
        setColor(hsvData);
    }

    public int getColor(int alpha) {
        return SpenSettingUtil.HSVToColor(alpha, mHsvColor);
    }

    public boolean getHSV(float[] hsvData) {
        if (hsvData.length < 3) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            hsvData[i] = mHsvColor[i];
        }
        return true;
    }

    public int getRGB() {
        return SpenSettingUtil.HSVToColor(mHsvColor);
    }

    public boolean isSameColor(float[] hsvData) {
        // Compares the floats exactly, and hsvData must have at least three entries or indexing
        // throws.
        return mHsvColor[0] == hsvData[0] && mHsvColor[1] == hsvData[1] && mHsvColor[2] == hsvData[2];
    }

    public boolean setColor(float[] hsvData) {
        if (hsvData.length < 3) {
            return false;
        }

        for (int i = 0; i < 3; i++) {
            mHsvColor[i] = hsvData[i];
        }
        return true;
    }
}
