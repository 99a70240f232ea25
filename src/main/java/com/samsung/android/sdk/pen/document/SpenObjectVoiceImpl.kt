/*
 * Exposes the properties of a voice object whose data is held by native code and reached through
 * the handle of a wrapped SpenObjectBaseImpl. Each getter forwards straight to a native getter.
 * Each setter calls a native setter that returns a Boolean, and on false it reads the latest code
 * from SpenError.getError() and turns it into an exception. Nothing is cached on the Kotlin side,
 * so every read goes back to native storage.
 */
package com.samsung.android.sdk.pen.document

import com.samsung.android.sdk.pen.SpenError

import java.util.ArrayList

import kotlin.Pair

/**
 * base.mHandle is read on each call rather than copied at construction, so every accessor acts on
 * whatever handle the base object holds at that moment.
 */
class SpenObjectVoiceImpl(private val base: SpenObjectBaseImpl) {
    /**
     * Maps a native error code to an exception. Code 19 throws SpenAlreadyClosedException naming
     * the voice object, and any other code is passed on to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(errorCode: Int) {
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectVoice(owner) is already closed")
        } else {
            SpenError.ThrowUncheckedException(errorCode)
        }
    }

    /**
     * Only assigns attachedFile, so it fails with exactly the same exceptions as that setter.
     */
    @Deprecated("Use attachedFile instead")
    fun attachFile(mAttachedFile: String?) {
        attachedFile = mAttachedFile
    }

    /**
     * The setter handles code 11 apart from the rest: it throws IllegalArgumentException with the
     * message E_FILE_CAN_NOT_OPEN instead of going through throwUncheckedException. For example, a
     * failed attach reporting 11 yields IllegalArgumentException, and one reporting 19 yields
     * SpenAlreadyClosedException.
     */
    var attachedFile: String?
        get() = ObjectVoice_getAttachedFile(base.mHandle)
        set(mAttachedFile) = if (!ObjectVoice_attachFile(base.mHandle, mAttachedFile)) {
            if (SpenError.getError() == 11) {
                throw IllegalArgumentException("E_FILE_CAN_NOT_OPEN")
            } else {
                throwUncheckedException(SpenError.getError())
            }
        } else {
            Unit
        }

    /**
     * The list, each entry a pair of Int and Float, is handed to native code unchanged, and a null
     * list is passed on as well; the Kotlin side does no checks on it.
     */
    var backgroundGradientColors: ArrayList<Pair<Int, Float>>?
        get() = ObjectVoice_getBackgroundGradientColors(base.mHandle)
        set(mBackgroundColors) {
            if (!ObjectVoice_setBackgroundGradientColors(base.mHandle, mBackgroundColors)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var body: String?
        get() = ObjectVoice_getBody(base.mHandle)
        set(mBody) {
            if (!ObjectVoice_setBody(base.mHandle, mBody)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * The setter unpacks the pair and sends first and second as two separate Int arguments, while
     * the getter receives a whole Pair back from native code.
     */
    var dummyThumbnailColors: Pair<Int, Int>
        get() = ObjectVoice_getDummyThumbnailColors(base.mHandle)
        set(colors) {
            if (!ObjectVoice_setDummyThumbnailColors(
                    base.mHandle, colors.first, colors.second
                )
            ) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var playTime: String?
        get() = ObjectVoice_getPlayTime(base.mHandle)
        set(mPlayTime) {
            if (!ObjectVoice_setPlayTime(base.mHandle, mPlayTime)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var state: Int
        get() = ObjectVoice_getState(base.mHandle)
        set(mState) {
            if (!ObjectVoice_setState(base.mHandle, mState)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Fails the same way as attachedFile: error 11 yields IllegalArgumentException with
     * E_FILE_CAN_NOT_OPEN, and any other code goes through throwUncheckedException.
     */
    var thumbnailPath: String?
        get() = ObjectVoice_getThumbnailPath(base.mHandle)
        set(mThumbnailPath) = if (!ObjectVoice_setThumbnailPath(base.mHandle, mThumbnailPath)) {
            if (SpenError.getError() == 11) {
                throw IllegalArgumentException("E_FILE_CAN_NOT_OPEN")
            } else {
                throwUncheckedException(SpenError.getError())
            }
        } else {
            Unit
        }

    var title: String?
        get() = ObjectVoice_getTitle(base.mHandle)
        set(mTitle) {
            if (!ObjectVoice_setTitle(base.mHandle, mTitle)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var version: Int
        get() = ObjectVoice_getVersion(base.mHandle)
        set(mObjectVersion) {
            if (!ObjectVoice_setVersion(base.mHandle, mObjectVersion)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var viewType: Int
        get() = ObjectVoice_getViewType(base.mHandle)
        set(mViewType) {
            if (!ObjectVoice_setViewType(base.mHandle, mViewType)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Internal, so only code in this module can call it. The isTitleSet flag is passed to native
     * initialisation untouched, and a false result becomes an exception just as it does for a
     * failed setter.
     */
    internal fun init(isTitleSet: Boolean) {
        if (!ObjectVoice_init(base.mHandle, isTitleSet)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    var isRecorded: Boolean
        get() = ObjectVoice_isRecorded(base.mHandle)
        set(mRecorded) {
            if (!ObjectVoice_setRecorded(base.mHandle, mRecorded)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Each native method takes the handle as an Int, and the setters return whether the change
     * succeeded; the wrappers above consult SpenError only when one of them returns false.
     */
    private external fun ObjectVoice_attachFile(handle: Int, mAttachedFile: String?): Boolean
    private external fun ObjectVoice_getAttachedFile(handle: Int): String
    private external fun ObjectVoice_getBackgroundGradientColors(handle: Int): ArrayList<Pair<Int, Float>>?
    private external fun ObjectVoice_getBody(handle: Int): String
    private external fun ObjectVoice_getDummyThumbnailColors(handle: Int): Pair<Int, Int>
    private external fun ObjectVoice_getPlayTime(handle: Int): String
    private external fun ObjectVoice_getState(handle: Int): Int
    private external fun ObjectVoice_getThumbnailPath(handle: Int): String
    private external fun ObjectVoice_getTitle(handle: Int): String
    private external fun ObjectVoice_getVersion(handle: Int): Int
    private external fun ObjectVoice_getViewType(handle: Int): Int
    private external fun ObjectVoice_init(handle: Int, isTitleSet: Boolean): Boolean
    private external fun ObjectVoice_isRecorded(handle: Int): Boolean
    private external fun ObjectVoice_setBackgroundGradientColors(
        handle: Int, mBackgroundColors: ArrayList<Pair<Int, Float>>?
    ): Boolean

    private external fun ObjectVoice_setBody(handle: Int, mBody: String?): Boolean
    private external fun ObjectVoice_setDummyThumbnailColors(
        handle: Int, firstColor: Int, secondColor: Int
    ): Boolean

    private external fun ObjectVoice_setPlayTime(handle: Int, mPlayTime: String?): Boolean
    private external fun ObjectVoice_setRecorded(handle: Int, mRecorded: Boolean): Boolean
    private external fun ObjectVoice_setState(handle: Int, mState: Int): Boolean
    private external fun ObjectVoice_setThumbnailPath(handle: Int, mThumbnailPath: String?): Boolean
    private external fun ObjectVoice_setTitle(handle: Int, mTitle: String?): Boolean
    private external fun ObjectVoice_setVersion(handle: Int, mObjectVersion: Int): Boolean
    private external fun ObjectVoice_setViewType(handle: Int, mViewType: Int): Boolean
}
