/*
 * Wraps a native image content object: every operation reads the handle held by the shared
 * SpenContentBaseImpl and forwards it to a JNI function, so this class keeps no state of its own.
 * When the copy call or a setter gets false back from native code, the last code is read from
 * SpenError and routed through throwUncheckedException.
 */
package com.samsung.android.sdk.composer.document.sdoc

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException

internal class SpenContentImageImpl(private val base: SpenContentBaseImpl) {

    /**
     * Turns a native error code into an exception: code 19 becomes SpenAlreadyClosedException
     * naming this wrapper, and every other code is handed to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(error: Int) {
        when (error) {
            19 -> throw SpenAlreadyClosedException(
                "SpenContentImage($this) is already closed"
            )

            else -> SpenError.ThrowUncheckedException(error)
        }
    }

    /**
     * Before the native copy, a null target or one of any other type is passed to SpenError as
     * code 7.
     */
    internal fun copy(target: SpenContentBaseCallbackTarget?) {
        // content type 2 is an image
        if (target?.type != 2) {
            SpenError.ThrowUncheckedException(7)
        }
        if (!ContentImage_copy(base.mHandle, target!!.handle, target)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal var paragraphNumber: Int
        get() {
            return ContentImage_getParagraphNumber(base.mHandle)
        }
        set(value) {
            if (!ContentImage_setParagraphNumber(base.mHandle, value)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    internal var ratio: Float
        get() {
            return ContentImage_getRatio(base.mHandle)
        }
        set(value) {
            if (!ContentImage_setRatio(base.mHandle, value)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    // native methods
    private external fun ContentImage_init(handle: Int): Boolean
    private external fun ContentImage_copy(
        handle: Int,
        targetHandle: Int,
        target: SpenContentBaseCallbackTarget
    ): Boolean
    private external fun ContentImage_getParagraphNumber(handle: Int): Int
    private external fun ContentImage_setParagraphNumber(handle: Int, paragraphNumber: Int): Boolean
    private external fun ContentImage_getRatio(handle: Int): Float
    private external fun ContentImage_setRatio(handle: Int, ratio: Float): Boolean
}
