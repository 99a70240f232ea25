/*
 * Owns a native note-tree object that is created in the constructor, filled once from an XML
 * string, and then read back as XML or as model name, device id and commit id. The constructor
 * gets an integer handle from native code and fails at once if it is zero. Every later call passes
 * that handle to a matching native function. Native failures appear as a false or zero result plus
 * an error code in SpenError, which the private helpers map to typed exceptions. finalize releases
 * the native object and zeroes the handle, after which the handle-checking members throw
 * IllegalStateException.
 */
package com.samsung.android.sdk.pen.worddocsync

import android.text.TextUtils
import android.util.Log
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException
import com.samsung.android.sdk.pen.document.SpenBoundFileNotFoundException
import com.samsung.android.sdk.pen.document.SpenInvalidCacheException
import com.samsung.android.sdk.pen.document.SpenInvalidPasswordException
import com.samsung.android.sdk.pen.document.SpenUnsupportedTypeException
import com.samsung.android.sdk.pen.document.SpenUnsupportedVersionException
import java.io.IOException

class SpenWDocSyncNoteTreeImpl {

    internal val modelName: String
        get() {
            checkInitialized()
            return WDocSyncNoteTree_getModelName(mNativeHandle)
        }

    internal val deviceId: String
        get() {
            checkInitialized()
            return WDocSyncNoteTree_getDeviceId(mNativeHandle)
        }

    internal val commitId: String
        get() {
            checkInitialized()
            return WDocSyncNoteTree_getCommitId(mNativeHandle)
        }


    @JvmField
    internal var mNativeHandle: Int = 0
    /**
     * Records whether parseXml has succeeded; only parseXml reads or sets it, so composeXml and
     * the getters do not depend on it.
     */
    private var isInitialized = false

    init {
        // A zero handle means native creation failed, so the error is raised here and the
        // constructor never returns an unbacked object.
        mNativeHandle = WDocSyncNoteTree_init()
        if (mNativeHandle == 0) {
            throwUncheckedException()
        }
    }

    private fun checkInitialized() {
        if (mNativeHandle == 0) {
            throw IllegalStateException("native handle is not initialized")
        }
    }

    private fun throwUncheckedException() {
        val errorCode = SpenError.getError()
        // 19: the native object is already closed
        if (errorCode == 19) {
            val throwMsg = "SpenWDocSyncNoteTree($this) is already closed"
            throw SpenAlreadyClosedException(throwMsg)
        } else {
            SpenError.ThrowUncheckedException(errorCode)
        }
    }

    /**
     * Maps the last native error after a failed load to a specific exception. Codes 10 and 11
     * become IOException carrying the code and error module, 12 and 13 become unsupported version
     * and type, 17 becomes invalid password, 19 already closed, 24 missing bound file and 25
     * invalid cache. Any other code goes to SpenError.ThrowUncheckedException.
     */
    @Throws(IOException::class, SpenUnsupportedTypeException::class, SpenUnsupportedVersionException::class)
    private fun throwCheckedExceptionLoadWNote() {
        val errorCode = SpenError.getError()
        when (errorCode) {
            10, 11 -> {
                val errorMsg = "errno($errorCode) " + SpenError.getErrorModule()
                throw IOException(errorMsg)
            }
            17 -> {
                var errorMsg: String = "E_INVALID_PASSWORD : the password is wrong. : " + SpenError.getErrorModule()
                throw SpenInvalidPasswordException(errorMsg)
            }
            12 -> {
                val errorMsg = "E_UNSUPPORTED_VERSION" + " - Unsupported version of WNote file format. : " + SpenError.getErrorModule()
                throw SpenUnsupportedVersionException(errorMsg)
            }
            13 -> {
                val errorMsg = "E_UNSUPPORTED_TYPE" + " - It does not correspond to the WNote file format. : " + SpenError.getErrorModule()
                throw SpenUnsupportedTypeException(errorMsg)
            }
            19 -> {
                val errorMsg = SpenError.getErrorModule()
                val throwMsg = "SpenWDocSyncNoteTree($this)" + " is already closed.: " + errorMsg
                throw SpenAlreadyClosedException(throwMsg)
            }
            24 -> {
                val errorMsg = "E_BOUND_FILE_NOT_FOUND" + " - Can not find bound file.: ".plus(SpenError.getErrorModule())
                throw SpenBoundFileNotFoundException(errorMsg)
            }
            25 -> {
                val errorMsg = "E_INVALID_CACHE" + " - Cache is invalid.: ".plus(SpenError.getErrorModule())
                throw SpenInvalidCacheException(errorMsg)
            }
            else -> SpenError.ThrowUncheckedException(errorCode)
        }
    }

