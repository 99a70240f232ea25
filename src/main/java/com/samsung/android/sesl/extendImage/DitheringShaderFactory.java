package com.samsung.android.sesl.extendImage;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Puts an expansion side's gradient shader on its paint with dithering on, so the long gradients
 * show no banding.
 */
final class DitheringShaderFactory {

    void applyDithering(Canvas canvas, Paint paint, Shader shader, int direction, int level) {
        paint.setDither(true);
        paint.setShader(shader);
    }
}
