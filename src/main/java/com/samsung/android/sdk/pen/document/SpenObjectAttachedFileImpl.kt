/*
 * Exposes the properties of a native attached-file object, reached through the integer handle held
 * by the shared SpenObjectBaseImpl. Every getter passes the handle straight to a native function
 * and returns its result unchanged. Every setter, and init, calls a native function that returns
 * false on failure. On failure the code reads SpenError.getError() and routes the code through
 * throwUncheckedException, which raises SpenAlreadyClosedException for code 19. The attachedFile
 * and thumbnailPath setters first turn code 11 into an IllegalArgumentException.
 */
package com.samsung.android.sdk.pen.document

import com.samsung.android.sdk.pen.SpenError
import java.util.ArrayList

/**
 * The handle is read from base.mHandle on every access rather than copied here.
 */
class SpenObjectAttachedFileImpl(private val base: SpenObjectBaseImpl) {
    var title: String?
        get() = ObjectAttachedFile_getTitle(base.mHandle)
        set(title) {
            // On failure this reports the error through throwUncheckedException, so code 19 raises
            // SpenAlreadyClosedException and any other code goes to
            // SpenError.ThrowUncheckedException.
            if (!ObjectAttachedFile_setTitle(base.mHandle, title)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var body: String?
        get() = ObjectAttachedFile_getBody(base.mHandle)
        set(body) {
            if (!ObjectAttachedFile_setBody(base.mHandle, body)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var attachedFile: String?
        get() {
            return ObjectAttachedFile_getAttachedFile(base.mHandle)
        }
        set(fileName) {
            // Code 11 becomes IllegalArgumentException("E_FILE_CAN_NOT_OPEN"). Any other code,
            // including 19, goes through throwUncheckedException, so a closed owner still raises
            // SpenAlreadyClosedException.
            if (!ObjectAttachedFile_attachFile(base.mHandle, fileName)) {
                // 11: the file can not be opened
                when (SpenError.getError()) {
                    11 -> throw IllegalArgumentException("E_FILE_CAN_NOT_OPEN")
                    else -> throwUncheckedException(SpenError.getError())
                }
            }
        }

    @Deprecated("Use attachedFile")
    fun attachFile(fileName: String?) {
        // Assigning to the property reuses its setter, so this method raises exactly the same
        // exceptions, including the code 11 mapping.
        attachedFile = fileName
    }

    var thumbnailPath: String?
        get() = ObjectAttachedFile_getThumbnailPath(base.mHandle)
        set(fileName) {
            // Uses the same error mapping as attachedFile: code 11 raises IllegalArgumentException
            // and every other code is passed on.
            if (!ObjectAttachedFile_setThumbnailPath(base.mHandle, fileName)) {
                // 11: the file can not be opened
                when (SpenError.getError()) {
                    11 -> throw IllegalArgumentException("E_FILE_CAN_NOT_OPEN")
                    else -> throwUncheckedException(SpenError.getError())
                }
            }
        }

    /**
     * The first value goes to the native colorOfPageEdge parameter and the second to
     * colorOfPageBody. For example, Pair(edge, body) is sent as (edge, body).
     */
    var dummyThumbnailColors: Pair<Int, Int>
        get() = ObjectAttachedFile_getDummyThumbnailColors(base.mHandle)
        set(colors) {
            if (!ObjectAttachedFile_setDummyThumbnailColors(
                    base.mHandle,
                    colors.first,
                    colors.second
                )
            ) throwUncheckedException(SpenError.getError())
        }
    var viewType: Int
        get() = ObjectAttachedFile_getViewType(base.mHandle)
        set(viewType) {
            if (!ObjectAttachedFile_setViewType(base.mHandle, viewType)) throwUncheckedException(
                SpenError.getError()
            )
        }
    /**
     * Each pair holds an Int and a Float. Null is passed to the native setter unchanged and is
     * returned as null by the getter when the native side gives none.
     */
    var backgroundGradientColors: ArrayList<Pair<Int, Float>>?
        get() = ObjectAttachedFile_getBackgroundGradientColors(base.mHandle)
        set(colors) {
            if (!ObjectAttachedFile_setBackgroundGradientColors(base.mHandle, colors)) {
                throwUncheckedException(SpenError.getError())
            }
        }
    var state: Int
        get() = ObjectAttachedFile_getState(base.mHandle)
        set(state) {
            if (!ObjectAttachedFile_setState(base.mHandle, state)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * The canAdd flag is forwarded to the native init as is. A false result is reported like any
     * setter failure.
     */
    internal fun init(canAdd: Boolean) {
        if (!ObjectAttachedFile_init(base.mHandle, canAdd)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Code 19 is mapped here because the owning object has been closed. All other codes, such as
     * 11 when it reaches this method, are left to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(errorCode: Int) {
        // 19: the owner is already closed
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectAttachedFile(owner) is already closed")
        } else {
            SpenError.ThrowUncheckedException(errorCode)
        }
    }

    // Native Functions
    private external fun ObjectAttachedFile_init(handle: Int, canAdd: Boolean): Boolean
    private external fun ObjectAttachedFile_setTitle(handle: Int, title: String?): Boolean
    private external fun ObjectAttachedFile_setBody(handle: Int, body: String?): Boolean
    private external fun ObjectAttachedFile_attachFile(handle: Int, fileName: String?): Boolean
    private external fun ObjectAttachedFile_setThumbnailPath(
        handle: Int,
        fileName: String?
    ): Boolean

    private external fun ObjectAttachedFile_setDummyThumbnailColors(
        handle: Int,
        colorOfPageEdge: Int,
        colorOfPageBody: Int
    ): Boolean

    private external fun ObjectAttachedFile_setViewType(
        handle: Int, viewType: Int
    ): Boolean

    private external fun ObjectAttachedFile_setBackgroundGradientColors(
        handle: Int,
        colors: ArrayList<Pair<Int, Float>>?
    ): Boolean

    private external fun ObjectAttachedFile_setState(handle: Int, state: Int): Boolean
    private external fun ObjectAttachedFile_getTitle(handle: Int): String?
    private external fun ObjectAttachedFile_getBody(handle: Int): String?
    private external fun ObjectAttachedFile_getAttachedFile(handle: Int): String?
    private external fun ObjectAttachedFile_getThumbnailPath(handle: Int): String?
    private external fun ObjectAttachedFile_getDummyThumbnailColors(handle: Int): Pair<Int, Int>

    private external fun ObjectAttachedFile_getViewType(
        handle: Int
    ): Int

    private external fun ObjectAttachedFile_getBackgroundGradientColors(
        handle: Int
    ): ArrayList<Pair<Int, Float>>?

    private external fun ObjectAttachedFile_getState(handle: Int): Int

}
