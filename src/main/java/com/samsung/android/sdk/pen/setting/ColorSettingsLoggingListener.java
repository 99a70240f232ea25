package com.samsung.android.sdk.pen.setting;

public interface ColorSettingsLoggingListener {
    // Qualified so that the nested class's singleton is read despite the field sharing its name.
    public static final Companion Companion = ColorSettingsLoggingListener.Companion.$$INSTANCE;
    /**
     * These are also declared in Companion below, and both copies must hold the same numbers.
     */
    public static final int CLOSE_TYPE_CANCEL = 1;
    public static final int CLOSE_TYPE_DONE = 2;

    void onColorSettingCancel();

    void onColorSettingDone(int closeType);

    /**
     * Holds copies of the constants. The constructor is private, so $$INSTANCE is the only
     * instance.
     */
    public static final class Companion {
        public static final int CLOSE_TYPE_CANCEL = 1;
        public static final int CLOSE_TYPE_DONE = 2;

        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
