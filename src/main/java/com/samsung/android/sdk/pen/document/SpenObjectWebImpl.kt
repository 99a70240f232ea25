/*
 * Exposes the properties of a web object stored in native code and located through the handle of a
 * wrapped SpenObjectBaseImpl. Getters return native values directly. Setters call a native setter,
 * and when it returns false they fetch the current code from SpenError.getError() and throw.
 * Setting attachedHTMLFile or thumbnailPath maps code 11 to IllegalArgumentException, while every
 * other setter passes all codes through throwUncheckedException.
 */
package com.samsung.android.sdk.pen.document

import com.samsung.android.sdk.pen.SpenError

import java.util.ArrayList

import kotlin.Pair

/**
 * Holds no state of its own besides base. base.mHandle is read on each access, so all properties
 * act on the base object's current handle.
 */
class SpenObjectWebImpl(private val base: SpenObjectBaseImpl) {
    /**
     * Code 19 raises SpenAlreadyClosedException naming the web object, and every other code is
     * delegated to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(errorCode: Int) {
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectWeb(owner) is already closed")
        } else {
            SpenError.ThrowUncheckedException(errorCode)
        }
    }

    /**
     * Just assigns attachedHTMLFile, so a failure throws the same exceptions as that setter.
     */
    fun attachHTMLFile(filePath: String?) {
        attachedHTMLFile = filePath
    }

    var attachedHTMLFile: String?
        get() = ObjectWeb_getAttachedHTMLFile(base.mHandle)
        set(path) {
            if (!ObjectWeb_attachHTMLFile(base.mHandle, path)) {
                // For example, a native failure reporting 11 throws IllegalArgumentException with
                // E_FILE_CAN_NOT_OPEN, while one reporting 19 falls through to
                // throwUncheckedException and becomes SpenAlreadyClosedException.
                if (SpenError.getError() == 11) {
                    throw IllegalArgumentException("E_FILE_CAN_NOT_OPEN")
                } else {
                    throwUncheckedException(SpenError.getError())
                }
            }
        }

    var backgroundGradientColors: ArrayList<Pair<Int, Float>>?
        get() = ObjectWeb_getBackgroundGradientColors(base.mHandle)
        set(mBackgroundColors) {
            // The list of Int and Float pairs goes to native code as given, null included, with no
            // check on the Kotlin side.
            if (!ObjectWeb_setBackgroundGradientColors(base.mHandle, mBackgroundColors)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var body: String?
        get() = ObjectWeb_getBody(base.mHandle)
        set(mBody) {
            if (!ObjectWeb_setBody(base.mHandle, mBody)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Sent as two Int arguments, first then second, and read back as one Pair built by native
     * code.
     */
    var dummyThumbnailColors: Pair<Int, Int>
        get() = ObjectWeb_getDummyThumbnailColors(base.mHandle)
        set(colors) {
            if (!ObjectWeb_setDummyThumbnailColors(
                    base.mHandle, colors.first, colors.second
                )
            ) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * A plain Int forwarded to native code with no range check here.
     */
    var imageTypeId: Int
        get() = ObjectWeb_getImageTypeId(base.mHandle)
        set(mImageTypeId) {
            if (!ObjectWeb_setImageTypeId(base.mHandle, mImageTypeId)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var state: Int
        get() = ObjectWeb_getState(base.mHandle)
        set(mState) {
            if (!ObjectWeb_setState(base.mHandle, mState)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var thumbnailPath: String?
        get() = ObjectWeb_getThumbnailPath(base.mHandle)
        set(mThumbnailPath) {
            // Follows the same file-error rule as attachedHTMLFile: code 11 throws
            // IllegalArgumentException, and other codes go through throwUncheckedException.
            if (!ObjectWeb_setThumbnailPath(base.mHandle, mThumbnailPath)) {
                if (SpenError.getError() == 11) {
                    throw IllegalArgumentException("E_FILE_CAN_NOT_OPEN")
                } else {
                    throwUncheckedException(SpenError.getError())
                }
            }
        }

    var title: String?
        get() = ObjectWeb_getTitle(base.mHandle)
        set(mTitle) {
            if (!ObjectWeb_setTitle(base.mHandle, mTitle)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * The uri string is stored natively without any parsing or validation on the Kotlin side.
     */
    var uri: String?
        get() = ObjectWeb_getUri(base.mHandle)
        set(mUri) {
            if (!ObjectWeb_setUri(base.mHandle, mUri)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var version: Int
        get() = ObjectWeb_getVersion(base.mHandle)
        set(mObjectVersion) {
            if (!ObjectWeb_setVersion(base.mHandle, mObjectVersion)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var viewType: Int
        get() = ObjectWeb_getViewType(base.mHandle)
        set(mViewType) {
            if (!ObjectWeb_setViewType(base.mHandle, mViewType)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Internal to the module. It forwards isTitleSet to native initialisation and throws through
     * throwUncheckedException if that call returns false.
     */
    internal fun init(isTitleSet: Boolean) {
        if (!ObjectWeb_init(base.mHandle, isTitleSet)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Native bridge methods, each taking the handle as an Int. Setters and init return false on
     * failure, and the wrappers above turn that into exceptions.
     */
    private external fun ObjectWeb_attachHTMLFile(handle: Int, path: String?): Boolean
    private external fun ObjectWeb_getAttachedHTMLFile(handle: Int): String
    private external fun ObjectWeb_getBackgroundGradientColors(handle: Int): ArrayList<Pair<Int, Float>>?
    private external fun ObjectWeb_getBody(handle: Int): String
    private external fun ObjectWeb_getDummyThumbnailColors(handle: Int): Pair<Int, Int>
    private external fun ObjectWeb_getImageTypeId(handle: Int): Int
    private external fun ObjectWeb_getState(handle: Int): Int
    private external fun ObjectWeb_getThumbnailPath(handle: Int): String
    private external fun ObjectWeb_getTitle(handle: Int): String
    private external fun ObjectWeb_getUri(handle: Int): String
    private external fun ObjectWeb_getVersion(handle: Int): Int
    private external fun ObjectWeb_getViewType(handle: Int): Int
    private external fun ObjectWeb_hasHTML(handle: Int): Boolean
    private external fun ObjectWeb_init(handle: Int, isTitleSet: Boolean): Boolean
    private external fun ObjectWeb_setBackgroundGradientColors(
        handle: Int, mBackgroundColors: ArrayList<Pair<Int, Float>>?
    ): Boolean

    private external fun ObjectWeb_setBody(handle: Int, mBody: String?): Boolean
    private external fun ObjectWeb_setDummyThumbnailColors(
        handle: Int, firstColor: Int, secondColor: Int
    ): Boolean

    private external fun ObjectWeb_setImageTypeId(handle: Int, mImageTypeId: Int): Boolean
    private external fun ObjectWeb_setState(handle: Int, mState: Int): Boolean
    private external fun ObjectWeb_setThumbnailPath(handle: Int, mThumbnailPath: String?): Boolean
    private external fun ObjectWeb_setTitle(handle: Int, mTitle: String?): Boolean
    private external fun ObjectWeb_setUri(handle: Int, mUri: String?): Boolean
    private external fun ObjectWeb_setVersion(handle: Int, mObjectVersion: Int): Boolean
    private external fun ObjectWeb_setViewType(handle: Int, mViewType: Int): Boolean
}
