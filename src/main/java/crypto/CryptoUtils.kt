/*
 * Encrypts and decrypts backup files with AES in CBC mode, and also holds helpers for digest
 * algorithm identifiers and for opening detail and profile screens. encryptFile and decryptFile
 * copy between files in 10 KiB chunks through the streams that getEncryptStream and
 * getDecryptStream return, sending progress intents as they go. The two stream factories must
 * agree on the file header: a random IV, then a 16-byte salt only when mode is 1. The key comes
 * from deriveKeyPbkdf2 in mode 1 and from deriveKeySha256 otherwise. The digest helpers map names
 * to AlgorithmIdentifier and back to Bouncy Castle Digest objects, and the open methods post a
 * recent-launch event before loading data or starting an activity.
 */
package crypto

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.migration.DatabaseMigrator
import app.notification.DetailNavigationCallback
import app.util3.PLogger
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.crypto.digests.SHA1Digest
import org.bouncycastle.crypto.digests.SHA224Digest
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.digests.SHA384Digest
import org.bouncycastle.crypto.digests.SHA512Digest
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.ArtworkDataController
import com.sec.penup.controller.ColoringPageController
import com.sec.penup.controller.BelteVanCommentController2
import com.sec.penup.internal.observer.SettingObservable
import com.sec.penup.internal.smartswitch.CryptoException
import com.sec.penup.ui.artist.ProfileActivity
import java.io.File
import kotlin.reflect.ScreenHelpers
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.crypto.Digest
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.ASN1ObjectIdentifier

object CryptoUtils {

    /**
     * Any mode other than 1, this one included, takes the SHA-256 key path and writes no salt. A
     * file must be decrypted with the same mode it was encrypted with, or its header is misread.
     */
    const val DEFAULT_MODE = 0

    /**
     * Streams plainFile through the cipher into cipherFile, overwriting it. Any failure, including
     * key derivation, is logged and rethrown as CryptoException with the original as its cause.
     */
    @JvmStatic
    fun encryptFile(mode: Int, passPhrase: String, plainFile: File, cipherFile: File) {
        try {
            FileInputStream(plainFile).use { fis ->
                FileOutputStream(cipherFile).use { fos ->
                    val fileLength = plainFile.length()
                    // Counts plaintext bytes read, which are compared with plainFile's length to
                    // get the progress rate.
                    var totalBytesRead: Long = 0
                    val cos = getEncryptStream(mode, fos, passPhrase)
                    val buffer = ByteArray(10 * 1024)
                    run {
                        var len: Int
                        var i = 0
                        while (fis.read(buffer).also { len = it } != -1) {
                            cos.write(buffer, 0, len)
                            totalBytesRead += len
                            // Progress is sent on the first chunk and then every 1000 chunks,
                            // which is about every 10 MB with the 10 KiB buffer. An empty file
                            // skips it through the length check, which also avoids dividing by
                            // zero.
                            if (i % 1000 == 0 && fileLength > 0) {
                                var rate = totalBytesRead.toDouble() / fileLength
                                // The rate is capped at 1 so the reported progress never passes
                                // the top of its range.
                                if (rate >= 1) {
                                    rate = 1.0
                                }
                                // Progress for this step is reported in the range 70..100.
                                val progress = ((rate * 30) + 70).toInt()
                                // For example, half the file read gives 0.5 * 30 + 70 = 85.
                                DatabaseMigrator.sendProgressIntent(
                                    progress,
                                    "com.samsung.android.intent.action.PROGRESS_BACKUP_PENUP"
                                )

                                PLogger.logDebug(
                                    "s4.a",
                                    LogCategory.COMMON,
                                    "ENCRYPT send Progress Intent: $progress"
                                )
                            }
                            i++
                        }
                    }
                    // Closing the cipher stream finishes the cipher and writes its last output. It
                    // also closes fos, which use then closes again.
                    cos.close()
                }
            }
        } catch (e: Exception) {
            PLogger.logError(
                "s4.a",
                LogCategory.COMMON,
                "EncryptException"
            )
            // Encrypt and decrypt throw the same message, so only the logged text above tells them
            // apart.
            throw CryptoException("Error encrypting/decrypting file", e)
        }
    }

