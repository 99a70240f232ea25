/*
 * Per-frame callback for an animation whose value is a running scroll offset. Each frame scrolls
 * the host by the rounded change since the previous frame and redraws it. When that change rounds
 * to zero, c() is called on the animation and the host settles. Mode 0 drives a SpinnerState,
 * which then reports scroll state 0. Any other mode drives a NumberPickerState, which tries to
 * snap and otherwise adjusts to the nearest value.
 */
package androidx.picker.widget;

public final class ScrollAnimationListener implements androidx.dynamicanimation.animation.g_2 {
    public final int mode;
    public final Object host;

    public ScrollAnimationListener(Object obj, int mode) {
        this.mode = mode;
        this.host = obj;
    }

    @Override
    public final void a(androidx.dynamicanimation.animation.h_2 animation, float value, float velocity) {
        switch (this.mode) {
            case 0:
                SpinnerState spinnerState = (SpinnerState) this.host;
                float spinnerDelta = value - spinnerState.previousAnimationValue;
                // keepRunningOnZeroDelta lets one zero step through: the first such frame clears
                // it and keeps going, and the next one settles.
                if (!spinnerState.keepRunningOnZeroDelta && Math.round(spinnerDelta) == 0) {
                    animation.c();
                    spinnerState.onScrollStateChange(0);
                } else {
                    if (Math.round(spinnerDelta) == 0) {
                        spinnerState.keepRunningOnZeroDelta = false;
                    }
                    // For example, previous 10.0 and value 12.6 give delta 2.6, a scroll of 3, and
                    // previous becomes 12.6, so rounding leftovers are not carried forward.
                    spinnerState.scrollBy(Math.round(spinnerDelta));
                    spinnerState.previousAnimationValue = value;
                    ((SeslSpinningDatePickerSpinner) spinnerState.spinnerView).invalidate();
                }
                break;
            default:
                NumberPickerState numberPickerState = (NumberPickerState) this.host;
                // Velocity is folded to non-positive and then negated, so flingVelocity holds its
                // magnitude: -300 and 300 both store 300.
                if (velocity > 0.0f) {
                    velocity = -velocity;
                }
                numberPickerState.flingVelocity = -velocity;
                float pickerDelta = value - numberPickerState.previousAnimationValue;
                if (!numberPickerState.keepRunningOnZeroDelta && Math.round(pickerDelta) == 0) {
                    animation.c();
                    if (!numberPickerState.trySnap(0)) {
                        numberPickerState.adjustToNearestValue();
                    }
                } else {
                    if (Math.round(pickerDelta) == 0) {
                        numberPickerState.keepRunningOnZeroDelta = false;
                    }
                    numberPickerState.scrollBy(Math.round(pickerDelta));
                    numberPickerState.previousAnimationValue = value;
                    ((SeslNumberPicker) numberPickerState.pickerView).invalidate();
                }
                break;
        }
    }
}
