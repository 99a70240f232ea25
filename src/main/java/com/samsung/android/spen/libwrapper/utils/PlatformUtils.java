package com.samsung.android.spen.libwrapper.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells which platform the wrappers run on: the maker's devices, and among them the SEM ones
 * (their Build.VERSION carries SEM_INT).
 */
public class PlatformUtils {

    public static boolean isSamsungDevice(Context context) {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSemDevice(Context context) {
        try {
            Build.VERSION.class.getField("SEM_INT");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }
}
