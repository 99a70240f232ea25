/*
 * Sends messages to Android Log at four levels. Each tag is the tag's version (only when
 * isDebugVersion is set), then its prefix, a dot and logTag. Debug messages go out only on eng or
 * userdebug builds, while info, warning and error messages are always logged.
 */
package app.logging

import android.os.Build
import android.util.Log

import com.google.android.material.oneui.common.internal.MaterialLogTag

import java.util.Locale

/**
 * Util class for logging messages with different log levels based on provided MaterialLogTag.
 */
object MaterialLogUtils {
    /**
     * Computed once, when the object is initialized, from Build.TYPE lowercased in the root
     * locale.
     */
    private val isDebugBuild: Boolean =
        with(Build.TYPE.lowercase(Locale.ROOT)) {
            this == "eng" || this == "userdebug"
        }

    fun logDebug(tag: MaterialLogTag, message: String) {
        val label = if (tag.isDebugVersion) tag.version else ""
        if (isDebugBuild) {
            Log.d("$label${tag.prefix}.${tag.logTag}", message)
        }
    }

    fun logInfo(tag: MaterialLogTag, message: String) {
        val label = if (tag.isDebugVersion) tag.version else ""
        Log.i("$label${tag.prefix}.${tag.logTag}", message)
    }

    fun logWarning(tag: MaterialLogTag, message: String) {
        val label = if (tag.isDebugVersion) tag.version else ""
        Log.w("$label${tag.prefix}.${tag.logTag}", message)
    }

    fun logError(tag: MaterialLogTag, message: String) {
        val label = if (tag.isDebugVersion) tag.version else ""
        Log.e("$label${tag.prefix}.${tag.logTag}", message)
    }
}
