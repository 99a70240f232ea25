/*
 * Animator update listener that copies the current animated value into the SpinnerState and
 * redraws the spinner view. Mode 0 expects a float animator and fills floatAnimationValue; any
 * other mode expects an int animator and fills intAnimationValue. An animator of the other type
 * fails the cast.
 */
package androidx.picker.widget;

import android.animation.ValueAnimator;

public final class SpinnerAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SpinnerState host;

    public SpinnerAnimationListener(SpinnerState spinnerState, int mode) {
        this.mode = mode;
        this.host = spinnerState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                SpinnerState spinnerState = this.host;
                spinnerState.floatAnimationValue = floatValue;
                ((SeslSpinningDatePickerSpinner) spinnerState.spinnerView).invalidate();
                break;
            default:
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                SpinnerState state = this.host;
                state.intAnimationValue = intValue;
                ((SeslSpinningDatePickerSpinner) state.spinnerView).invalidate();
                break;
        }
    }
}
