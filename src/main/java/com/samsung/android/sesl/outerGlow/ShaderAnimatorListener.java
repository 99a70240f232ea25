package com.samsung.android.sesl.outerGlow;

import android.animation.ValueAnimator;

/**
 * A class for listening to the shader animation updates.
 */
public final class ShaderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Fixed at construction. 0 routes updates to the primary handler and any other value,
     * including negatives, to the secondary one.
     */
    public final int kind;
    public final AGSLShaderBase shader;

    public ShaderAnimatorListener(AGSLShaderBase shader, int kind) {
        this.kind = kind;
        this.shader = shader;
    }

    /**
     * Every branch returns, so exactly one handler runs per animator update.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // kind selects which update handler of the shader receives the animator
        switch (kind) {
            case 0:
                AGSLShaderBase.onPrimaryAnimationUpdate(shader, valueAnimator);
                return;
            default:
                AGSLShaderBase.onSecondaryAnimationUpdate(shader, valueAnimator);
                return;
        }
    }
}
