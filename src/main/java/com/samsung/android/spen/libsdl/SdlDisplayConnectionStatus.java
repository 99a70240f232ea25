/*
 * Implements the display connection check without reading any device state, so the Smart View
 * query only logs that it is unsupported.
 */
package com.samsung.android.spen.libsdl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.samsung.android.spen.libinterface.DisplayConnectionStatusInterface;

/**
 * Display Connection Status related APIs for SDL.
 */
public class SdlDisplayConnectionStatus implements DisplayConnectionStatusInterface {

    private static final String LOG_TAG = "SdlDisplayConnectionStatus";

    @Override
    @SuppressLint("LongLogTag")
    public boolean isSmartViewConnected(Context mContext) {
        // Not support isSmartViewConnected() in SDL
        Log.i(LOG_TAG, "isSmartViewConnected() - Do not support in SDL");
        // Returns false for every context, including null, because the argument is never read.
        return false;
    }
}
