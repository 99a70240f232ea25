/*
 * Wraps one native web content object. Each getter and setter passes base.mHandle to a JNI call,
 * so every read and write acts on the native object that the shared base implementation owns.
 * Setters, attachHTMLFile and copy get false from native on failure. They then read the error code
 * from SpenError and turn it into an exception, with code 19 becoming SpenAlreadyClosedException.
 * Getters hand native results straight back with no error check.
 */
package com.samsung.android.sdk.composer.document.sdoc

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException

/**
 * Holds no handle of its own and reads base.mHandle on every call, so it always uses the base's
 * current handle.
 */
internal class SpenContentWebImpl(private val base: SpenContentBaseImpl) {

    /**
     * Callers pass SpenError.getError() right after a failed native call, so the code examined is
     * the one that call left behind.
     */
    private fun throwUncheckedException(nError: Int) {
        // 19: the native object has already been closed
        if (nError == 19) {
            throw SpenAlreadyClosedException("SpenContentWeb(${toString()}) is already closed")
        } else {
            SpenError.ThrowUncheckedException(nError)
        }
    }

    internal fun attachHTMLFile(path: String?) {
        if (!ContentWeb_attachHTMLFile(base.mHandle, path)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun copy(contentWeb: SpenContentBaseCallbackTarget?) {
        // Only web contents (type 5) can be copied; anything else is an invalid parameter (7)
        if (contentWeb?.type != 5) {
            SpenError.ThrowUncheckedException(7)
        }
        // The destination is this object's handle. The source goes in twice, as its handle and as
        // the object itself, and only after the type check above.
        if (!ContentWeb_copy(base.mHandle, contentWeb!!.handle, contentWeb)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getAttachedHTMLFile(): String? {
        // Like the other getters, this does no error check, so whatever native returns, null
        // included, reaches the caller unchanged.
        return ContentWeb_getAttachedHTMLFile(base.mHandle)
    }

    internal fun getBody(): String? {
        return ContentWeb_getBody(base.mHandle)
    }

    internal fun getImageTypeId(): Int {
        return ContentWeb_getImageTypeId(base.mHandle)
    }

    internal fun getTitle(): String? {
        return ContentWeb_getTitle(base.mHandle)
    }

    internal fun getUri(): String? {
        return ContentWeb_getUri(base.mHandle)
    }

    internal fun hasHTML(): Boolean {
        return ContentWeb_hasHTML(base.mHandle)
    }

    internal fun setAttachedHTMLFile(path: String?) {
        // Calls the same native function as attachHTMLFile, so both methods behave identically.
        if (!ContentWeb_attachHTMLFile(base.mHandle, path)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setBody(body: String?) {
        if (!ContentWeb_setBody(base.mHandle, body)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setImageTypeId(typeId: Int) {
        if (!ContentWeb_setImageTypeId(base.mHandle, typeId)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setTitle(title: String?) {
        if (!ContentWeb_setTitle(base.mHandle, title)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setUri(uri: String?) {
        if (!ContentWeb_setUri(base.mHandle, uri)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Each native takes the handle first, and a false result means failure with details stored in
     * SpenError.
     */
    private external fun ContentWeb_attachHTMLFile(handle: Int, path: String?): Boolean

    private external fun ContentWeb_copy(
        destinationHandle: Int,
        sourceHandle: Int,
        contentWeb: SpenContentBaseCallbackTarget?
    ): Boolean

    private external fun ContentWeb_getAttachedHTMLFile(handle: Int): String?

    private external fun ContentWeb_getBody(handle: Int): String?

    private external fun ContentWeb_getImageTypeId(handle: Int): Int

    private external fun ContentWeb_getTitle(handle: Int): String?

    private external fun ContentWeb_getUri(handle: Int): String?

    private external fun ContentWeb_hasHTML(handle: Int): Boolean

    private external fun ContentWeb_init(handle: Int): Boolean

    private external fun ContentWeb_setBody(handle: Int, body: String?): Boolean

    private external fun ContentWeb_setImageTypeId(handle: Int, typeId: Int): Boolean

    private external fun ContentWeb_setTitle(handle: Int, title: String?): Boolean

    private external fun ContentWeb_setUri(handle: Int, uri: String?): Boolean
}
