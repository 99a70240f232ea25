/*
 * Passes each animator frame, together with a shared int array, to one of two static helpers in
 * the slider transition animator's utilities. Which helper runs depends only on which constructor
 * was used, because both constructors take the same two arguments in opposite order.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.animation.ValueAnimator;

public final class TransitionArrayUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // Set by the constructor overload: 0 or 1 picks the AnimatorUtils handler.
    public final int mode;
    public final SpenSliderTransitionAnimator animator;
    public final int[] values;

    /**
     * Array-first argument order selects mode 1, the reverse-values handler. Swapping the
     * arguments selects the forward handler without any error.
     */
    public TransitionArrayUpdateListener(int[] values, SpenSliderTransitionAnimator spenSliderTransitionAnimator) {
        this.mode = 1;
        this.values = values;
        this.animator = spenSliderTransitionAnimator;
    }

    public TransitionArrayUpdateListener(SpenSliderTransitionAnimator spenSliderTransitionAnimator, int[] values) {
        this.mode = 0;
        this.animator = spenSliderTransitionAnimator;
        this.values = values;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                SpenSliderTransitionAnimator.AnimatorUtils.onValuesAnimationUpdate(this.animator, this.values, valueAnimator);
                return;
            default:
                SpenSliderTransitionAnimator.AnimatorUtils.onReverseValuesAnimationUpdate(this.animator, this.values, valueAnimator);
                return;
        }
    }
}
