/*
 * Wraps a native stroke object reached through an integer handle. It reads the stroke's modified
 * time, uuid and stroke bytes, and writes new stroke bytes back. Each member checks that the
 * handle is nonzero, then calls the matching native function. The class never assigns the handle
 * itself, so it stays 0 until other code sets it, and until then every member throws
 * IllegalStateException.
 */
package com.samsung.android.sdk.pen.worddocsync

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException

class SpenWDocSyncObjectStrokeImpl {
    @JvmField
    internal var mNativeHandle: Int = 0

    internal val modifiedTime: Long
        get() {
            checkInitialized()
            return WDocSyncObjectStroke_getModifiedTime(mNativeHandle)
        }

    internal val uuid: String?
        get() {
            checkInitialized()
            return WDocSyncObjectStroke_getUuid(mNativeHandle)
        }

    /**
     * Declared nullable to match the native getter, so callers must handle a null binary.
     */
    internal val strokeBinary: ByteArray?
        get() {
            checkInitialized()
            return WDocSyncObjectStroke_getStrokeBinary(mNativeHandle)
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
            val throwMsg = "SpenWDocSyncData($this) is already closed"
            throw SpenAlreadyClosedException(throwMsg)
        } else {
            SpenError.ThrowUncheckedException(errorCode)
        }
    }

    /**
     * A false native result means the bytes were not applied. The recorded error code then becomes
     * an exception, with code 19 mapped to SpenAlreadyClosedException and any other code passed to
     * SpenError.ThrowUncheckedException.
     */
    internal fun applyStrokeBinary(strokeBinary: ByteArray) {
        checkInitialized()
        if (!WDocSyncObjectStroke_applyStrokeBinary(mNativeHandle, strokeBinary)) {
            throwUncheckedException()
        }
    }

    companion object {
        private const val LOG_TAG = "Model_WDocObjectStroke"

        @JvmStatic
        private external fun WDocSyncObjectStroke_getModifiedTime(nativeHandle: Int): Long

        @JvmStatic
        private external fun WDocSyncObjectStroke_getUuid(nativeHandle: Int): String?

        @JvmStatic
        private external fun WDocSyncObjectStroke_getStrokeBinary(nativeHandle: Int): ByteArray?

        @JvmStatic
        private external fun WDocSyncObjectStroke_applyStrokeBinary(nativeHandle: Int, strokeBinary: ByteArray): Boolean
    }
}
