/*
 * Animator update listener that routes each ValueAnimator frame to one of four static handlers on
 * a SpenSliderTransitionAnimator, chosen by a fixed mode. The animator and mode are final, so one
 * instance stays tied to one handler for its lifetime.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.animation.ValueAnimator;

public final class SpenSliderTransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SpenSliderTransitionAnimator animator;

    public SpenSliderTransitionUpdateListener(SpenSliderTransitionAnimator spenSliderTransitionAnimator, int i) {
        this.mode = i;
        this.animator = spenSliderTransitionAnimator;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Modes 0, 1 and 2 map to the first three handlers; any other value, such as 3 or -1, goes
        // to the fourth.
        switch (this.mode) {
            case 0:
                SpenSliderTransitionAnimator.handleFirstUpdate(this.animator, valueAnimator);
                return;
            case 1:
                SpenSliderTransitionAnimator.handleSecondUpdate(this.animator, valueAnimator);
                return;
            case 2:
                SpenSliderTransitionAnimator.handleThirdUpdate(this.animator, valueAnimator);
                return;
            default:
                SpenSliderTransitionAnimator.handleFourthUpdate(this.animator, valueAnimator);
                return;
        }
    }
}
