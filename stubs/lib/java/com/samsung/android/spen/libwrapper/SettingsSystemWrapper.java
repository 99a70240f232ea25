package com.samsung.android.spen.libwrapper;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.samsung.android.spen.libwrapper.utils.PlatformException;

/**
 * Stand-in for the device's per-user system settings API (the platform wrapper library is not
 * served). It reads the public android.provider.Settings.System values; the user is ignored, as a
 * single-user host has only the owner. Pen hovering is off unless the setting is written.
 */
public class SettingsSystemWrapper {
    public static final String PEN_HOVERING = "pen_hovering";
    public static final int USER_OWNER = 0;

    private SettingsSystemWrapper() {
    }

    public static SettingsSystemWrapper create(Context context) throws PlatformException {
        return new SettingsSystemWrapper();
    }

    public int getIntForUser(ContentResolver resolver, String name, int def, int userHandle) {
        return Settings.System.getInt(resolver, name, def);
    }
}
