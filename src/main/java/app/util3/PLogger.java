/*
 * Writes log lines to the Android log with a fixed app prefix and the category in brackets.
 * debugEnabled is fixed at class load from the configured server type, and only DEV and STG turn
 * it on. logError, logErrorTrace and logForced always write; the other primary methods write only
 * while debugEnabled is on. The variants that take a throwable also add the file, method and line
 * of its first stack frame, plus the throwable's text. The short-named methods at the end only
 * forward to these.
 */
package app.util3;

import android.util.Log;

import com.sec.penup.common.tools.AppSettingUtils;
import com.sec.penup.common.tools.AppSettingUtils.ServerType;
import com.sec.penup.common.tools.PLog;

public abstract class PLogger {
    /**
     * Public and not final, so other code can change it after the static block has set it.
     */
    public static boolean debugEnabled = false;

    static {
        ServerType serverType = AppSettingUtils.getServerType();
        // Every other server type leaves debug output off.
        switch (serverType) {
            case DEV:
            case STG:
                debugEnabled = true;
                break;
            default:
                debugEnabled = false;
                break;
        }
    }

    /**
     * Example: category IO and message saved log as the prefix, then [IO], then saved, with no
     * space in between; a null message is logged as empty.
     */
    public static void logDebug(String tag, PLog.LogCategory logCategory, String msg) {
        if (debugEnabled) {
            // Written at info level, even though the method is named for debug.
            Log.i(tag, new StringBuilder("[PENUP][").append(logCategory.toString()).append("]").append(msg == null ? "" : msg).toString());
        }
    }

    public static void logDebugTrace(String tag, PLog.LogCategory logCategory, String msg, Throwable th) {
        if (debugEnabled) {
            // The location is the throwable's first stack frame, where it was created, not the
            // code that called this method.
            Log.i(tag, "[PENUP][" + logCategory.toString() + "][" + th.getStackTrace()[0].getFileName() + "][" + th.getStackTrace()[0].getMethodName() + "][" + th.getStackTrace()[0].getLineNumber() + "] [" + (msg == null ? "" : msg) + "] [" + th + "]");
        }
    }

    /**
     * Error lines are written regardless of debugEnabled.
     */
    public static void logError(String tag, PLog.LogCategory logCategory, String msg) {
        Log.e(tag, "[PENUP][" + logCategory.toString() + "]" + (msg == null ? "" : msg));
    }

    public static void logErrorTrace(String tag, PLog.LogCategory logCategory, String msg, Throwable th) {
        Log.e(tag, "[PENUP][" + logCategory.toString() + "][" + th.getStackTrace()[0].getFileName() + "][" + th.getStackTrace()[0].getMethodName() + "][" + th.getStackTrace()[0].getLineNumber() + "] [" + (msg == null ? "" : msg) + "] [" + th + "]");
    }

    /**
     * Output is identical to logDebug and logNotice; the three differ only in name.
     */
    public static void logTrace(String tag, PLog.LogCategory logCategory, String msg) {
        if (debugEnabled) {
            Log.i(tag, new StringBuilder("[PENUP][").append(logCategory.toString()).append("]").append(msg == null ? "" : msg).toString());
        }
    }

    /**
     * Same format as logDebug, but debugEnabled is ignored.
     */
    public static void logForced(String tag, PLog.LogCategory logCategory, String msg) {  // MEMO : 릴리즈 빌드에서도 로그를 남겨야 하는 경우 사용한다.
        Log.i(tag, new StringBuilder("[PENUP][").append(logCategory.toString()).append("]").append(msg == null ? "" : msg).toString());
    }

    public static void logNotice(String tag, PLog.LogCategory logCategory, String msg) {
        if (debugEnabled) {
            Log.i(tag, new StringBuilder("[PENUP][").append(logCategory.toString()).append("]").append(msg == null ? "" : msg).toString());
        }
    }

    public static void logInfoTrace(String tag, PLog.LogCategory logCategory, String msg, Throwable th) {
        if (debugEnabled) {
            Log.i(tag, "[PENUP][" + logCategory.toString() + "][" + th.getStackTrace()[0].getFileName() + "][" + th.getStackTrace()[0].getMethodName() + "][" + th.getStackTrace()[0].getLineNumber() + "] [" + (msg == null ? "" : msg) + "] [" + th + "]");
        }
    }

    public static void logWarning(String tag, PLog.LogCategory logCategory, String msg) {
        if (debugEnabled) {
            Log.w(tag, "[PENUP][" + logCategory.toString() + "]" + (msg == null ? "" : msg));
        }
    }

    /**
     * Takes Exception rather than Throwable, unlike the other trace variants, and writes at warn
     * level.
     */
    public static void logWarningTrace(String tag, PLog.LogCategory logCategory, String msg, Exception exception) {
        if (debugEnabled) {
            Log.w(tag, "[PENUP][" + logCategory.toString() + "][" + exception.getStackTrace()[0].getFileName() + "][" + exception.getStackTrace()[0].getMethodName() + "][" + exception.getStackTrace()[0].getLineNumber() + "] [" + (msg == null ? "" : msg) + "] [" + exception + "]");
        }
    }

    /**
     * Other names under which callers reach the same levels: debug, info (the notice level),
     * trace, warning and error; the variants with a throwable write its first stack frame.
     */
    public static void d(String tag, PLog.LogCategory logCategory, String msg) { logDebug(tag, logCategory, msg); }
    public static void debug(String tag, PLog.LogCategory logCategory, String msg) { logDebug(tag, logCategory, msg); }
    public static void log(String tag, PLog.LogCategory logCategory, String msg) { logDebug(tag, logCategory, msg); }
    public static void i(String tag, PLog.LogCategory logCategory, String msg) { logNotice(tag, logCategory, msg); }
    public static void info(String tag, PLog.LogCategory logCategory, String msg) { logNotice(tag, logCategory, msg); }
    public static void logInfo(String tag, PLog.LogCategory logCategory, String msg) { logNotice(tag, logCategory, msg); }
    public static void trace(String tag, PLog.LogCategory logCategory, String msg) { logTrace(tag, logCategory, msg); }
    public static void logVerbose(String tag, PLog.LogCategory logCategory, String msg) { logTrace(tag, logCategory, msg); }
    public static void w(String tag, PLog.LogCategory logCategory, String msg) { logWarning(tag, logCategory, msg); }
    public static void warn(String tag, PLog.LogCategory logCategory, String msg) { logWarning(tag, logCategory, msg); }
    public static void e(String tag, PLog.LogCategory logCategory, String msg) { logError(tag, logCategory, msg); }
    /**
     * Overloads differ by arity: the four-argument forms reach the stack-frame variants, and the
     * three-argument forms reach the plain ones.
     */
    public static void e(String tag, PLog.LogCategory logCategory, String msg, Throwable th) { logErrorTrace(tag, logCategory, msg, th); }
    public static void error(String tag, PLog.LogCategory logCategory, String msg) { logError(tag, logCategory, msg); }
    public static void error(String tag, PLog.LogCategory logCategory, String msg, Throwable th) { logErrorTrace(tag, logCategory, msg, th); }
    public static void logException(String tag, PLog.LogCategory logCategory, String msg, Throwable th) { logErrorTrace(tag, logCategory, msg, th); }
    /**
     * Unlike the error forms, this throwable overload maps to logInfoTrace, so it writes nothing
     * while debugEnabled is off.
     */
    public static void trace(String tag, PLog.LogCategory logCategory, String msg, Throwable th) { logInfoTrace(tag, logCategory, msg, th); }
}
