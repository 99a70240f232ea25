package com.samsung.android.app;

/**
 * Stands for the platform's multi-window manager of the maker's phones (not in android-all).
 * Here no window is ever split or floating: getMode() reports no multi-window mode.
 */
public class SemMultiWindowManager {
    public int getMode() {
        return 0;
    }
}
