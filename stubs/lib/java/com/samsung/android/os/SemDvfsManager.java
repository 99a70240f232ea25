package com.samsung.android.os;

import android.content.Context;

/**
 * Stands for the CPU/GPU frequency booster of the maker's phones (not in android-all). This phone
 * has no booster: createInstance gives none, so callers skip boosting.
 */
public class SemDvfsManager {

    public static SemDvfsManager createInstance(Context context, String label, int type) {
        return null;
    }

    public void acquire() {
    }

    public void acquire(int timeoutMs) {
    }

    public int getApproximateFrequency(int freq) {
        return freq;
    }

    public int[] getSupportedFrequency() {
        return null;
    }

    public void release() {
    }

    public void setDvfsValue(int value) {
    }
}
