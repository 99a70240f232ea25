/*
 * Forwards PDF document operations to native methods and returns their Boolean and page results to
 * the caller, with no Kotlin-side mapping of failures to exceptions. The native methods take no
 * handle argument; they are invoked on this instance. In this class mHandle serves only as a
 * closed marker: close and discard set it to -1 after success, and both return true at once when
 * it is already -1.
 */
package com.samsung.android.sdk.pen.document

class SpenPdfDocImpl {
    @JvmField
    var mHandle: Long = 0

    internal fun bindBlankPage(index: Int): Boolean {
        return PdfDoc_bindBlankPage(index)
    }

    /**
     * Passes false for the force flag. If the native close fails, mHandle stays unchanged so a
     * later call tries again; after a success, any further call returns true without reaching
     * native code.
     */
    internal fun close(): Boolean {
        if (mHandle == -1L) {
            return true
        } else if (!PdfDoc_close(false)) {
            return false
        }
        mHandle = -1
        return true
    }

    internal fun construct1(cacheDirPath: String, pageWidth: Int, pageHeight: Int): Boolean {
        return PdfDoc_construct1(cacheDirPath, pageWidth, pageHeight)
    }

    internal fun construct2(
        cacheDirPath: String, filePath: String, pageWidth: Int, pageHeight: Int
    ): Boolean {
        return PdfDoc_construct2(cacheDirPath, filePath, pageWidth, pageHeight)
    }

    internal val isChanged: Boolean
        get() = PdfDoc_isChanged()

    /**
     * Uses the same guard as close: a repeated discard after a success returns true with no native
     * call.
     */
    internal fun discard(): Boolean {
        if (mHandle == -1L) {
            return true
        } else if (!PdfDoc_discard()) {
            return false
        }
        mHandle = -1
        return true
    }

    /**
     * Returns whatever SpenPageDoc the native side builds for the given size; nothing here checks
     * width or height.
     */
    internal fun getBlankPage(width: Int, height: Int): SpenPageDoc {
        return PdfDoc_getBlankPage(width, height)
    }

    internal val height: Int
        get() = PdfDoc_getHeight()

    internal val lastEditedPageIndex: Int
        get() = PdfDoc_getLastEditedPageIndex()

    internal fun getPage(index: Int): SpenPageDoc {
        return PdfDoc_getPage(index)
    }

    internal val rotation: Int
        get() = PdfDoc_getRotation()

    internal val width: Int
        get() = PdfDoc_getWidth()

    internal fun removeBlankPage(): Boolean {
        return PdfDoc_removeBlankPage()
    }

    internal fun removePage(index: Int): Boolean {
        return PdfDoc_removePage(index)
    }

    internal fun save(path: String?): Boolean {
        return PdfDoc_save(path)
    }

    private external fun PdfDoc_bindBlankPage(pageIndex: Int): Boolean
    private external fun PdfDoc_close(force: Boolean): Boolean
    private external fun PdfDoc_construct1(cacheDirPath: String?, pageWidth: Int, pageHeight: Int): Boolean
    private external fun PdfDoc_construct2(
        cacheDirPath: String?, filePath: String?, pageWidth: Int, pageHeight: Int
    ): Boolean

    private external fun PdfDoc_discard(): Boolean
    private external fun PdfDoc_finalize()
    private external fun PdfDoc_getBlankPage(width: Int, height: Int): SpenPageDoc
    private external fun PdfDoc_getHeight(): Int
    private external fun PdfDoc_getLastEditedPageIndex(): Int
    private external fun PdfDoc_getPage(index: Int): SpenPageDoc
    private external fun PdfDoc_getRotation(): Int
    private external fun PdfDoc_getWidth(): Int
    private external fun PdfDoc_isChanged(): Boolean
    private external fun PdfDoc_removeBlankPage(): Boolean
    private external fun PdfDoc_removePage(index: Int): Boolean
    private external fun PdfDoc_save(path: String?): Boolean
}
