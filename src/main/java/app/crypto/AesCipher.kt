/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding. The key is built from the
 * application's package name, and the IV is a fixed array held in the object. decrypt is the only
 * entry point, and any exception it hits is logged and turned into an empty string.
 */
package app.crypto

import android.util.Base64
import com.sec.penup.common.tools.CommonUtils
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCipher {

    private val TAG = AesCipher::class.java.canonicalName ?: "AES"
    private val iv = byteArrayOf(-0x00,-0x00,-0x00,-0x00,-0x00,-0x00,-0x00,-0x00,-0x00,-0x00,-0x00,-0x00,-0x00,-0x00,-0x00,-0x00)//Dummy vector
    /**
     * The key text is read again on every access from the application context, so CommonUtils must
     * be set up before decrypt runs.
     */
    val secretKey: String
        get() {
            return CommonUtils.getInstance()
                .getApplicationContext().getPackageName() + ".secret.key"
        }

    fun decrypt(str: String): String {
        try {
            val ivParameterSpec = IvParameterSpec(iv)
            // The key text's UTF-8 bytes become the AES key, so their count must be 16, 24 or 32.
            // Any other length makes init throw InvalidKeyException, which is caught below.
            val secretKeySpec = SecretKeySpec(secretKey.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKeySpec, ivParameterSpec)
            // Flag 0 is Base64.DEFAULT, and malformed input throws IllegalArgumentException. The
            // plaintext bytes are turned into text with the platform default charset.
            return String(cipher.doFinal(Base64.decode(str, 0)))
        } catch (e: IllegalArgumentException) {
            CommonUtils.logError(TAG, e)
        } catch (e: InvalidAlgorithmParameterException) {
            CommonUtils.logError(TAG, e)
        } catch (e: NoSuchAlgorithmException) {
            CommonUtils.logError(TAG, e)
        } catch (e: NoSuchPaddingException) {
            CommonUtils.logError(TAG, e)
        } catch (e: InvalidKeyException) {
            CommonUtils.logError(TAG, e)
        } catch (e: IllegalBlockSizeException) {
            CommonUtils.logError(TAG, e)
        } catch (e: BadPaddingException) {
            CommonUtils.logError(TAG, e)
        } catch (e: IOException) {
            CommonUtils.logError(TAG, e)
        } catch (e: Exception) {
            CommonUtils.logError(TAG, e)
        }
        // This is reached only after a caught exception, so callers cannot tell a failure from an
        // empty plaintext.
        return ""
    }
}
