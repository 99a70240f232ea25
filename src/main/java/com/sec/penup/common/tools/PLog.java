package com.sec.penup.common.tools;

import android.util.Log;

public abstract class PLog {

    static {
        // Runs once per process at class load, so marker file changes apply only in a new process;
        // setEnabled can still override.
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
     * Must stay without an initializer: static parts run in textual order, so one here would
     * overwrite the value set by the block above.
     */
    public static boolean enabled;

    public static boolean isEnabled() {
        return PLog.enabled;
    }

    public static String orEmpty(String message) {
        return message == null ? "" : message;
    }

    public static void setEnabled(boolean enabled) {
        PLog.enabled = enabled;
    }

    /**
     * Lines read like "[PENUP][UI]message"; a null message prints as empty, a null category
     * throws.
     */
    public static void logInfo(String tag, LogCategory category, String message) {
        if (isEnabled())
            Log.i(tag, "[PENUP][" + category.toString() + "]" + orEmpty(message));
    }

    /**
     * Debug and trace output also goes out at info priority.
     */
    public static void logDebug(String tag, LogCategory category, String message) {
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

    /**
     * Errors and logInfoForced are written regardless of the enabled flag.
     */
    public static void logError(String tag, LogCategory category, String message) {
        Log.e(tag, "[PENUP][" + category.toString() + "]" + orEmpty(message));
    }

    public static void logInfoForced(String tag, LogCategory category, String message) {
        Log.i(tag, "[PENUP][" + category.toString() + "]" + orEmpty(message));
    }

    /**
     * The throwable must be non-null with at least one stack frame; its first frame supplies file,
     * method and line.
     */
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
        Log.e(tag, "[PENUP][" + category.toString() + "][" + throwable.getStackTrace()[0].getFileName() + "]"
                + "[" + throwable.getStackTrace()[0].getMethodName() + "][" + throwable.getStackTrace()[0].getLineNumber()
                + "] [" + orEmpty(message) + "] [" + throwable + "]");
    }

    public enum LogCategory {
        SERVER, NETWORK, UI, SSO_AUTH, SNS_AUTH, COMMON, IO, CACHE, OBSERVER
    }
}
