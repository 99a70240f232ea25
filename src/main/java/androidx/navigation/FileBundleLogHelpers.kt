package androidx.navigation

import android.os.Bundle
import android.util.Log
import com.sec.penup.common.tools.PLog
import java.io.File

/**
 * Small static helpers of the program that stand under this short name: a file existence check,
 * one-value argument bundles and two log lines built from a message and a value.
 */
object FileBundleLogHelpers {
    /** True when a file or directory exists at [path]; a null or empty path gives false. */
    @JvmStatic
    fun fileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    /** A bundle holding the one string [value] under [key] (fragment arguments). */
    @JvmStatic
    fun stringBundle(key: String, value: String?): Bundle {
        val bundle = Bundle(1)
        bundle.putString(key, value)
        return bundle
    }

    /** Logs [message] followed by [value] under [tag]. */
    @JvmStatic
    fun logWithValue(message: String, value: Any?, tag: String, category: PLog.LogCategory) {
        PLog.logDebug(tag, category, message + value)
    }

    /** Logs [message] followed by the flag under [tag]. */
    @JvmStatic
    fun logFlag(message: String, tag: String, value: Boolean) {
        Log.d(tag, message + value)
    }
}
