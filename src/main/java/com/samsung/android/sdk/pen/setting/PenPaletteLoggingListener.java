package com.samsung.android.sdk.pen.setting;

public interface PenPaletteLoggingListener {
    // Qualified so that the nested class's singleton is read despite the field sharing its name.
    public static final Companion Companion = PenPaletteLoggingListener.Companion.$$INSTANCE;
    /**
     * These are duplicated in Companion below, and both copies must hold the same numbers.
     */
    public static final int DIR_LEFT = 1;
    public static final int DIR_RIGHT = 2;

    void onColorPickerSelected();

    void onColorSelected(int color);

    void onColorSettingSelected();

    void onEyedropperSelected();

    void onPaletteSwiped(int direction);

    /**
     * Holds copies of the constants. The constructor is private, so $$INSTANCE is the only
     * instance.
     */
    public static final class Companion {
        public static final int DIR_LEFT = 1;
        public static final int DIR_RIGHT = 2;

        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
