package com.sec.penup.common.tools;

import android.app.Application;
import android.util.Log;

/**
 * PLog under the name some callers use, plus the few helpers they reach through it.
 */
public abstract class Logger extends PLog {

    /**
     * Logs the exception's stack trace under the tag, in the IO category (its callers log failed
     * database and file reads).
     */
    public static void logException(String tag, Throwable throwable) {
        logError(tag, LogCategory.IO, Log.getStackTraceString(throwable));
    }

    public static Application getApp() {
        return PenUpApp.getInstance();
    }

    public static boolean hasEnoughStorage() {
        return Utility.hasEnoughStorage();
    }

    /**
     * A path for the log without its folders: "/storage/emulated/0/PENUP/a.spd" gives "a.spd".
     * Null gives "null".
     */
    public static String maskPath(String path) {
        if (path == null) {
            return "null";
        }
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }
}
