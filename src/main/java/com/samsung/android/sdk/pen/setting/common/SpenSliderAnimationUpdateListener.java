/*
 * Animator update listener that forwards each frame of a ValueAnimator to one of two static
 * SpenSliderAnimation handlers, picked by the mode set at construction, so a single class serves
 * two animations.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.animation.ValueAnimator;

public final class SpenSliderAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SpenSliderAnimation view;

    public SpenSliderAnimationUpdateListener(SpenSliderAnimation spenSliderAnimation, int i) {
        this.mode = i;
        this.view = spenSliderAnimation;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Only mode 0 reaches the first handler; any other value goes to the second.
        if (this.mode != 0) {
            SpenSliderAnimation.handleSecondUpdate(this.view, valueAnimator);
        } else {
            SpenSliderAnimation.handleFirstUpdate(this.view, valueAnimator);
        }
    }
}
