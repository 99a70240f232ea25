/*
 * Binds a native video object, reached through base.mHandle on every call, to Kotlin. init and the
 * setters for attachedFile and thumbnailPath check the native Boolean result and raise an
 * exception on false. The getters return the native string, which may be null, without any check.
 */
package com.samsung.android.sdk.pen.document

import com.samsung.android.sdk.pen.SpenError

class SpenObjectVideoImpl(private val base: SpenObjectBaseImpl) {
    internal fun init(isTempObject: Boolean) {
        if (!ObjectVideo_init(base.mHandle, isTempObject)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Delegates to the attachedFile setter, so it has the same native call and the same exception
     * on failure. A null path is forwarded as is.
     */
    @Deprecated("Use attachedFile")
    fun attachFile(filePath: String?) {
        attachedFile = filePath
    }

    /**
     * Nullable in both directions: the getter can return null from native, and the setter forwards
     * null unchanged.
     */
    var attachedFile: String?
    get() {
        val ret = ObjectVideo_getAttachedFile(base.mHandle)
        return ret
    }
    set(filePath) {
        if (!ObjectVideo_attachFile(base.mHandle, filePath)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    var thumbnailPath: String?
    get() {
        val ret = ObjectVideo_getThumbnailPath(base.mHandle)
        return ret
    }
    set(thumbnailPath) {
        if (!ObjectVideo_setThumbnailPath(base.mHandle, thumbnailPath)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * For example, code 19 throws SpenAlreadyClosedException naming SpenObjectVideo, and every
     * other code goes to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(errorCode: Int) {
        // Error code 19: the owning object has already been closed.
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectVideo(owner) is already closed")
        } else {
            SpenError.ThrowUncheckedException(errorCode)
        }
    }

    private external fun ObjectVideo_init(handle: Int, isTempObject: Boolean): Boolean

    private external fun ObjectVideo_attachFile(handle: Int, filePath: String?): Boolean

    private external fun ObjectVideo_getAttachedFile(handle: Int): String?

    private external fun ObjectVideo_setThumbnailPath(handle: Int, thumbnailPath: String?): Boolean

    private external fun ObjectVideo_getThumbnailPath(handle: Int): String?
}
