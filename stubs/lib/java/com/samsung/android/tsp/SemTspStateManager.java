package com.samsung.android.tsp;

import android.view.View;

/**
 * Stands for the touch-screen-panel state manager of the maker's phones (not in android-all).
 * This phone's touch panel has no palm recognition to tune: the setting is accepted and ignored.
 */
public class SemTspStateManager {
    public static void setSensitivePalmRecognitionEnabled(View view, boolean enabled) {
    }
}
