/*
 * Easing curve 1 - (1 - f)^3, which starts fast and slows near the end; for example, fraction 0.5
 * maps to 0.875, while 0 and 1 map to themselves.
 */
package com.samsung.sesl.compose.foundation;

public final class EaseOutCubic implements androidx.compose.animation.core.Easing {
    @Override
    public final float transform(float fraction) {
        return 1.0f - (float) Math.pow(1.0f - fraction, 3.0f);
    }
}
