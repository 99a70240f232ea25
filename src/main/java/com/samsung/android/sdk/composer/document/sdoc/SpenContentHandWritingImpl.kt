/*
 * Exposes handwriting-content state for the native content identified by the shared base's
 * mHandle. That state covers action link data, the attached file, background color and pattern,
 * canvas type, thumbnails, the object and thumbnail rectangles, and an embedded note document.
 * Getters and query methods return native results as they are. Setters and changing methods check
 * the native Boolean, and on false they fetch SpenError.getError() and throw through
 * throwUncheckedException. createNoteDoc works differently: on a null result it acts on the error
 * code, and only some codes throw. copy checks the target's type before the native copy.
 */
package com.samsung.android.sdk.composer.document.sdoc

import android.graphics.RectF
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException
import com.samsung.android.sdk.pen.document.SpenNoteDocImpl
import java.io.IOException

class SpenContentHandWritingImpl(private val mBase: SpenContentBaseImpl) {
    /**
     * Native setup for a canvas type; a false result throws the same way the setters do.
     */
    internal fun init2(canvasType: Int) {
        if (!ContentHandWriting_init2(mBase.mHandle, canvasType)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Uses the same routing as the drawing wrapper: 19 becomes SpenAlreadyClosedException naming
     * this object, and any other code goes to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(error: Int) {
        // 19: the native content has already been closed
        if (error == 19) {
            throw SpenAlreadyClosedException(
                "SpenContentHandWriting(" + this + ") is already closed"
            )
        }
        SpenError.ThrowUncheckedException(error)
    }

    internal val actionLinkData: ArrayList<SpenContentHandWritingActionLinkData>
        get() {
            return ContentHandWriting_getActionLinkData(mBase.mHandle)
        }

    /**
     * A null list is handed to native code as is; only a false result from that call throws.
     */
    internal fun setActionLinkData(linkDataList: ArrayList<SpenContentHandWritingActionLinkData>?) {
        if (!ContentHandWriting_setActionLinkData(mBase.mHandle, linkDataList)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal var actionLinkDataState: Int
        get() = ContentHandWriting_getActionLinkDataState(mBase.mHandle)
        set(state) {
            if (!ContentHandWriting_setActionLinkDataState(mBase.mHandle, state)) {
                throwUncheckedException(SpenError.getError())
            }
        }
    internal var attachedFile: String?
        get() = ContentHandWriting_getAttachedFile(mBase.mHandle)
        set(filePath) {
            if (!ContentHandWriting_attachFile(mBase.mHandle, filePath)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Shares its native call with the attachedFile setter.
     */
    internal fun attachFile(filePath: String?) {
        if (!ContentHandWriting_attachFile(mBase.mHandle, filePath)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The color and pattern setters all name their value mode. Each value goes to native code
     * unchecked and throws only when the native call returns false.
     */
    internal var backgroundColor: Int
        get() = ContentHandWriting_getBackgroundColor(mBase.mHandle)
        set(mode) {
            if (!ContentHandWriting_setBackgroundColor(mBase.mHandle, mode)) {
                throwUncheckedException(SpenError.getError())
            }
        }
    internal var backgroundPattern: Int
        get() = ContentHandWriting_getBackgroundPattern(mBase.mHandle)
        set(mode) {
            if (!ContentHandWriting_setBackgroundPattern(mBase.mHandle, mode)) {
                throwUncheckedException(SpenError.getError())
            }
        }
    internal var backgroundPatternColor: Int
        get() = ContentHandWriting_getBackgroundPatternColor(mBase.mHandle)
        set(mode) {
            if (!ContentHandWriting_setBackgroundPatternColor(mBase.mHandle, mode)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    internal fun getCanvasType(): Int {
        return ContentHandWriting_getCanvasType(mBase.mHandle)
    }

    internal var thumbnailCount: Int
        get() = ContentHandWriting_getThumbnailCount(mBase.mHandle)
        set(count) {
            if (!ContentHandWriting_setThumbnailCount(mBase.mHandle, count)) {
                throwUncheckedException(SpenError.getError())
            }
        }
    /**
     * The getter may yield null, and the setter replaces the whole list in one native call.
     */
    internal var thumbnailPathList: ArrayList<String>?
        get() {
            return ContentHandWriting_getThumbnailPathList(mBase.mHandle)
        }
        set(pathList) {
            if (!ContentHandWriting_setThumbnailPathList(mBase.mHandle, pathList)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Despite the name, this writes a single entry at index through
     * ContentHandWriting_setThumbnailPath instead of replacing the list.
     */
    internal fun setThumbnailPathList(index: Int, path: String?) {
        if (!ContentHandWriting_setThumbnailPath(mBase.mHandle, index, path)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Kotlin does no index check here; the index goes to native code as given, and a false result
     * throws.
     */
    internal fun removeThumbnailPath(index: Int) {
        if (!ContentHandWriting_removeThumbnailPath(mBase.mHandle, index)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal var objectRect: RectF
        get() = ContentHandWriting_getObjectRect(mBase.mHandle)
        set(rect) {
            if (!ContentHandWriting_setObjectRect(mBase.mHandle, rect)) {
                throwUncheckedException(SpenError.getError())
            }
        }
    /**
     * Kept apart from objectRect, with its own native getter and setter.
     */
    internal var thumbnailRect: RectF
        get() = ContentHandWriting_getThumbnailRect(mBase.mHandle)
        set(rect) {
            if (!ContentHandWriting_setThumbnailRect(mBase.mHandle, rect)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Returns the native result, possibly null, without reading SpenError.
     */
    internal val noteDoc: SpenNoteDocImpl?
        get() {
            return ContentHandWriting_getNoteDoc(mBase.mHandle)
        }

    internal fun deleteNoteDoc() {
        if (!ContentHandWriting_deleteNoteDoc(mBase.mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @Throws(IOException::class)
    internal fun createNoteDoc(width: Int, height: Int): SpenNoteDocImpl? {
        // Worked cases for a null result: code 11 throws IOException, 19 throws
        // SpenAlreadyClosedException, and 5, 7 or 8 go to SpenError.ThrowUncheckedException. Any
        // other code lets null reach the caller.
        val docImpl = ContentHandWriting_createNoteDoc(mBase.mHandle, width, height)
        if (docImpl == null) {
            // Map the native error code to an exception; other codes just return null
            when (SpenError.getError()) {
                11 -> throw IOException()
                19 -> throw SpenAlreadyClosedException(
                    "SpenNoteDoc(" + this + ") is already closed."
                )
                // SpenError.getError() is read again here instead of reusing the value the when
                // tested.
                5, 7, 8 -> SpenError.ThrowUncheckedException(
                    SpenError.getError()
                )
                else -> {}
            }
        }
        // A non-null docImpl is returned without checking SpenError at all.
        return docImpl
    }

    internal fun isEmptyNoteDoc(): Boolean {
        return ContentHandWriting_isEmptyNoteDoc(mBase.mHandle)
    }

    internal fun isImageIncluded(): Boolean {
        return ContentHandWriting_isImageIncluded(mBase.mHandle)
    }

    internal fun copy(target: SpenContentBaseCallbackTarget?) {
        // The target must exist and be of the handwriting content type (3)
        if (target == null || target.getType() != 3) {
            // Error 7 goes straight to SpenError and skips the code 19 mapping in
            // throwUncheckedException.
            SpenError.ThrowUncheckedException(7)
        }
        // Argument order: this content's handle, the target's handle, then the target object.
        if (!ContentHandWriting_copy(
                mBase.mHandle, target!!.getHandle(), target
            )
        ) {
            throwUncheckedException(SpenError.getError())
        }
    }

    private external fun ContentHandWriting_init(handle: Int): Boolean
    private external fun ContentHandWriting_init2(handle: Int, canvasType: Int): Boolean
    private external fun ContentHandWriting_getActionLinkData(handle: Int): ArrayList<SpenContentHandWritingActionLinkData>
    private external fun ContentHandWriting_setActionLinkData(
        handle: Int,
        linkDataList: ArrayList<SpenContentHandWritingActionLinkData>?
    ): Boolean

    private external fun ContentHandWriting_getActionLinkDataState(handle: Int): Int
    private external fun ContentHandWriting_setActionLinkDataState(
        handle: Int,
        state: Int
    ): Boolean

    private external fun ContentHandWriting_getAttachedFile(handle: Int): String?
    private external fun ContentHandWriting_attachFile(handle: Int, filePath: String?): Boolean
    private external fun ContentHandWriting_getBackgroundColor(handle: Int): Int
    private external fun ContentHandWriting_setBackgroundColor(handle: Int, mode: Int): Boolean
    private external fun ContentHandWriting_getBackgroundPattern(handle: Int): Int
    private external fun ContentHandWriting_setBackgroundPattern(handle: Int, mode: Int): Boolean
    private external fun ContentHandWriting_getBackgroundPatternColor(handle: Int): Int
    private external fun ContentHandWriting_setBackgroundPatternColor(
        handle: Int,
        mode: Int
    ): Boolean

    private external fun ContentHandWriting_getCanvasType(handle: Int): Int
    private external fun ContentHandWriting_getThumbnailCount(handle: Int): Int
    private external fun ContentHandWriting_setThumbnailCount(handle: Int, count: Int): Boolean
    private external fun ContentHandWriting_getObjectRect(handle: Int): RectF
    private external fun ContentHandWriting_setObjectRect(handle: Int, rect: RectF?): Boolean
    private external fun ContentHandWriting_getThumbnailRect(handle: Int): RectF
    private external fun ContentHandWriting_setThumbnailRect(handle: Int, rect: RectF?): Boolean
    private external fun ContentHandWriting_getThumbnailPathList(handle: Int): ArrayList<String>?
    private external fun ContentHandWriting_setThumbnailPathList(
        handle: Int,
        filePath: ArrayList<String>?
    ): Boolean

    private external fun ContentHandWriting_setThumbnailPath(
        handle: Int,
        index: Int,
        filePath: String?
    ): Boolean

    private external fun ContentHandWriting_removeThumbnailPath(handle: Int, index: Int): Boolean
    private external fun ContentHandWriting_getNoteDoc(handle: Int): SpenNoteDocImpl?
    private external fun ContentHandWriting_createNoteDoc(
        handle: Int,
        width: Int,
        height: Int
    ): SpenNoteDocImpl?

    private external fun ContentHandWriting_deleteNoteDoc(handle: Int): Boolean
    private external fun ContentHandWriting_isEmptyNoteDoc(handle: Int): Boolean
    private external fun ContentHandWriting_isImageIncluded(handle: Int): Boolean
    private external fun ContentHandWriting_copy(
        target: Int,
        source: Int,
        callbackTarget: SpenContentBaseCallbackTarget?
    ): Boolean
}
