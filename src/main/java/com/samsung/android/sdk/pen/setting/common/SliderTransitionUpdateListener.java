/*
 * Forwards each animator frame to one of four static handlers on a slider transition animator,
 * picked by the mode fixed at construction, so one class can serve as the width, height, alpha or
 * position update listener. Modes 0, 1 and 2 select width, height and alpha, and every other value
 * selects position.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.animation.ValueAnimator;

public final class SliderTransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which transition handler this listener dispatches to.
    public final int mode;
    public final SpenSliderTransitionAnimator animator;

    public SliderTransitionUpdateListener(SpenSliderTransitionAnimator spenSliderTransitionAnimator, int mode) {
        this.mode = mode;
        this.animator = spenSliderTransitionAnimator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                SpenSliderTransitionAnimator.onWidthAnimationUpdate(this.animator, valueAnimator);
                return;
            case 1:
                SpenSliderTransitionAnimator.onHeightAnimationUpdate(this.animator, valueAnimator);
                return;
            case 2:
                SpenSliderTransitionAnimator.onAlphaAnimationUpdate(this.animator, valueAnimator);
                return;
            default:
                SpenSliderTransitionAnimator.onPositionAnimationUpdate(this.animator, valueAnimator);
                return;
        }
    }
}
