package com.samsung.android.sdk.pen;

import android.content.Context;
import android.os.Process;

/**
 * The entry of the pen engine: initialize() loads its native libraries once per process;
 * isFeatureEnabled tells whether the device has a pen.
 */
public class Spen {
    /**
     * Feature of a device with a pen, for isFeatureEnabled.
     */
    public static final int DEVICE_PEN = 0;

    /**
     * The engine's libraries come with the app's own package (loaded by name), not from a shared
     * engine package.
     */
    public static final boolean IS_SPEN_PRELOAD_MODE = true;

    private static final String FEATURE_PEN = "com.sec.feature.spen_usp";
    private static final String[] LIBRARIES = { "SPenBase", "SPenModel", "SPenEngine" };

    private static boolean sLoaded = false;
    private static String sPackageName = null;

    private Context mContext = null;

    /**
     * Loads the engine's libraries, once per process.
     *
     * @throws IllegalArgumentException when context is null
     * @throws IllegalStateException    when a library cannot be loaded
     */
    public void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        mContext = context;
        synchronized (Spen.class) {
            sPackageName = context.getPackageName();
            if (!sLoaded) {
                try {
                    for (String library : LIBRARIES) {
                        System.loadLibrary(library);
                    }
                } catch (UnsatisfiedLinkError e) {
                    throw new IllegalStateException("SPen library is not loaded: " + e.getMessage());
                }
                sLoaded = true;
            }
        }
    }

    /**
     * @param type DEVICE_PEN
     * @return true when the device offers the feature; false before initialize()
     */
    public boolean isFeatureEnabled(int type) {
        if (mContext == null || type != DEVICE_PEN) {
            return false;
        }
        return hasPenFeature(mContext);
    }

    public static boolean hasPenFeature(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(FEATURE_PEN);
    }

    /**
     * @return the package that holds the engine's libraries: the app's own in preload mode.
     */
    public static String getSpenPackageName() {
        return sPackageName;
    }

    /**
     * @return 64 in a 64-bit process, else 32
     */
    public static int osType() {
        return Process.is64Bit() ? 64 : 32;
    }
}
