/*
 * Exposes drawing-content properties (object rectangle, attached file and ratio) for the native
 * content identified by the shared base's mHandle. Getters return native values directly. Setters,
 * attachFile and copy check the native Boolean, and on false they read the last code from
 * SpenError and throw through throwUncheckedException. copy checks the target before handing both
 * handles to native code.
 */
package com.samsung.android.sdk.composer.document.sdoc

import android.graphics.RectF
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException

class SpenContentDrawingImpl(private val mBase: SpenContentBaseImpl) {
    /**
     * Routes a native error code to an exception. Code 19 becomes SpenAlreadyClosedException with
     * this object's text in the message, and every other code goes to
     * SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(error: Int) {
        // 19: the native content has already been closed
        if (error == 19) {
            throw SpenAlreadyClosedException(
                "SpenContentDrawing(" + this + ") is already closed"
            )
        }
        SpenError.ThrowUncheckedException(error)
    }

    internal var objectRect: RectF
        get() = ContentDrawing_getObjectRect(mBase.mHandle)
        set(rect) {
            if (!ContentDrawing_setObjectRect(mBase.mHandle, rect)) {
                throwUncheckedException(SpenError.getError())
            }
        }
    internal var attachedFile: String?
        get() = ContentDrawing_getAttachedFile(mBase.mHandle)
        set(filePath) {
            if (!ContentDrawing_attachFile(mBase.mHandle, filePath)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Makes the same native call as the attachedFile setter, so both forms fail the same way.
     */
    internal fun attachFile(filePath: String?) {
        if (!ContentDrawing_attachFile(mBase.mHandle, filePath)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal var ratio: Float
        get() = ContentDrawing_getRatio(mBase.mHandle)
        set(fRatio) {
            if (!ContentDrawing_setRatio(mBase.mHandle, fRatio)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    internal fun copy(target: SpenContentBaseCallbackTarget?) {
        // The target must exist and be of the drawing content type (4)
        if (target == null || target.getType() != 4) {
            // Error 7 is raised directly here, so a bad target never becomes
            // SpenAlreadyClosedException.
            SpenError.ThrowUncheckedException(7)
        }
        // Passes this content's handle, then the target's handle, then the target object itself.
        if (!ContentDrawing_copy(mBase.mHandle, target!!.getHandle(), target)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    private external fun ContentDrawing_init(handle: Int): Boolean
    private external fun ContentDrawing_getObjectRect(handle: Int): RectF
    private external fun ContentDrawing_setObjectRect(handle: Int, rect: RectF?): Boolean
    private external fun ContentDrawing_getAttachedFile(handle: Int): String?
    private external fun ContentDrawing_attachFile(handle: Int, filePath: String?): Boolean
    private external fun ContentDrawing_getRatio(handle: Int): Float
    private external fun ContentDrawing_setRatio(handle: Int, ratio: Float): Boolean
    private external fun ContentDrawing_copy(
        target: Int,
        source: Int,
        callbackTarget: SpenContentBaseCallbackTarget?
    ): Boolean
}
