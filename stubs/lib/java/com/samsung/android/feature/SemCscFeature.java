package com.samsung.android.feature;

/**
 * Stands for the carrier (CSC) feature table of the maker's phones (not in android-all). This
 * phone carries no carrier customisation: every flag reads as the caller's default.
 */
public class SemCscFeature {
    private static final SemCscFeature INSTANCE = new SemCscFeature();

    public static SemCscFeature getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String tag, boolean defaultValue) {
        return defaultValue;
    }
}
