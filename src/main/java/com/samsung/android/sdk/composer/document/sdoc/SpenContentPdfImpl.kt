/*
 * Wraps a native PDF content object and forwards every call with the handle from the shared
 * SpenContentBaseImpl. It handles attached PDF and SPD paths, a page count, an object rectangle
 * and page bookmarks. It also manages a SpenPdfDocImpl: createPdfDoc builds one using the app's
 * files directory, pdfDoc reads the current one, and closePdfDoc, discardPdfDoc and deletePdfDoc
 * end it. Mutating calls report failure by returning false, and the code from SpenError then picks
 * the exception; the close and discard calls also turn code 11 into a checked IOException.
 */
package com.samsung.android.sdk.composer.document.sdoc

import android.content.Context
import android.graphics.RectF
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException
import com.samsung.android.sdk.pen.document.SpenPdfDocImpl
import java.io.IOException
import java.util.ArrayList

internal class SpenContentPdfImpl(private val base: SpenContentBaseImpl) {

    /**
     * Code 19 becomes SpenAlreadyClosedException naming this wrapper; any other code goes to
     * SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(error: Int) {
        when (error) {
            19 -> throw SpenAlreadyClosedException(
                "SpenContentPdf($this) is already closed"
            )

            else -> SpenError.ThrowUncheckedException(error)
        }
    }

    /**
     * Bookmarks are addressed by page number; hasBookmark and removeBookmark take the same number,
     * and bookmarkList returns whatever list the native side holds.
     */
    internal fun addBookmark(page: Int) {
        if (!ContentPdf_addBookmark(base.mHandle, page)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Uses the same native call as the attachedPdfFile setter, so both ways of attaching behave
     * the same on success and on failure.
     */
    internal fun attachPdfFile(pdfPath: String?) {
        if (!ContentPdf_attachPdfFile(base.mHandle, pdfPath)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun attachSpdFile(spdPath: String?) {
        if (!ContentPdf_attachSpdFile(base.mHandle, spdPath)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Closes the PDF document with the native checkDirty flag passed as false. On failure, code 11
     * surfaces as a checked IOException, 19 as SpenAlreadyClosedException, and any other code goes
     * to SpenError.
     */
    @Throws(IOException::class)
    internal fun closePdfDoc() {
        if (!ContentPdf_closePdfDoc(base.mHandle, false)) {
            val error = SpenError.getError()
            if (error == 11) {
                throw IOException()
            } else if (error == 19) {
                throw SpenAlreadyClosedException("PdfDoc($this) is already closed.")
            } else {
                SpenError.ThrowUncheckedException(SpenError.getError())
            }
        }
    }

    /**
     * A null target, or one whose type is not PDF, is passed to SpenError as code 7 before any
     * native call.
     */
    internal fun copy(target: SpenContentBaseCallbackTarget?) {
        // content type 8 is a PDF
        if (target?.type != 8) {
            SpenError.ThrowUncheckedException(7)
        }
        if (!ContentPdf_copy(base.mHandle, target!!.handle, target)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Asks native code to build a PDF document of width by height, passing the absolute path of
     * the app's internal files directory as its cache directory. A null result is checked against
     * the error code: 5, 7 and 8 go to SpenError, 11 throws IOException, 19 throws
     * SpenAlreadyClosedException, and any other code lets null reach the caller, so callers must
     * handle a null return.
     */
    @Throws(IOException::class)
    internal fun createPdfDoc(
        context: Context,
        width: Int,
        height: Int
    ): SpenPdfDocImpl? {
        val pdfDoc = ContentPdf_createPdfDoc(
            base.mHandle,
            context.filesDir.absolutePath,
            width,
            height
        )
        if (pdfDoc == null) {
            when (SpenError.getError()) {
                5, 7, 8 -> SpenError.ThrowUncheckedException(SpenError.getError())

                11 -> throw IOException()
                19 -> throw SpenAlreadyClosedException(
                    "SpenPdfDoc($this) is already closed."
                )

                else -> {
                    // noop
                }
            }
        }
        return pdfDoc
    }

    /**
     * Unlike closePdfDoc and discardPdfDoc, this has no IOException path; code 11 here goes
     * through throwUncheckedException to SpenError.
     */
    internal fun deletePdfDoc() {
        if (!ContentPdf_deletePdfDoc(base.mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Uses the same error mapping as closePdfDoc: 11 throws IOException, 19 throws
     * SpenAlreadyClosedException, and other codes go to SpenError.
     */
    @Throws(IOException::class)
    internal fun discardPdfDoc() {
        if (!ContentPdf_discardPdfDoc(base.mHandle)) {
            val error = SpenError.getError()
            if (error == 11) {
                throw IOException()
            } else if (error == 19) {
                throw SpenAlreadyClosedException("PdfDoc($this) is already closed.")
            } else {
                SpenError.ThrowUncheckedException(SpenError.getError())
            }
        }
    }

    /**
     * Returns the native answer directly with no error-code check, so a failed call reads the same
     * as a page with no bookmark.
     */
    internal fun hasBookmark(page: Int): Boolean {
        return ContentPdf_hasBookmark(base.mHandle, page)
    }

    /**
     * Runs the native init step for this handle; a false result is raised like the other setters.
     */
    internal fun init() {
        if (!ContentPdf_init(base.mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun removeAllBookmark() {
        if (!ContentPdf_removeAllBookmark(base.mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun removeBookmark(page: Int) {
        if (!ContentPdf_removeBookmark(base.mHandle, page)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal var attachedPdfFile: String?
        get() = ContentPdf_getAttachedPdfFile(base.mHandle)
        set(pdfPath) {
            if (!ContentPdf_attachPdfFile(base.mHandle, pdfPath)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    internal var attachedSpdFile: String?
        get() = ContentPdf_getAttachedSpdFile(base.mHandle)
        set(spdPath) {
            if (!ContentPdf_attachSpdFile(base.mHandle, spdPath)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Read straight from native code with no error check.
     */
    internal val bookmarkList: ArrayList<Int>?
        get() = ContentPdf_getBookmarkList(base.mHandle)

    /**
     * The getter returns the RectF built by native code; the setter passes the caller's rect down
     * and raises on a false result.
     */
    internal var objectRect: RectF
        get() = ContentPdf_getObjectRect(base.mHandle)
        set(rect) {
            if (!ContentPdf_setObjectRect(base.mHandle, rect)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Reads the native side's current PDF document with no error check, unlike createPdfDoc, which
     * inspects error codes.
     */
    internal val pdfDoc: SpenPdfDocImpl?
        get() = ContentPdf_getPdfDoc(base.mHandle)

    /**
     * Only the setter checks for failure; the getter returns the native count as is.
     */
    internal var pdfPageCount: Int
        get() = ContentPdf_getPdfPageCount(base.mHandle)
        set(pageCount) {
            if (!ContentPdf_setPdfPageCount(base.mHandle, pageCount)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    // native methods
    private external fun ContentPdf_init(handle: Int): Boolean
    private external fun ContentPdf_copy(
        handle: Int,
        targetHandle: Int,
        target: SpenContentBaseCallbackTarget
    ): Boolean
    private external fun ContentPdf_attachPdfFile(handle: Int, path: String?): Boolean
    private external fun ContentPdf_getAttachedPdfFile(handle: Int): String
    private external fun ContentPdf_attachSpdFile(handle: Int, path: String?): Boolean
    private external fun ContentPdf_getAttachedSpdFile(handle: Int): String
    private external fun ContentPdf_setPdfPageCount(handle: Int, count: Int): Boolean
    private external fun ContentPdf_getPdfPageCount(handle: Int): Int
    private external fun ContentPdf_setObjectRect(handle: Int, rect: RectF): Boolean
    private external fun ContentPdf_getObjectRect(handle: Int): RectF
    private external fun ContentPdf_addBookmark(handle: Int, page: Int): Boolean
    private external fun ContentPdf_removeBookmark(handle: Int, page: Int): Boolean
    private external fun ContentPdf_removeAllBookmark(handle: Int): Boolean
    private external fun ContentPdf_hasBookmark(handle: Int, page: Int): Boolean
    private external fun ContentPdf_getBookmarkList(handle: Int): ArrayList<Int>
    private external fun ContentPdf_createPdfDoc(
        handle: Int,
        cacheDirPath: String?,
        width: Int,
        height: Int
    ): SpenPdfDocImpl?
    private external fun ContentPdf_discardPdfDoc(handle: Int): Boolean
    private external fun ContentPdf_closePdfDoc(handle: Int, checkDirty: Boolean): Boolean
    private external fun ContentPdf_getPdfDoc(handle: Int): SpenPdfDocImpl
    private external fun ContentPdf_deletePdfDoc(handle: Int): Boolean
}
