package com.samsung.android.sdk.pen.util.color;

import android.graphics.Color;

/**
 * Colour conversions of the pen engine.
 */
public class SpenColorUtil {
    private SpenColorUtil() {
    }

    /**
     * An HSV colour array (hue 0..360, saturation and value 0..1) and an alpha 0..255 as an ARGB colour.
     */
    public static int HSVToColor(int alpha, float[] hsv) {
        return Color.HSVToColor(alpha, hsv);
    }
}
