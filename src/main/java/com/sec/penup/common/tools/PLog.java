/*
 * Gates Android logging behind one static flag whose first value comes from the server type: DEV
 * and STG turn it on and PRD turns it off. Each message gets a "[PENUP][CATEGORY]" prefix, and the
 * throwable variants also add the file, method and line of the throwable's top stack frame. Info,
 * debug, trace and warning output is dropped while the flag is off, but the error methods and
 * logInfoForced always write. Most public methods are one-line aliases that forward to one of
 * these core methods, so a change to a core method reaches every alias that calls it.
 */
package com.sec.penup.common.tools;

import android.util.Log;

public abstract class PLog {

    static {
        switch (AppSettingUtils.getServerType()) {
            case DEV:
            case STG:
                setEnabled(true);
                break;
            case PRD:
                setEnabled(false);
                break;
        }
    }

    /**
     * The field is public and mutable, so any caller may switch logging at run time; it is not
     * volatile, so a write on one thread is not guaranteed to be seen by another.
     */
    public static boolean enabled;

    public static boolean isEnabled() {
        return PLog.enabled;
    }

    public static String orEmpty(String message) {
        // Only the message is guarded; a null category throws NullPointerException at toString in
        // every method that prints one.
        return message == null ? "" : message;
    }

    public static void setEnabled(boolean enabled) {
        PLog.enabled = enabled;
    }

    public static void logInfo(String tag, LogCategory category, String message) {
        // With category UI and message "done" the text reads "[PENUP][UI]done", with no space
        // between the prefix and the message.
        if (isEnabled())
            Log.i(tag, "[PENUP][" + category.toString() + "]" + orEmpty(message));
    }

    public static void logDebug(String tag, LogCategory category, String message) {
        // Debug and trace messages are also written with Log.i, so they appear at INFO priority
        // and differ from logInfo only in name.
        if (isEnabled())
            Log.i(tag, "[PENUP][" + category.toString() + "]" + orEmpty(message));
    }

    public static void logTrace(String tag, LogCategory category, String message) {
        if (isEnabled())
            Log.i(tag, "[PENUP][" + category.toString() + "]" + orEmpty(message));
    }

    public static void logWarning(String tag, LogCategory category, String message) {
        if (isEnabled())
            Log.w(tag, "[PENUP][" + category.toString() + "]" + orEmpty(message));
    }

    public static void logError(String tag, LogCategory category, String message) {
        // The flag is not checked, so errors reach the log even in PRD.
        Log.e(tag, "[PENUP][" + category.toString() + "]" + orEmpty(message));
    }

    public static void logInfoForced(String tag, LogCategory category, String message) {
        Log.i(tag, "[PENUP][" + category.toString() + "]" + orEmpty(message));
    }

    public static void logInfoWithThrowable(String tag, LogCategory category, String message,
            Throwable throwable) {
        if (isEnabled()) {
            Log.i(tag, "[PENUP][" + category.toString() + "][" + throwable.getStackTrace()[0].getFileName() + "]"
                    + "[" + throwable.getStackTrace()[0].getMethodName() + "][" + throwable.getStackTrace()[0].getLineNumber()
                    + "] [" + orEmpty(message) + "] [" + throwable + "]");
        }
    }

    public static void logTraceWithThrowable(String tag, LogCategory category, String message,
            Throwable throwable) {
        if (isEnabled()) {
            // Uses the same layout as logInfoWithThrowable and is also written at INFO priority.
            Log.i(tag, "[PENUP][" + category.toString() + "][" + throwable.getStackTrace()[0].getFileName() + "]"
                    + "[" + throwable.getStackTrace()[0].getMethodName() + "][" + throwable.getStackTrace()[0].getLineNumber()
                    + "] [" + orEmpty(message) + "] [" + throwable + "]");
        }
    }

    public static void logWarningWithThrowable(String tag, LogCategory category, String message,
            Throwable throwable) {
        if (isEnabled()) {
            Log.w(tag, "[PENUP][" + category.toString() + "][" + throwable.getStackTrace()[0].getFileName() + "]"
                    + "[" + throwable.getStackTrace()[0].getMethodName() + "][" + throwable.getStackTrace()[0].getLineNumber()
                    + "] [" + orEmpty(message) + "] [" + throwable + "]");
        }
    }

    public static void logErrorWithThrowable(String tag, LogCategory category, String message,
            Throwable throwable) {
        // Like logError, this ignores the flag, so the stack-frame lookup runs and must succeed
        // even in PRD.
        Log.e(tag, "[PENUP][" + category.toString() + "][" + throwable.getStackTrace()[0].getFileName() + "]"
                + "[" + throwable.getStackTrace()[0].getMethodName() + "][" + throwable.getStackTrace()[0].getLineNumber()
                + "] [" + orEmpty(message) + "] [" + throwable + "]");
    }

    /**
     * Callers reach the levels above under these further names; each passes straight through.
     */
    public static boolean sLoggable = enabled;

    /**
     * Reads the live flag on each call, unlike sLoggable, which copied enabled once during class
     * initialization and is not updated by setEnabled.
     */
    public static boolean isDebuggable() {
        return isEnabled();
    }

