package com.sec.penup.common.tools;

import android.util.Log;

/**
 * PLog under the name some callers use, plus the short forms that log a caught exception.
 */
public abstract class LogUtils extends PLog {

    /**
     * Logs the exception's stack trace under the tag, in the COMMON category.
     */
    public static void logError(String tag, Throwable throwable) {
        logError(tag, LogCategory.COMMON, Log.getStackTraceString(throwable));
    }

    public static void error(String tag, Throwable throwable) {
        logError(tag, throwable);
    }

    public static void logException(String tag, LogCategory category, String message, Throwable throwable) {
        logErrorWithThrowable(tag, category, message, throwable);
    }
}
