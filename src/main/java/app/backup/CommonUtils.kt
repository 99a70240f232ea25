package app.backup

import android.content.Context
import android.net.Uri
import android.text.TextUtils


import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.CollectionController
import com.sec.penup.internal.fcmpush.Push
import com.sec.penup.ui.setup.AgreementCallback
import com.sec.penup.ui.setup.SetupEventHandler
import com.sec.penup.ui.setup.SignInCallback

import app.notification2.PushListener

import app.util3.PLogger
import app.util3.PreferenceStores

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

 object CommonUtils {


    /**
     * Stores value little-endian, so 0x01020304 becomes 04 03 02 01. offset + 3 must lie within
     * bs.
     */
    @JvmStatic
    fun writeIntLe(bs: ByteArray, value: Int, offset: Int) {
        bs[offset] = value.toByte()
        bs[1 + offset] = (value ushr 8).toByte()
        bs[2 + offset] = (value ushr 16).toByte()
        bs[3 + offset] = (value ushr 24).toByte()
    }

    @JvmStatic
    fun readIntLe(bs: ByteArray, offset: Int): Int {
        // Masking with 0xff stops negative bytes from sign-extending. This is the inverse of
        // writeIntLe.
        val n0 = (bs[offset].toInt() and 0xff)
        val n1 = ((bs[1 + offset].toInt()) and 0xff) shl 8
        val n2 = ((bs[2 + offset].toInt()) and 0xff) shl 16
        val n3 = ((bs[3 + offset].toInt()) and 0xff) shl 24
        return n0 or n1 or n2 or n3
    }

    /**
     * 파일 복사
     *
     * @param inputFile 입력 파일
     *
     * @param out 출력 스트림
     */
    @JvmStatic
    fun copyFile(inputFile: File, out: BufferedOutputStream): Boolean {
        // Stays false if the file cannot be opened or the copy fails.
        var result = false
        var inputStream: BufferedInputStream? = null
        try {
            inputStream =  BufferedInputStream( FileInputStream(inputFile) )
            result = copyStream(inputStream, out)

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Closes out even when opening the file threw before copyStream ran.
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Size in bytes of one copy chunk.
     */
    private const val CHUNK_LIMIT = 1048576L



    /**
     * Copies data from an input stream to an output stream.
     *
     * Both streams are closed after copying completes (or if an error occurs).
     *
     * @param inputStream  The input stream to read data from.
     * @param outputStream The output stream to write data to.
     * @return {@code true} if the copy completes successfully; {@code false} if an error occurs.
     */
    @JvmStatic
    fun copyStream( inputStream: BufferedInputStream, outputStream: BufferedOutputStream ): Boolean {
        var result = false
        try {
            // Copies in 32 KB reads. spentTime counts bytes written, and chunkStart moves up each
            // time at least CHUNK_LIMIT (1 MiB) more have gone out.
            val buffer = ByteArray(32768)
            var len: Int
            var spentTime = 0L
            var chunkStart = 0L
            while (inputStream.read(buffer).also { len = it } != -1) {
                outputStream.write(buffer, 0, len)
                spentTime += len
                if (spentTime - chunkStart >= CHUNK_LIMIT) {
                    chunkStart = spentTime
                }
            }
            // Reached only when read returns -1, so a partial copy leaves result false.
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Output is closed before input. Close failures are logged and do not change the
            // result.
            try {
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }


    /**
     * Reads text from a content URI.
     *
     * This function opens an input stream with the context's content resolver and reads
     * the text content using {@link #readText(InputStream)}.
     *
     * @param context The context used to access the content resolver.
     * @param uri     The URI pointing to the text to read.
     * @return The text content read from the URI, `null` if the content is empty,
     *         or an empty string if an error occurs.
     */
    @JvmStatic
    fun readTextFromUri( context: Context, uri: Uri): String? {
        // Stays "" when the resolver gives no stream or throws.
        var reader: String? = ""
        try {

            context.contentResolver.openInputStream(uri)?.use {
                 reader = readText(it.buffered())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return reader
    }

    /**
     * Reads all text from an input stream and returns it as a string.
     *
     * I/O errors are handled internally (stack trace printed).
     *
     * @param stream The input stream to read from.
     * @return The text read from the stream, or {@code null} if nothing was read.
     */
    @JvmStatic
    fun readText(stream: InputStream): String? {

        var builder: StringBuilder? = null
        try {
            // Decodes with the platform default charset, so text in another encoding may come out
            // altered.
            val reader = InputStreamReader(stream, Charset.defaultCharset())
                .buffered()
            try {
                val buffer = CharArray(2048)
                var charsRead: Int
                while (reader.read(buffer).also { charsRead = it } > 0) {
                    // The builder is made on the first data read, so an empty stream gives null,
                    // not "".
                    if (builder == null) {
                        builder = StringBuilder(2048)
                    }
                    builder.append(buffer, 0, charsRead)
                }
            } finally {
                reader.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return builder?.toString()
    }

    @JvmStatic
    fun registerToken(context: Context?, regId: String) {
        PLogger.logDebug(
            "p3.b",
            PLog.LogCategory.SERVER,
            "Trying to register token to server"
        )
        val controller = CollectionController(context, 3)
        val registerCallback = SignInCallback(regId, 6)
        controller.setRequestListener(registerCallback)
        PLogger.logDebug(
            "com.sec.penup.controller.u",
            PLog.LogCategory.SERVER,
            "register // regId = $regId"
        )
        controller.startInsert(
            0, Push.PUSH_REGIST_URL,
            SetupEventHandler(regId)
        )
    }

    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun <R, T> resumeCoroutine(outerCoroutine: suspend R.() -> T, payload: R, continuation: Continuation<T>) {

        try {

            // Creates the coroutine with payload as receiver and continuation as completion. It
            // then resumes it with Unit through its dispatcher, honoring cancellation.
            val wrapped = outerCoroutine.createCoroutineUnintercepted(payload, continuation).intercepted()
            val result = Result.success(Unit)


            wrapped.resumeCancellableWith(result)

        } catch (failure: Throwable) {

            // If creation or dispatch throws, continuation gets the failure and the exception is
            // still rethrown to the caller.
            val result = Result.failure<T>(failure)

            continuation.resumeWith(result)

            throw failure
        }

    }


    @JvmStatic
    fun unregisterToken(context: Context?, pushListener: PushListener) {

        // The token is read before clearAll, which would otherwise erase it. A missing value
        // becomes "".
        val regId = PreferenceStores.fcmTokenPrefs.getString("fcm_token", "") ?: ""

        PreferenceStores.fcmTokenPrefs.clear()

        PLogger.logDebug(
            "p3.b",
            PLog.LogCategory.NETWORK,
            "onUnregistered // regId = $regId"
        )
        // With no stored token there is nothing to delete, so the listener completes without a
        // request.
        if (TextUtils.isEmpty(regId)) {
            pushListener.onComplete()
        } else {
            val controller = CollectionController(context, 3)
            val listener = AgreementCallback(pushListener, 6)
            controller.setRequestListener(listener)
            PLogger.logDebug(
                "com.sec.penup.controller.u",
                PLog.LogCategory.SERVER,
                "unregister // regId = $regId"
            )
            controller.startDelete(
                0, Url.withAppendedId(
                    Push.PUSH_REGIST_URL_PARAM,
                    regId
                )
            )
        }
    }



}
