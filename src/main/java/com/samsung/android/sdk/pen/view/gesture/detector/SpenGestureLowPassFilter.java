/*
 * Smooths a stream of values: each correct call blends the input with the previous output, which
 * starts at 1.0 and can be reset.
 */
package com.samsung.android.sdk.pen.view.gesture.detector;

public final class SpenGestureLowPassFilter {
    private float mCorrectValue = 1.0f;

    public final float correct(float in, float strength) {
        // From the start value 1.0, correct(3, 0.5) gives 3*0.5 + 0.5*1.0 = 2.0. Strength 1
        // returns the input unchanged, and strength 0 repeats the last output.
        float result = (in * strength) + ((1 - strength) * this.mCorrectValue);
        this.mCorrectValue = result;
        return result;
    }

    public final void reset(float value) {
        this.mCorrectValue = value;
    }
}
