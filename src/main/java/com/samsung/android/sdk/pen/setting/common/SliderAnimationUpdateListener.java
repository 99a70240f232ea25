/*
 * Forwards each ValueAnimator frame to one of two static handlers on a slider animation, chosen by
 * the mode given at construction: 0 routes to the value update, and any other mode routes to the
 * alpha update.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.animation.ValueAnimator;

public final class SliderAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which animation handler this listener dispatches to.
    public final int mode;
    public final SpenSliderAnimation animation;

    public SliderAnimationUpdateListener(SpenSliderAnimation spenSliderAnimation, int mode) {
        this.mode = mode;
        this.animation = spenSliderAnimation;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                SpenSliderAnimation.onValueAnimationUpdate(this.animation, valueAnimator);
                return;
            // Every nonzero mode lands here, so modes 1 and 7 behave alike.
            default:
                SpenSliderAnimation.onAlphaAnimationUpdate(this.animation, valueAnimator);
                return;
        }
    }
}
