/*
 * Stand-in for the account sign-in SDK's logger (sign-in service, not rebuilt here): writes to android.util.Log.
 */
package com.sybebex.app.signin.sasdk.common;

import android.util.Log;

public final class SDKLog {
    private SDKLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
