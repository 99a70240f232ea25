/*
 * Wraps the painting part of a document object: an attached file, crop and original rects, a
 * ratio, a state value and a thumbnail path, all reached through base.mHandle. Setters forward to
 * external functions and turn a false return into an exception. The two file-path setters first
 * map the file-open code to IllegalArgumentException, so a bad path surfaces as an argument error.
 * Getters return native values without checks. The deprecated attachFile delegates to
 * setAttachedFile, so both names share one error path.
 */
package com.samsung.android.sdk.pen.document

import android.graphics.Rect

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.base.SpenRectD


internal class SpenObjectPaintingImpl(private val base: SpenObjectBaseImpl) {

    /**
     * Maps the closed-owner code to SpenAlreadyClosedException naming the painting owner. Every
     * other code goes to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(errorCode: Int) {
        // Error 19: the owning object has already been closed
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectPainting(owner) is already closed")
        }
        SpenError.ThrowUncheckedException(errorCode)
    }

    @JvmName("setAttachedFile")
    fun setAttachedFile(value: String?) {
        // The file-open code is checked before the generic handler. Callers get
        // IllegalArgumentException with E_FILE_CAN_NOT_OPEN instead of the generic mapping, and
        // every other code falls through to throwUncheckedException.
        if (!ObjectPainting_attachFile(base.mHandle, value)) {
            // Error 11: the file could not be opened
            if (SpenError.getError() == 11) {
                throw IllegalArgumentException("E_FILE_CAN_NOT_OPEN")
            }
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Adds no logic of its own, so its behavior, exceptions included, follows setAttachedFile
     * exactly.
     */
    @Deprecated("Use attachedFile")
    fun attachFile(fileName: String?) { setAttachedFile(fileName) }

    @JvmName("getAttachedFile")
    fun getAttachedFile(): String {
        return ObjectPainting_getAttachedFile(base.mHandle)
    }

    @JvmName("setCropRect")
    fun setCropRect(value: Rect?) {
        // A null rect is passed to native code as is, with no Kotlin-side check.
        if (!ObjectPainting_setCropRect(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getCropRect")
    fun getCropRect(): Rect {
        return ObjectPainting_getCropRect(base.mHandle)
    }

    /**
     * Takes SpenRectD, not the android Rect that cropRect uses, so the two rect properties are not
     * interchangeable.
     */
    @JvmName("setOriginalRect")
    fun setOriginalRect(value: SpenRectD?) {
        if (!ObjectPainting_setOriginalRect(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getOriginalRect")
    fun getOriginalRect(): SpenRectD {
        return ObjectPainting_getOriginalRect(base.mHandle)
    }

    /**
     * Any Float, including zero or negative values, is forwarded. Only the native result decides
     * failure.
     */
    @JvmName("setRatio")
    fun setRatio(value: Float) {
        if (!ObjectPainting_setRatio(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getRatio")
    fun getRatio(): Float {
        return ObjectPainting_getRatio(base.mHandle)
    }

    @JvmName("setState")
    fun setState(value: Int) {
        if (!ObjectPainting_setState(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getState")
    fun getState(): Int {
        return ObjectPainting_getState(base.mHandle)
    }

    @JvmName("setThumbnailPath")
    fun setThumbnailPath(value: String?) {
        // Same file-open mapping as setAttachedFile. Any other code falls through to the generic
        // handler.
        if (!ObjectPainting_setThumbnailPath(base.mHandle, value)) {
            // Error 11: the file could not be opened
            if (SpenError.getError() == 11) {
                throw IllegalArgumentException("E_FILE_CAN_NOT_OPEN")
            }
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getThumbnailPath")
    fun getThumbnailPath(): String {
        return ObjectPainting_getThumbnailPath(base.mHandle)
    }

    /**
     * Forwards freeHandle as the native defaultOption argument. A false return raises through the
     * shared error path.
     */
    internal fun init(freeHandle: Boolean) {
        if (!ObjectPainting_init(base.mHandle, freeHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    private external fun ObjectPainting_attachFile(handle: Int, fileName: String?): Boolean
    private external fun ObjectPainting_getAttachedFile(handle: Int): String
    private external fun ObjectPainting_setCropRect(handle: Int, value: Rect?): Boolean
    private external fun ObjectPainting_getCropRect(handle: Int): Rect
    private external fun ObjectPainting_setOriginalRect(handle: Int, value: SpenRectD?): Boolean
    private external fun ObjectPainting_getOriginalRect(handle: Int): SpenRectD
    private external fun ObjectPainting_setRatio(handle: Int, ratio: Float): Boolean
    private external fun ObjectPainting_getRatio(handle: Int): Float
    private external fun ObjectPainting_setState(handle: Int, value: Int): Boolean
    private external fun ObjectPainting_getState(handle: Int): Int
    private external fun ObjectPainting_setThumbnailPath(handle: Int, value: String?): Boolean
    private external fun ObjectPainting_getThumbnailPath(handle: Int): String

    private external fun ObjectPainting_init(handle: Int, defaultOption: Boolean): Boolean
}
