/*
 * Wraps a native text search object behind a Long handle and calls the private external functions
 * directly, without a port. init creates the handle, setDocument and the text queries pass it on,
 * and close finalizes it and resets it to zero. While the handle is zero, the length query returns
 * 0 and the text queries return null.
 */
package com.samsung.android.sdk.composer.pdf

import com.samsung.android.sdk.pen.worddoc.SpenWPageNativeBindingRef

internal class SpenNotePdfSearchImpl {

    @JvmField
    var mNativeHandle: Long = 0

    internal fun init() {
        mNativeHandle = Native_init()
    }

    internal fun setDocument(documentHandle: Long): Boolean {
        if (mNativeHandle == 0L) {
            return false
        }
        return Native_setDocument(mNativeHandle, documentHandle)
    }

    /**
     * Falls back to 0, not -1, so callers cannot tell a missing handle from a zero length by the
     * result alone.
     */
    internal fun getPdfPageTextLength(page: SpenWPageNativeBindingRef, pdfPageIdx: Int): Int {
        if (mNativeHandle == 0L) {
            return 0
        }
        return Native_getPdfPageTextLength(mNativeHandle, page, pdfPageIdx)
    }

    internal fun getPageText(page: SpenWPageNativeBindingRef): String? {
        if (mNativeHandle == 0L) {
            return null
        }
        return Native_getPageText(mNativeHandle, page)
    }

    internal fun getText(): String? {
        if (mNativeHandle == 0L) {
            return null
        }
        return Native_getText(mNativeHandle)
    }

    internal fun close() {
        if (mNativeHandle == 0L) {
            return
        }
        // The handle is reset after finalize, so a repeated close stops at the guard.
        Native_finalize(mNativeHandle)
        mNativeHandle = 0L
    }

    companion object {
        @JvmStatic
        private external fun Native_init(): Long
        @JvmStatic
        private external fun Native_setDocument(handle: Long, document: Long): Boolean
        @JvmStatic
        private external fun Native_getPdfPageTextLength(handle: Long, pageObject: SpenWPageNativeBindingRef, pdfPageIdx: Int): Int
        @JvmStatic
        private external fun Native_getPageText(handle: Long, pageObject: SpenWPageNativeBindingRef): String?
        @JvmStatic
        private external fun Native_getText(handle: Long): String?
        @JvmStatic
        private external fun Native_finalize(handle: Long)
    }
}
