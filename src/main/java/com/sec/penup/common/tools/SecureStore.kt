/*
 * Keeps string values encrypted in SharedPreferences, using an AES key held in the Android
 * Keystore under keyAlias. putEncryptedString creates a 256-bit AES/CBC/PKCS7 key on first use,
 * encrypts the UTF-8 bytes, and stores the Base64 ciphertext under prefKey and the Base64 IV under
 * prefKey plus IV. getEncryptedString reads both entries back, loads the same key and decrypts.
 * Both calls therefore need the same keyAlias and the same SharedPreferences, and a value can only
 * be read after a put under that key.
 */
package com.sec.penup.common.tools

import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Store encrypted string in SharedPreferences using KeyStore
 */
class SecureStore() {
    var keyAlias: String? = null

    constructor(keyAlias: String) : this() {
        this.keyAlias = keyAlias
    }

    val alias: String?
        get() = keyAlias

    fun d(): String? = keyAlias

    fun getEncryptedString(pref: SharedPreferences, prefKey: String?): String {
        var decoded = ""
        try {
            // The ciphertext and its IV entry must both be present and non-empty; otherwise "" is
            // returned without opening the keystore.
            val encodedValue = pref.getString(prefKey, "")
            val encodedIV = pref.getString(prefKey + "IV", "")
            if (!TextUtils.isEmpty(encodedValue) && !TextUtils.isEmpty(encodedIV)) {
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                val secretKey = keyStore.getKey(keyAlias, null) as SecretKey?

                val encrypted = Base64.decode(encodedValue, Base64.DEFAULT)
                val iv = Base64.decode(encodedIV, Base64.DEFAULT)
                val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
                decoded = String(cipher.doFinal(encrypted), charset("UTF-8"))
            }
        } catch (ignored: RuntimeException) {
            // Runtime exceptions reach the caller, while checked keystore and cipher exceptions
            // fall to the empty catch below and leave the result "".
            throw ignored
        } catch (ignored: Exception) {
        }
        return decoded
    }

    fun putEncryptedString(pref: SharedPreferences, prefKey: String?, value: String?) {
        // Null or empty values are not written, so any value stored earlier stays in place.
        if (null == value || value.isEmpty()) {
            return
        }

        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        var secretKey = keyStore.getKey(alias, null) as SecretKey?
        if (secretKey == null) {
            // A key is generated only when none exists under the alias; alias!! requires keyAlias
            // to be set at that point.
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            keyGenerator.init(
                    KeyGenParameterSpec.Builder(alias!!,
                            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                            .setKeySize(256)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build())
            keyGenerator.generateKey()
            secretKey = keyStore.getKey(alias, null) as SecretKey?
        }

        val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // No IV is passed, so the cipher picks one during init; it is read back after encryption
        // and stored next to the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val encrypted = cipher.doFinal(value.toByteArray(charset("UTF-8")))
        val iv = cipher.iv

        val encryptedBase64value = Base64.encodeToString(encrypted, Base64.DEFAULT)
        val ivBase64Value = Base64.encodeToString(iv, Base64.DEFAULT)
        // The two entries are written by separate apply calls, each of which persists
        // asynchronously.
        pref.edit().putString(prefKey, encryptedBase64value).apply()
        pref.edit().putString(prefKey + "IV", ivBase64Value).apply()
    }

    companion object {
        /**
         * Volatile, so a value written by one thread is seen by the others.
         */
        @Volatile
        var instance: SecureStore? = null
    }
}