    /**
     * Reads the header from cipherFile, then writes the decrypted bytes to plainFile, overwriting
     * it.
     */
    @JvmStatic
    fun decryptFile(mode: Int, passPhrase: String, cipherFile: File, plainFile: File) {
        try {
            FileInputStream(cipherFile).use { fis ->
                FileOutputStream(plainFile).use { fos ->
                    val fileLength = cipherFile.length()
                    var totalBytesRead: Long = 0
                    val buffer = ByteArray(10 * 1024)
                    // A null stream means the IV or salt could not be read at all. The resulting
                    // IOException is caught below and wrapped in CryptoException like any other
                    // failure.
                    val cis = getDecryptStream(mode, fis, passPhrase)
                        ?: throw IOException("Encrypted file is empty")
                    run {
                        var len: Int
                        var i = 0
                        while (cis.read(buffer).also { len = it } != -1) {
                            fos.write(buffer, 0, len)
                            totalBytesRead += len
                            if (i % 1000 == 0 && fileLength > 0) {
                                var rate = (totalBytesRead.toDouble() / fileLength)
                                if (rate >= 1) {
                                    rate = 1.0
                                }
                                // Progress for this step is reported in the range 0..35.
                                val progress = (rate * 35).toInt()
                                // For example, a quarter of the file gives 0.25 * 35 = 8.75,
                                // truncated to 8.
                                DatabaseMigrator.sendProgressIntent(
                                    progress,
                                    "com.samsung.android.intent.action.PROGRESS_RESTORE_PENUP"
                                )
                                PLogger.logDebug(
                                    "s4.a",
                                    LogCategory.COMMON,
                                    "DECRYPT send Progress Intent: $progress"
                                )
                            }
                            i++
                        }
                    }
                }
            }
        } catch (e: Exception) {
            PLogger.logError(
                "s4.a",
                LogCategory.COMMON,
                "DecryptException"
            )
            throw CryptoException("Error encrypting/decrypting file", e)
        }
    }

