/*
 * Wraps one named private SharedPreferences file with typed getters and setters. Keys that
 * CommonUtils.isSensitiveKey flags go through a SecureStore shared by every instance. The
 * constructor builds that store once per process, so all PenupPreferences use the same key alias.
 * Getters fall back to defaults on missing keys, and some also on type mismatches. Writes made
 * directly here use apply, which updates memory at once and persists asynchronously.
 */
package com.sec.penup.common.tools

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings

class PenupPreferences(
    context: Context,
    name: String?
) {
    @JvmField val prefs: SharedPreferences
    val cipher: SecureStore

    init {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        // Double-checked locking on the SecureStore class means only the first constructor to get
        // the lock sets instance. Its alias is built from the device serial and ANDROID_ID.
        if (SecureStore.instance == null) {
            synchronized(SecureStore::class.java) {
                if (SecureStore.instance == null) {
                    val secureStore = SecureStore()
                    secureStore.keyAlias =
                        "com.sec.penup" + Build.SERIAL + Settings.Secure.getString(
                            context.contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                    SecureStore.instance = secureStore
                }
            }
        }

        this.cipher = SecureStore.instance!!
    }

    fun getBoolean(key: String?, default: Boolean): Boolean {
        if (key == null) {
            return default
        }

        return try {
            prefs.getBoolean(key, default)
        } catch (exception: ClassCastException) {
            PLog.logWarningWithException(
                TAG,
                PLog.LogCategory.COMMON,
                "Type mismatch for key: $key, using default value",
                exception
            )
            default
        }
    }

    /**
     * Returns -1 when the key is absent, as getInt does, so a stored -1 looks the same as no
     * value.
     */
    fun getFloat(key: String?): Float {
        return prefs.getFloat(key, -1f)
    }

    fun getInt(key: String?): Int {
        return prefs.getInt(key, -1)
    }

    fun getString(key: String): String {
        return getStringWithDefault(key, "")
    }

    fun getStringWithDefault(key: String, default: String): String {
        val localPrefs = prefs
        // A missing key returns default. A sensitive key whose decryption throws also ends at
        // default after the stack trace is printed. A non-string value under a plain key throws
        // ClassCastException, which is not caught here.
        if (localPrefs.contains(key)) {
            if (CommonUtils.isSensitiveKey(key)) {
                try {
                    return cipher.getEncryptedString(localPrefs, key)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            } else {
                return localPrefs.getString(key, default).toString()
            }
        }
        return default
    }

    fun getStringSet(key: String?): Set<String> {
        return getStringSetWithDefault(key, HashSet())
    }

    fun getStringSetWithDefault(key: String?, default: HashSet<String>): Set<String> {
        if (key == null) {
            return default
        }

        return try {
            // A missing key returns the default set itself, and a null result becomes an empty
            // LinkedHashSet.
            prefs.getStringSet(key, default)
                ?: LinkedHashSet()
        } catch (exception: ClassCastException) {
            PLog.logWarningWithException(
                TAG,
                PLog.LogCategory.COMMON,
                "Type mismatch for key: $key, using default value",
                exception
            )
            default
        }
    }

    fun putBoolean(key: String?, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * The value comes before the key here and in putLong.
     */
    fun putInt(value: Int, key: String?) {
        prefs.edit().putInt(key, value).apply()
    }

    fun putLong(value: Long, key: String?) {
        prefs.edit().putLong(key, value).apply()
    }

    fun putString(key: String, value: String?) {
        val localPrefs = prefs
        // A null value deletes the key instead of storing null.
        if (value == null) {
            localPrefs.edit().remove(key).apply()
            return
        }

        if (CommonUtils.isSensitiveKey(key)) {
            // If encryption throws, the value is not stored and the caller is not told.
            try {
                cipher.putEncryptedString(localPrefs, key, value)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else {
            localPrefs.edit().putString(key, value).apply()
        }
    }

    fun putStringSet(key: String?, values: Set<String>?) {
        prefs.edit().putStringSet(key, values).apply()
    }

    fun remove(key: String) {
        if (CommonUtils.isSensitiveKey(key)) {
            try {
                removeSensitive(key)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else {
            prefs.edit().remove(key).apply()
        }
    }

    // Removes the encrypted value together with its IV entry
    private fun removeSensitive(key: String) {
        prefs.edit().remove(key).apply()
        prefs.edit().remove(key + "IV").apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    companion object {

        private const val TAG: String = "PenupPreferences"
    }
}
