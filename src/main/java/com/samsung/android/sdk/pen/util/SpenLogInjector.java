package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.util.Log;

/**
 * Usage log of the engine's features: the view logs a feature id (with the calling package as
 * extra) once it is set up.
 */
public class SpenLogInjector {

    private static final String TAG = "SpenLogInjector";

    private SpenLogInjector() {
    }

    public static void insertLog(Context context, String feature, String extra) {
        if (context == null || feature == null) {
            return;
        }
        Log.i(TAG, "insertLog: feature = " + feature + ", extra = " + extra);
    }
}
