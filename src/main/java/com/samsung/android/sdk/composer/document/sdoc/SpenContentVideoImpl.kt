/*
 * Wraps a native video content object through the handle of the shared SpenContentBaseImpl, so a
 * video file can be attached, read back and copied to another video content. Native failures come
 * back as false and are raised through throwUncheckedException.
 */
package com.samsung.android.sdk.composer.document.sdoc

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException

internal class SpenContentVideoImpl(private val base: SpenContentBaseImpl) {

    /**
     * Code 19 becomes SpenAlreadyClosedException; other codes go to SpenError.
     */
    private fun throwUncheckedException(error: Int) {
        when (error) {
            19 -> throw SpenAlreadyClosedException(
                "SpenContentVideo($this) is already closed"
            )

            else -> SpenError.ThrowUncheckedException(error)
        }
    }

    /**
     * Uses the same native call as the attachedFile setter.
     */
    internal fun attachFile(videoFile: String?) {
        if (!ContentVideo_attachFile(base.mHandle, videoFile)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * A null or non-video target is passed to SpenError as code 7 before the native copy.
     */
    internal fun copy(target: SpenContentBaseCallbackTarget?) {
        // content type 9 is a video
        if (target?.type != 9) {
            SpenError.ThrowUncheckedException(7)
        }
        if (!ContentVideo_copy(base.mHandle, target!!.handle, target)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal var attachedFile: String?
        get() = ContentVideo_getAttachedFile(base.mHandle)
        set(videoFile) {
            if (!ContentVideo_attachFile(base.mHandle, videoFile)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    private external fun ContentVideo_init(handle: Int): Boolean
    private external fun ContentVideo_copy(
        handle: Int,
        targetHandle: Int,
        target: SpenContentBaseCallbackTarget
    ): Boolean
    private external fun ContentVideo_attachFile(handle: Int, videoFile: String?): Boolean
    private external fun ContentVideo_getAttachedFile(handle: Int): String
}
