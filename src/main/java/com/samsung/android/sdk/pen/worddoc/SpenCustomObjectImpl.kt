/*
 * Wraps a native custom object that is identified by an integer handle, passing mHandle to a
 * matching external function for each getter and setter. Getters return the native result
 * directly. Setters that return a Boolean treat false as failure, read the current code from
 * SpenError.getError() and turn it into an exception. The handle starts at -1 until it is assigned
 * from outside, and finalize puts it back to -1, so each call uses whatever handle is current at
 * that moment.
 */
package com.samsung.android.sdk.pen.worddoc

import android.graphics.RectF
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException

internal class SpenCustomObjectImpl {
    @JvmField
    var mHandle = -1

    /**
     * Each native entry point takes the handle as its first argument. The ones that return Boolean
     * report success, which lets the wrappers below raise an exception when they return false.
     */
    private external fun CustomObject_getId(handle: Int): String?

    private external fun CustomObject_getType(handle: Int): Int

    private external fun CustomObject_getRect(handle: Int): RectF?

    private external fun CustomObject_setRect(handle: Int, rect: RectF?): Boolean

    private external fun CustomObject_isVisible(handle: Int): Boolean

    private external fun CustomObject_setVisibility(handle: Int, visible: Boolean): Boolean

    private external fun CustomObject_getFormatVersion(handle: Int): Int

    private external fun CustomObject_setFormatVersion(handle: Int, version: Int)

    private external fun CustomObject_getMinFormatVersion(handle: Int): Int

    private external fun CustomObject_setMinFormatVersion(handle: Int, version: Int)

    private external fun CustomObject_getCollapseRect(handle: Int): RectF?

    private external fun CustomObject_setCollapseRect(handle: Int, rect: RectF?): Boolean

    private external fun CustomObject_getCustomData(handle: Int): String?

    private external fun CustomObject_setCustomData(handle: Int, data: String?): Boolean

    private external fun CustomObject_getAttachedFile(handle: Int): String?

    private external fun CustomObject_attachFile(handle: Int, path: String?): Boolean

    private external fun CustomObject_detachFile(handle: Int): Boolean

    private external fun CustomObject_getThumbnailPath(handle: Int): String?

    private external fun CustomObject_setThumbnailPath(handle: Int, path: String?): Boolean

    private external fun CustomObject_getBackgroundColor(handle: Int): Int

    private external fun CustomObject_setBackgroundColor(handle: Int, color: Int): Boolean

    private external fun CustomObject_finalize(handle: Int): Boolean

    internal fun getHandle(): Int = mHandle

    /**
     * Releases the native object first and only then resets mHandle to -1, so any later call
     * through this wrapper passes -1 rather than the released handle. JvmName keeps the JVM method
     * name as finalize.
     */
    @Throws(Throwable::class)
    @JvmName("finalize")
    internal fun finalize() {
        CustomObject_finalize(mHandle)
        mHandle = -1
    }

    /**
     * Error code 19 becomes SpenAlreadyClosedException with a message naming SpenCustomObject.
     * Every other code is handed to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(errno: Int) {
        if (errno == 19) {
            throw SpenAlreadyClosedException("SpenCustomObject is already closed")
        }
        SpenError.ThrowUncheckedException(errno)
    }

    internal fun getId(): String? = CustomObject_getId(mHandle)

    internal fun getType(): Int = CustomObject_getType(mHandle)

    internal fun getRect(): RectF? = CustomObject_getRect(mHandle)

    /**
     * Every Boolean setter below follows this pattern: a false native result means failure, and
     * the error code read right after the call is turned into an exception.
     */
    internal fun setRect(rect: RectF) {
        if (!CustomObject_setRect(mHandle, rect)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getVisible(): Boolean = CustomObject_isVisible(mHandle)

    internal fun setVisible(visible: Boolean) {
        if (!CustomObject_setVisibility(mHandle, visible)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getFormatVersion(): Int = CustomObject_getFormatVersion(mHandle)

    /**
     * The native call returns nothing, so unlike the other setters no error code is checked here.
     * The same holds for setMinFormatVersion.
     */
    internal fun setFormatVersion(version: Int) {
        CustomObject_setFormatVersion(mHandle, version)
    }

    internal fun getMinFormatVersion(): Int = CustomObject_getMinFormatVersion(mHandle)

    internal fun setMinFormatVersion(version: Int) {
        CustomObject_setMinFormatVersion(mHandle, version)
    }

    internal fun getCollapseRect(): RectF? = CustomObject_getCollapseRect(mHandle)

    internal fun setCollapseRect(rect: RectF) {
        if (!CustomObject_setCollapseRect(mHandle, rect)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getCustomData(): String? = CustomObject_getCustomData(mHandle)

    internal fun setCustomData(data: String) {
        if (!CustomObject_setCustomData(mHandle, data)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getAttachedFile(): String? = CustomObject_getAttachedFile(mHandle)

    /**
     * A null path is passed to the native call as is. When attaching fails, error code 11 becomes
     * an IllegalArgumentException with the message E_FILE_CAN_NOT_OPEN, and any other code goes
     * through throwUncheckedException.
     */
    internal fun setAttachedFile(path: String?) {
        if (!CustomObject_attachFile(mHandle, path)) {
            if (SpenError.getError() == 11) {
                throw IllegalArgumentException("E_FILE_CAN_NOT_OPEN")
            }
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Fails in the same way as the setters when the native detach returns false.
     */
    internal fun detachFile() {
        if (!CustomObject_detachFile(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getThumbnailPath(): String? = CustomObject_getThumbnailPath(mHandle)

    internal fun setThumbnailPath(path: String?) {
        if (!CustomObject_setThumbnailPath(mHandle, path)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getBackgroundColor(): Int = CustomObject_getBackgroundColor(mHandle)

    internal fun setBackgroundColor(color: Int) {
        if (!CustomObject_setBackgroundColor(mHandle, color)) {
            throwUncheckedException(SpenError.getError())
        }
    }
}
