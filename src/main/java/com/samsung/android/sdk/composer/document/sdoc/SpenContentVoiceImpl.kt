/*
 * Wraps a native voice content object through the handle from the shared SpenContentBaseImpl. It
 * holds an attached audio file, string fields for a bookmark ID, a hash code and a play time, and
 * a recorded flag. Attaching a file is handled apart from the other setters: native error 11
 * becomes IllegalArgumentException instead of going to SpenError.
 */
package com.samsung.android.sdk.composer.document.sdoc

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException

internal class SpenContentVoiceImpl(private val base: SpenContentBaseImpl) {

    /**
     * Code 19 becomes SpenAlreadyClosedException; any other code goes to
     * SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(error: Int) {
        when (error) {
            19 -> {
                throw SpenAlreadyClosedException("SpenContentVoice($this) is already closed")
            }
            else -> {
                SpenError.ThrowUncheckedException(error)
            }
        }
    }

    /**
     * On failure, code 11 is raised as IllegalArgumentException with the message
     * E_FILE_CAN_NOT_OPEN, and other codes follow throwUncheckedException. The attachedFile setter
     * repeats this same logic.
     */
    internal fun attachFile(voiceFile: String?) {
        if (!ContentVoice_attachFile(base.mHandle, voiceFile)) {
            if (SpenError.getError() == 11) {
                throw IllegalArgumentException("E_FILE_CAN_NOT_OPEN")
            } else {
                throwUncheckedException(SpenError.getError())
            }
        }
    }

    /**
     * A null target, or one whose type is not voice, is passed to SpenError as code 7 before the
     * native copy.
     */
    internal fun copy(target: SpenContentBaseCallbackTarget?) {
        // content type 7 is a voice recording
        if (target?.type != 7) {
            SpenError.ThrowUncheckedException(7)
        }
        if (!ContentVoice_copy(base.mHandle, target!!.handle, target)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal var attachedFile: String?
        get() = ContentVoice_getAttachedFile(base.mHandle)
        set(voiceFile) {
            if (!ContentVoice_attachFile(base.mHandle, voiceFile)) {
                if (SpenError.getError() == 11) {
                    throw IllegalArgumentException("E_FILE_CAN_NOT_OPEN")
                } else {
                    throwUncheckedException(SpenError.getError())
                }
            }
        }

    internal var bookmarkID: String?
        get() = ContentVoice_getBookmarkID(base.mHandle)
        set(ID) {
            if (!ContentVoice_setBookmarkID(base.mHandle, ID)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * A String property stored on the native side; it is separate from Any.hashCode(), which it
     * does not override.
     */
    internal var hashCode: String?
        get() = ContentVoice_getHashCode(base.mHandle)
        set(hashCode) {
            if (!ContentVoice_setHashCode(base.mHandle, hashCode)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Read with no error check; setRecorded writes the flag and raises on failure.
     */
    internal val isRecorded: Boolean
        get() = ContentVoice_isRecorded(base.mHandle)

    /**
     * The play time is kept as a string and passed to native code without parsing.
     */
    internal var playTime: String?
        get() = ContentVoice_getPlayTime(base.mHandle)
        set(time) {
            if (!ContentVoice_setPlayTime(base.mHandle, time)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    internal fun setRecorded(recorded: Boolean) {
        if (!ContentVoice_setRecorded(base.mHandle, recorded)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    private external fun ContentVoice_init(handle: Int): Boolean
    private external fun ContentVoice_copy(
        handle: Int,
        targetHandle: Int,
        target: SpenContentBaseCallbackTarget
    ): Boolean
    private external fun ContentVoice_attachFile(handle: Int, voiceFile: String?): Boolean
    private external fun ContentVoice_getAttachedFile(handle: Int): String
    private external fun ContentVoice_setBookmarkID(handle: Int, id: String?): Boolean
    private external fun ContentVoice_getBookmarkID(handle: Int): String
    private external fun ContentVoice_setHashCode(handle: Int, hashCode: String?): Boolean
    private external fun ContentVoice_getHashCode(handle: Int): String
    private external fun ContentVoice_isRecorded(handle: Int): Boolean
    private external fun ContentVoice_setRecorded(handle: Int, recorded: Boolean): Boolean
    private external fun ContentVoice_getPlayTime(handle: Int): String
    private external fun ContentVoice_setPlayTime(handle: Int, playTime: String?): Boolean
}
