package com.samsung.android.feature;

/**
 * Stands for the device feature table of the maker's phones (not in android-all). This phone
 * declares no such feature: every flag reads false.
 */
public class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public int getInt(String key) {
        return 0;
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public String getString(String key) {
        return "";
    }
}
