/*
 * Wraps android.util.Log so that every line starts with [PENUP] and a category tag. The loggable
 * flag gates the info, debug and warning methods, while logError, logErrorWithThrowable and
 * logInfoAlways write regardless of it. Every method builds its text with buildMessage or
 * buildMessageWithThrowable; the latter adds the file, method and line of the throwable's first
 * stack frame and the throwable's own toString.
 */
package com.sec.penup.common.tools

import android.util.Log

/**
 * Wrapper class for Log class.
 * * supporting for PLog.LogCategory.
 */
object PLog {
    /**
     * Read once when PLog is first used, so a later change to sketchbookVersionLoaded does not
     * switch logging on or off.
     */
    @JvmField
    val loggable: Boolean = sketchbookVersionLoaded

    fun logInfo(
        tag: String?,
        category: LogCategory,
        message: String?,
    ) {
        if (loggable) {
            Log.i(tag, buildMessage(category, message))
        }
    }

    fun logInfoWithThrowable(
        tag: String?,
        category: LogCategory,
        message: String?,
        tr: Throwable,
    ) {
        if (loggable) {
            Log.i(tag, buildMessageWithThrowable(category, message, tr))
        }
    }

    fun logError(
        tag: String?,
        category: LogCategory,
        message: String?,
    ) {
        Log.e(tag, buildMessage(category, message))
    }

    fun logErrorWithThrowable(
        tag: String?,
        category: LogCategory,
        message: String?,
        tr: Throwable,
    ) {
        Log.e(tag, buildMessageWithThrowable(category, message, tr))
    }

    fun buildMessage(
        category: LogCategory,
        message: String?,
    ): String {
        // Example: category IO with message x gives [PENUP][IO]x; a null message leaves just the
        // prefix.
        var message = message
        if (message == null) {
            message = ""
        }
        return "[PENUP][$category]$message"
    }

    fun buildMessageWithThrowable(
        category: LogCategory,
        message: String?,
        tr: Throwable,
    ): String {
        // Index 0 is read directly, so the throwable must carry at least one stack frame. The
        // trailing [$tr] is its toString, that is, the class name and message.
        val fileName = tr.stackTrace[0].fileName
        val methodName = tr.stackTrace[0].methodName
        val lineNumber = tr.stackTrace[0].lineNumber

        var msg = message
        if (msg == null) {
            msg = ""
        }

        val result = "[PENUP][$category][$fileName][$methodName][$lineNumber] " +
            "[$msg] [$tr]"
        return result
    }

    fun logInfoEnabled(
        tag: String?,
        category: LogCategory,
        message: String?,
    ) {
        if (loggable) {
            Log.i(tag, buildMessage(category, message))
        }
    }

    fun logInfoAlways(
        tag: String?,
        category: LogCategory,
        message: String?,
    ) {
        Log.i(tag, buildMessage(category, message))
    }

    fun logDebugInfo(
        tag: String?,
        category: LogCategory,
        message: String?,
    ) {
        if (loggable) {
            Log.i(tag, buildMessage(category, message))
        }
    }

    fun logInfoThrowableIfEnabled(
        tag: String?,
        category: LogCategory,
        message: String?,
        tr: Throwable,
    ) {
        if (loggable) {
            Log.i(tag, buildMessageWithThrowable(category, message, tr))
        }
    }

    fun logWarning(
        tag: String?,
        category: LogCategory,
        message: String?,
    ) {
        if (loggable) {
            Log.w(tag, buildMessage(category, message))
        }
    }

    fun logWarningWithException(
        tag: String?,
        category: LogCategory,
        message: String?,
        tr: Exception,
    ) {
        if (loggable) {
            Log.w(tag, buildMessageWithThrowable(category, message, tr))
        }
    }

    /**
     * Constant names are written into the log prefix as they are, through toString.
     */
    enum class LogCategory {
        COMMON,
        IO,
        ;
    }
}
