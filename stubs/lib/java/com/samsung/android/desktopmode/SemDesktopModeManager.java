package com.samsung.android.desktopmode;

/**
 * Stands for the desktop-mode service of the maker's phones (system service "desktopmode", not in
 * android-all). The host serves no such service, so callers usually get null from
 * getSystemService; an instance reports desktop mode off.
 */
public class SemDesktopModeManager {
    public SemDesktopModeState getDesktopModeState() {
        return new SemDesktopModeState();
    }
}
