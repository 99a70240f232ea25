package com.sec.penup.common

import android.database.Cursor
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.PLog

object CommonUtils {
    /**
     * Retrieve String object from cursor
     */
    @JvmStatic
    fun getString(cursor: Cursor, columnName: String): String? {
        // Gives null when the column is missing, because getColumnIndexOrThrow throws, and also on
        // any other exception while reading. Callers cannot tell the two apart.
        return try {
            cursor.getString(cursor.getColumnIndexOrThrow(columnName))
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Retrieve Integer object from cursor
     */
    @JvmStatic
    fun getInteger(cursor: Cursor, columnName: String): Int? {
        return try {
            cursor.getInt(cursor.getColumnIndexOrThrow(columnName))
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Retrieve Long object from cursor
     */
    @JvmStatic
    fun getLong(cursor: Cursor, columnName: String): Long? {
        return try {
            cursor.getLong(cursor.getColumnIndexOrThrow(columnName))
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Retrieve Float object from cursor
     */
    @JvmStatic
    fun getFloat(cursor: Cursor, columnName: String): Float? {
        return try {
            cursor.getFloat(cursor.getColumnIndexOrThrow(columnName))
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Get the shared status holder, created on first use with the general launch mode
     * (PenUpStatusManager, the one holder that the start screen reads the launch mode and intent from)
     *
     * @return shared status holder
     */
    @JvmStatic
    fun getStatusManager(): PenUpStatusManager = PenUpStatusManager.getInstance()

    @JvmStatic
    fun isTokenExpired(errorCode: String?): Boolean {
        // Only these four codes count as expiry. A null or any other code returns false and logs
        // nothing.
        val isExpired = ("LIC_4102" == errorCode
                || "SCOM_6201" == errorCode
                || "SCOM_6301" == errorCode
                || "SCOM_6401" == errorCode)
        if (isExpired) {
            RegistryHelpers.logWarningWithCategory("Token Expired!! Code : ", errorCode, "com.sec.penup.common.a", PLog.LogCategory.NETWORK)
        }
        return isExpired
    }

    @JvmField
    val IMAGE_MIME_TYPES: Array<String> = arrayOf("image/*", "image/png", "image/jpeg")
}
