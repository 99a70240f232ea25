/*
 * Callback for view mode changes, with int codes 1 for gradient and 2 for swatch.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

public interface SpenColorPickerViewModeChangedListener {
    int VIEW_MODE_GRADIENT = 1;
    int VIEW_MODE_SWATCH = 2;
    Companion COMPANION = Companion.$$INSTANCE;

    /**
     * Mirrors the interface constants in a singleton object; its private constructor leaves
     * $$INSTANCE as the only instance.
     */
    public final class Companion {
        public static final int VIEW_MODE_GRADIENT = 1;
        public static final int VIEW_MODE_SWATCH = 2;

        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    void onViewModeChanged(int i);
}
