/*
 * Wraps a native content-file record reached through an integer handle. It exposes the record's
 * hash, name and path as read-only values, and its URL and download-required flag as read-write
 * values. Every accessor first checks that the handle is nonzero, then calls the matching native
 * function in the companion object. The setters treat a false native result as failure and turn
 * the recorded native error code into an exception. The class never assigns the handle itself, so
 * other code must set it before any member can succeed.
 */
package com.samsung.android.sdk.pen.worddocsync

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException

class SpenWDocSyncContentFileImpl {
    @JvmField
    internal var mNativeHandle: Int = 0

    internal val fileHash: String
        get() {
            checkInitialized()
            return WDocSyncContentFile_getFileHash(mNativeHandle)
        }

    internal val fileName: String
        get() {
            checkInitialized()
            return WDocSyncContentFile_getFileName(mNativeHandle)
        }

    internal val filePath: String
        get() {
            checkInitialized()
            return WDocSyncContentFile_getFilePath(mNativeHandle)
        }

    private fun checkInitialized() {
        if (mNativeHandle == 0) {
            throw IllegalStateException("native handle is not initialized")
        }
    }

    /**
     * Reads the last native error code. Code 19 becomes SpenAlreadyClosedException here, and any
     * other code is handed to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException() {
        val errorCode = SpenError.getError()
        // 19: the native object is already closed
        if (errorCode == 19) {
            val throwMsg = "SpenWDocSyncData($this) is already closed"
            throw SpenAlreadyClosedException(throwMsg)
        } else {
            SpenError.ThrowUncheckedException(errorCode)
        }
    }

    internal fun isDownloadRequired(): Boolean {
        checkInitialized()
        return WDocSyncContentFile_isDownloadRequired(mNativeHandle)
    }

    internal fun setDownloadRequired(isDownRequired: Boolean) {
        checkInitialized()
        // A false return means the native setter failed, so the error code that the native side
        // recorded is converted into an exception.
        if (!WDocSyncContentFile_setDownloadRequired(mNativeHandle, isDownRequired)) {
            throwUncheckedException()
        }
    }

    internal var url: String
        get() {
            checkInitialized()
            return WDocSyncContentFile_getUrl(mNativeHandle)
        }
        set(url) {
            checkInitialized()
            if (!WDocSyncContentFile_setUrl(mNativeHandle, url)) {
                throwUncheckedException()
            }
        }

    companion object {
        private const val LOG_TAG = "Model_WDocContentFile"

        @JvmStatic
        private external fun WDocSyncContentFile_getFileHash(handle: Int): String

        @JvmStatic
        private external fun WDocSyncContentFile_getFileName(handle: Int): String

        @JvmStatic
        private external fun WDocSyncContentFile_getFilePath(handle: Int): String

        @JvmStatic
        private external fun WDocSyncContentFile_getUrl(handle: Int): String

        @JvmStatic
        private external fun WDocSyncContentFile_isDownloadRequired(handle: Int): Boolean

        @JvmStatic
        private external fun WDocSyncContentFile_setDownloadRequired(handle: Int, isDownRequired: Boolean): Boolean

        @JvmStatic
        private external fun WDocSyncContentFile_setUrl(handle: Int, value: String): Boolean
    }
}