    /**
     * Writes the header to fos before returning, so the caller must write nothing to fos first and
     * must send all plaintext through the returned stream. Closing the returned stream also closes
     * fos.
     */
    @JvmStatic
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        NoSuchPaddingException::class
    )
    fun getEncryptStream(mode: Int, fos: FileOutputStream, passPhrase: String): CipherOutputStream {

        PLogger.logDebug(
            "s4.a",
            LogCategory.COMMON,
            "getEncryptStream"
        )
        val key: SecretKeySpec
        // getDecryptStream uses the same transformation string, and the two must match for files
        // to decrypt.
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")

        // Output layout: IV, then (mode 1 only) the salt, then the ciphertext.
        val iv = ByteArray(cipher.blockSize)
        // A fresh random IV is made for each file and stored in the clear, so that decryption can
        // rebuild the IvParameterSpec.
        SecureRandom().nextBytes(iv)
        val ivParamSpec = IvParameterSpec(iv)
        fos.write(iv)

        if (mode == 1) {
            val random = SecureRandom()
            // The salt length must stay equal to the 16 bytes that getDecryptStream reads back.
            val salt = ByteArray(16)
            random.nextBytes(salt)
            fos.write(salt)
            // Mode 1 uses a salted PBKDF2 key. Any other mode uses the unsalted SHA-256 key and
            // writes no salt.
            key = deriveKeyPbkdf2(passPhrase, salt)
        } else {
            key = deriveKeySha256(passPhrase)
        }

        cipher.init(Cipher.ENCRYPT_MODE, key, ivParamSpec)
        return CipherOutputStream(fos, cipher)
    }

    /**
     * Consumes the IV, and in mode 1 the salt, from fis, so the returned stream starts at the
     * ciphertext. Returns null when the stream ends before these are read.
     */
    @JvmStatic
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        NoSuchPaddingException::class
    )
    fun getDecryptStream(mode: Int, fis: FileInputStream, passPhrase: String): CipherInputStream? {

        PLogger.logDebug(
            "s4.a",
            LogCategory.COMMON,
            "getDecryptStream"
        )
        val key: SecretKeySpec
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        val iv = ByteArray(cipher.blockSize)
        // read returns -1 only at end of stream, so an empty file yields null here.
        if (fis.read(iv) == -1)
            return null
        val ivParamSpec = IvParameterSpec(iv)

        // mode must match the one used to encrypt. Otherwise, in mode 1 the first 16 ciphertext
        // bytes of a mode 0 file would be taken as the salt.
        if (mode == 1) {
            val salt = ByteArray(16)
            if (fis.read(salt) == -1)
                return null
            key = deriveKeyPbkdf2(passPhrase, salt)
        } else {
            key = deriveKeySha256(passPhrase)
        }

        cipher.init(Cipher.DECRYPT_MODE, key, ivParamSpec)
        return CipherInputStream(fis, cipher)
    }

    /**
     * Uses PBKDF2 with HMAC-SHA1, 1000 iterations and a 256-bit output, giving a 32-byte AES key.
     * The same pass phrase and salt always give the same key.
     */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun deriveKeyPbkdf2(passPhrase: String, salt: ByteArray): SecretKeySpec {
        val pswd: CharArray = passPhrase.toCharArray()

        val factory: SecretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        val spec: PBEKeySpec = PBEKeySpec(pswd, salt, 1000, 256)

        return SecretKeySpec(factory.generateSecret(spec).encoded, "AES")
    }

    /**
     * Hashes the UTF-8 pass phrase with SHA-256 and keeps only the first 16 of the 32 digest
     * bytes, giving an AES-128 key. There is no salt, so a pass phrase always maps to the same
     * key.
     */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun deriveKeySha256(passPhrase: String): SecretKeySpec {
        val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
        digest.update(passPhrase.toByteArray(StandardCharsets.UTF_8))
        var key: ByteArray = (ByteArray(16))
        System.arraycopy(
            digest.digest(),
            0,
            key,
            0,
            key.size
        )
        return SecretKeySpec(key, "AES")
    }

    /**
     * Arrays of different length return false at once, and two empty arrays return true.
     */
    @JvmStatic
    fun equalArrays(first: IntArray, second: IntArray): Boolean {
        if (first.size != second.size) {
            return false
        }
        // Every element is compared, so the time taken does not depend on where the arrays differ.
        var r = true
        for (i in first.indices.reversed()) {
            r = r and (first[i] == second[i])
        }
        return r
    }

    /**
     * Names are matched exactly and case-sensitively, so "sha-256" throws
     * IllegalArgumentException. Every result carries DERNull as its parameters.
     */
    @JvmStatic
    fun getDigestAlgorithmIdentifier(digestName: String): AlgorithmIdentifier {
        return if (digestName == "SHA-1") AlgorithmIdentifier(
            X509ObjectIdentifiers.id_SHA1,
            DERNull.INSTANCE
        ) else {
            if (digestName == "SHA-224") AlgorithmIdentifier(
                NISTObjectIdentifiers.id_sha224,
                DERNull.INSTANCE
            ) else {
                if (digestName == "SHA-256") AlgorithmIdentifier(
                    NISTObjectIdentifiers.id_sha256,
                    DERNull.INSTANCE
                ) else {
                    if (digestName == "SHA-384") AlgorithmIdentifier(
                        NISTObjectIdentifiers.id_sha384,
                        DERNull.INSTANCE
                    ) else {
                        if (digestName == "SHA-512") AlgorithmIdentifier(
                            NISTObjectIdentifiers.id_sha512,
                            DERNull.INSTANCE
                        ) else throw IllegalArgumentException("unrecognised digest algorithm: $digestName")
                    }
                }
            }
        }
    }

    /**
     * Works as the inverse of getDigestAlgorithmIdentifier: only the OID is checked, the
     * parameters are ignored, and each call returns a new digest object. For example, the
     * identifier for "SHA-384" yields a SHA384Digest.
     */
    @JvmStatic
    fun createDigest(digAlgId: AlgorithmIdentifier): Digest {
        val oid: ASN1ObjectIdentifier = digAlgId.algorithm

        if (oid == X509ObjectIdentifiers.id_SHA1) {
            return SHA1Digest()
        }
        if (oid == NISTObjectIdentifiers.id_sha224) {
            return SHA224Digest()
        }
        if (oid == NISTObjectIdentifiers.id_sha256) {
            return SHA256Digest()
        }
        if (oid == NISTObjectIdentifiers.id_sha384) {
            return SHA384Digest()
        }
        if (oid == NISTObjectIdentifiers.id_sha512) {
            return SHA512Digest()
        }

        throw IllegalArgumentException("unrecognised OID in digest algorithm identifier: " + oid)
    }

    /**
     * Notifies the setting observers of a recent launch, then asks the controller to load the
     * item's detail. No activity is started here; the response goes to the
     * DetailNavigationCallback.
     */
    @JvmStatic
    fun openArtworkDetail(context: Context, act: Int, itemId: String) {
        PLogger.logDebug(
            "s4.a",
            LogCategory.UI,
            "goArtworkDetail // context = $context, panel = $act"
        )
        ScreenHelpers.settingObservers().postRecentArtworkLaunch()

        val controller = ArtworkDataController(context, itemId, false)
        // The last argument is 0 here, 1 in openColoringPageDetail and 2 in
        // openBelteVanPageDetail, which is the only difference between the three callbacks.
        controller.setRequestListener(DetailNavigationCallback(context, null, act, null, 0))
        controller.loadDetail(0)
    }

    /**
     * Follows the same sequence as openArtworkDetail, but with ColoringPageController.
     */
    @JvmStatic
    fun openColoringPageDetail(context: Context, act: Int, itemId: String) {
        PLogger.logDebug(
            "s4.a",
            LogCategory.COMMON,
            "goColoringPageDetail // context = $context"
        )
        ScreenHelpers.settingObservers().postRecentArtworkLaunch()

        val controller = ColoringPageController(context, itemId, false)
        controller.setRequestListener(DetailNavigationCallback(context, null, act, null, 1))
        controller.loadDetail(0)
    }

    /**
     * Follows the same sequence again, but this controller's load call is requestDetail rather
     * than loadDetail.
     */
    @JvmStatic
    fun openBelteVanPageDetail(context: Context, act: Int, itemId: String) {
        PLogger.logDebug(
            "s4.a",
            LogCategory.COMMON,
            "goBelteVanPageDetail // context = $context"
        )
        ScreenHelpers.settingObservers().postRecentArtworkLaunch()

        val controller = BelteVanCommentController2(context, itemId, false)
        controller.setRequestListener(DetailNavigationCallback(context, null, act, null, 2))
        controller.requestDetail(0)
    }

    /**
     * Returns without posting any event when userId is null or empty. Otherwise it sends the
     * profile-launch event to the observers' handler and starts ProfileActivity for that user.
     */
    @JvmStatic
    fun openArtistProfile(context: Context, tab: Int, userId: String?) {
        if (TextUtils.isEmpty(userId)) return

        val handler = ScreenHelpers.settingObservers().handler
        // The message's what value is the ordinal of EVENT_RECENT_PROFILE_LAUNCH, so reordering
        // that enum changes the value the handler receives.
        val message = handler.obtainMessage(SettingObservable.EVENT_TYPE.EVENT_RECENT_PROFILE_LAUNCH.ordinal)
        handler.sendMessage(message)

        val intent = Intent(context, ProfileActivity::class.java)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // Together with SINGLE_TOP, CLEAR_TOP reuses an existing ProfileActivity in the task and
        // clears the activities above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        intent.putExtra("artist_id", userId)
        // Tab 0 adds no extra, which leaves ProfileActivity to use its own default.
        if (tab != 0) {
            intent.putExtra("tab", tab)
        }
        context.startActivity(intent)
    }
}
