/*
 * Loads the native library once when the class is first used. Each new instance then asks that
 * library for an encoded string, decrypts it, and reads both consumer fields from the resulting
 * JSON.
 */
package com.sec.penup.account.secret

import com.sec.penup.common.tools.DebugLogger
import com.sec.penup.common.tools.PLog
import crypto.StringDecryptor
import org.json.JSONException
import org.json.JSONObject

class TwitterKey {
    @JvmField
    var consumerKey: String = ""
    @JvmField
    var consumerSecretKey: String = ""

    init {
        try {
            val data = getData()
            // A null from the native call or an empty decrypt result leaves both fields as empty
            // strings. A JSONException is logged rather than thrown.
            val jsonData = data?.let { StringDecryptor.decrypt(it) }
            if (!jsonData.isNullOrEmpty()) {
                val json = JSONObject(jsonData!!)
                consumerKey = json.getString("consumerKey").toString()
                consumerSecretKey = json.getString("consumerSecretKey").toString()
            }
        } catch (e: JSONException) {
            DebugLogger.error(TAG, PLog.LogCategory.COMMON, "Failed : $e")
        }
    }

    private external fun getData(): String?

    companion object {
        private val TAG = TwitterKey::class.java.name

        init {
            System.loadLibrary("nativelib")
        }
    }
}
