package com.samsung.android.desktopmode;

/**
 * Stands for the desktop-mode state of the maker's phones: never enabled, no external display.
 */
public class SemDesktopModeState {
    public int getEnabled() {
        return 0;
    }

    public int getDisplayType() {
        return 0;
    }
}
