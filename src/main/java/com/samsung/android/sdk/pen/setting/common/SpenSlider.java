package com.samsung.android.sdk.pen.setting.common;

/**
 * The drawing engine's setting slider, written from its callers (its source is not in the tree):
 * the program only implements its change listener.
 */
public class SpenSlider {

    /**
     * Told each time the slider's value changes, and whether the user moved it.
     */
    public interface OnChangedListener {
        void onChanged(int value, boolean fromUser);
    }
}
