package com.sec.penup.ui.drawing;

import android.content.Context;

import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PreferenceRegistry;

/**
 * The settings preference file the drawing screens read and write their switches and tip flags
 * in.
 */
public final class SettingsHelper {
    private SettingsHelper() {
    }

    public static PenupPreferences getInstance(Context context) {
        return PreferenceRegistry.INSTANCE.getSettingPreferences();
    }

    public static PenupPreferences getPreferences(Context context) {
        return PreferenceRegistry.INSTANCE.getSettingPreferences();
    }
}