    /**
     * By level: i, info and the log-style names reach logInfo, d and debug reach logDebug, v
     * reaches logTrace, w and b reach logWarning, and e and a reach logError.
     */
    public static void i(String tag, LogCategory category, String message) { logInfo(tag, category, message); }
    public static void info(String tag, LogCategory category, String message) { logInfo(tag, category, message); }
    public static void log(String tag, LogCategory category, String message) { logInfo(tag, category, message); }
    public static void print(String tag, LogCategory category, String message) { logInfo(tag, category, message); }
    public static void logEvent(String tag, LogCategory category, String message) { logInfo(tag, category, message); }
    public static void logInfoEnabled(String tag, LogCategory category, String message) { logInfo(tag, category, message); }
    public static void logInfoIfEnabled(String tag, LogCategory category, String message) { logInfo(tag, category, message); }
    public static void logInfoGated(String tag, LogCategory category, String message) { logInfo(tag, category, message); }
    public static void logDebugInfo(String tag, LogCategory category, String message) { logDebug(tag, category, message); }
    public static void d(String tag, LogCategory category, String message) { logDebug(tag, category, message); }
    public static void debug(String tag, LogCategory category, String message) { logDebug(tag, category, message); }
    public static void v(String tag, LogCategory category, String message) { logTrace(tag, category, message); }
    /**
     * This overload fills in COMMON as the category.
     */
    public static void v(String tag, String message) { logTrace(tag, LogCategory.COMMON, message); }
    public static void verbose(String tag, LogCategory category, String message) { logTrace(tag, category, message); }
    public static void logVerbose(String tag, LogCategory category, String message) { logTrace(tag, category, message); }
    /**
     * Unlike the other info aliases, this one bypasses the flag.
     */
    public static void logInfoAlways(String tag, LogCategory category, String message) { logInfoForced(tag, category, message); }
    public static void w(String tag, LogCategory category, String message) { logWarning(tag, category, message); }
    public static void b(String tag, LogCategory category, String message) { logWarning(tag, category, message); }
    public static void warn(String tag, LogCategory category, String message) { logWarning(tag, category, message); }
    public static void warning(String tag, LogCategory category, String message) { logWarning(tag, category, message); }
    public static void e(String tag, LogCategory category, String message) { logError(tag, category, message); }
    public static void a(String tag, LogCategory category, String message) { logError(tag, category, message); }
    public static void error(String tag, LogCategory category, String message) { logError(tag, category, message); }

    /**
     * The category comes first here; the detail is appended to the message, as in "msg : detail".
     */
    public static void logWarningWithCategory(LogCategory category, String tag, String message, String detail) {
        // The two strings are joined with nothing between them, so message "x" and detail "y" log
        // "xy"; a null detail adds the text "null", and orEmpty cannot blank the result because
        // the joined string is never null.
        logWarning(tag, category, message + detail);
    }

    /**
     * Only the argument order differs from logError.
     */
    public static void logErrorWithCategory(LogCategory category, String tag, String message) {
        logError(tag, category, message);
    }

    public static void i(String tag, LogCategory category, String message, Throwable throwable) { logInfoWithThrowable(tag, category, message, throwable); }
    public static void logInfoThrowableIfEnabled(String tag, LogCategory category, String message, Throwable throwable) { logInfoWithThrowable(tag, category, message, throwable); }
    /**
     * With a throwable, d and debug go to the trace variant, which prints the same INFO line.
     */
    public static void d(String tag, LogCategory category, String message, Throwable throwable) { logTraceWithThrowable(tag, category, message, throwable); }
    public static void debug(String tag, LogCategory category, String message, Throwable throwable) { logTraceWithThrowable(tag, category, message, throwable); }
    public static void v(String tag, LogCategory category, String message, Throwable throwable) { logTraceWithThrowable(tag, category, message, throwable); }
    public static void trace(String tag, LogCategory category, String message, Throwable throwable) { logTraceWithThrowable(tag, category, message, throwable); }
    public static void logWithStackTrace(String tag, LogCategory category, String message, Throwable throwable) { logTraceWithThrowable(tag, category, message, throwable); }
    public static void w(String tag, LogCategory category, String message, Throwable throwable) { logWarningWithThrowable(tag, category, message, throwable); }
    public static void warn(String tag, LogCategory category, String message, Throwable throwable) { logWarningWithThrowable(tag, category, message, throwable); }
    public static void logWarningWithException(String tag, LogCategory category, String message, Throwable throwable) { logWarningWithThrowable(tag, category, message, throwable); }
    /**
     * Every error alias that takes a throwable writes whatever the flag holds.
     */
    public static void e(String tag, LogCategory category, String message, Throwable throwable) { logErrorWithThrowable(tag, category, message, throwable); }
    public static void error(String tag, LogCategory category, String message, Throwable throwable) { logErrorWithThrowable(tag, category, message, throwable); }
    public static void errorWithThrowable(String tag, LogCategory category, String message, Throwable throwable) { logErrorWithThrowable(tag, category, message, throwable); }
    public static void exception(String tag, LogCategory category, String message, Throwable throwable) { logErrorWithThrowable(tag, category, message, throwable); }
    public static void logErrorWithException(String tag, LogCategory category, String message, Throwable throwable) { logErrorWithThrowable(tag, category, message, throwable); }

    /**
     * The constant's name, from the default toString, appears in the second bracket of each line.
     */
    public enum LogCategory {
        SERVER, NETWORK, UI, SSO_AUTH, SNS_AUTH, COMMON, IO, CACHE, OBSERVER
    }
}