    /**
     * Uses the same mapping as the load helper but without the password, version and type cases;
     * those codes fall through to SpenError.ThrowUncheckedException.
     */
    @Throws(IOException::class)
    private fun throwCheckedExceptionSaveWNote() {
        val errorCode = SpenError.getError()
        when (errorCode) {
            10, 11 -> {
                val errorMsg = "errno($errorCode) " + SpenError.getErrorModule()
                throw IOException(errorMsg)
            }
            19 -> {
                val errorMsg = SpenError.getErrorModule()
                val throwMsg = "SpenWDocSyncNoteTree($this)" + " is already closed.: " + errorMsg
                throw SpenAlreadyClosedException(throwMsg)
            }
            24 -> {
                val errorMsg = "E_BOUND_FILE_NOT_FOUND" + " - Can not find bound file.: " + SpenError.getErrorModule()
                throw SpenBoundFileNotFoundException(errorMsg)
            }
            25 -> {
                val errorMsg = "E_INVALID_CACHE - Cache is invalid.: " + SpenError.getErrorModule()
                throw SpenInvalidCacheException(errorMsg)
            }
            else -> SpenError.ThrowUncheckedException(errorCode)
        }
    }

    /**
     * Loads the tree from XML once per instance. A second call throws IllegalStateException, and
     * null or empty text throws IllegalArgumentException before native code is reached.
     */
    @Throws(SpenUnsupportedTypeException::class, SpenUnsupportedVersionException::class, IOException::class)
    internal fun parseXml(xml: String?) {
        if (isInitialized) {
            throw IllegalStateException("parseXml() - WDocSyncNoteTree is already initialized")
        }
        if (TextUtils.isEmpty(xml)) {
            throw IllegalArgumentException("parseXml() - xml string is invalid")
        }
        if (!WDocSyncNoteTree_parseXml(mNativeHandle, xml)) {
            throwCheckedExceptionLoadWNote()
        }
        // Set only after the native parse reports success, so a parse that ends in an exception
        // leaves the instance able to try again.
        isInitialized = true
    }

    internal fun composeXml(): String {
        checkInitialized()
        return WDocSyncNoteTree_composeXml(mNativeHandle)
    }

    internal fun printInfo() {
        checkInitialized()
        WDocSyncNoteTree_printInfo(mNativeHandle)
    }

    @Throws(Throwable::class)
    @JvmName("finalize")
    internal fun finalize() {
        Log.i("Model_WDocSyncNoteTree", "finalize() : ".plus(hashCode()))
        WDocSyncNoteTree_finalize(mNativeHandle)
        // Zeroing the handle makes checkInitialized reject any later use of the released native
        // object.
        mNativeHandle = 0
    }

    /**
     * Returns the same handle value widened from Int to Long.
     */
    internal fun getNativeHandle(): Long {
        return mNativeHandle.toLong()
    }

    companion object {
        private const val LOG_TAG = "Model_WDocSyncNoteTree"

        /**
         * Uses no handle, so it works without constructing or parsing a tree.
         */
        fun composeEmptyXml(): String {
            return WDocSyncNoteTree_composeEmptyXml()
        }

        /**
         * Logs each segment split at '<' with a running index, then logs the final total. Each
         * non-empty segment adds one, a segment starting with '/' adds one more, and any text
         * after '>' adds its length. For "<a>hi</a>", segment a>hi is logged at 0 and moves the
         * index to 3; /a> is logged at 3 and moves it to 5, so "Size = 5" is logged.
         */
        fun printXml(sml_str: String) {
            Log.d(LOG_TAG, "printXml")
            var index = 0
            val arrStr = sml_str.split("<".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (str in arrStr) {
                if (!TextUtils.isEmpty(str)) {
                    Log.d(LOG_TAG, "$index : <$str")
                    index++
                    val strings = str.split(">".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (strings[0].startsWith("/")) {
                        index++
                    }
                    if (strings.size > 1) {
                        index += strings[1].length
                    }
                }
            }
            Log.d(LOG_TAG, "Size = $index")
        }

        @JvmStatic
        private external fun WDocSyncNoteTree_composeEmptyXml(): String

        @JvmStatic
        private external fun WDocSyncNoteTree_composeXml(nativeHandle: Int): String

        @JvmStatic
        private external fun WDocSyncNoteTree_finalize(nativeHandle: Int)

        @JvmStatic
        private external fun WDocSyncNoteTree_getCommitId(nativeHandle: Int): String

        @JvmStatic
        private external fun WDocSyncNoteTree_getDeviceId(nativeHandle: Int): String

        @JvmStatic
        private external fun WDocSyncNoteTree_getModelName(nativeHandle: Int): String

        @JvmStatic
        private external fun WDocSyncNoteTree_init(): Int

        @JvmStatic
        private external fun WDocSyncNoteTree_parseXml(nativeHandle: Int, xml: String?): Boolean

        @JvmStatic
        private external fun WDocSyncNoteTree_printInfo(nativeHandle: Int)
    }
}
