/*
 * Wraps a native PDF renderer behind a single handle. init creates it from a library handle and a
 * document handle, the page queries and render calls forward to native code, and close releases
 * it. Every call checks for a zero handle first, so before a successful init or after close,
 * counts and sizes read as 0 and rendering does nothing.
 */
package com.samsung.android.sdk.pdf

import android.graphics.Bitmap

class SpenPdfRendererImpl {
    private var mNativeHandle = 0L

    /**
     * Stores whatever native init returns, so a zero result leaves the object in the same inert
     * state as before.
     */
    internal fun init(libHandle: Int, pdfHandle: Long): Long {
        mNativeHandle = Native_init(libHandle, pdfHandle)
        return mNativeHandle
    }

    internal fun getPageWidth(pageIndex: Int): Int {
        if (mNativeHandle == 0L) {
            return 0
        }
        return Native_getPageWidth(mNativeHandle, pageIndex)
    }

    internal fun getPageHeight(pageIndex: Int): Int {
        if (mNativeHandle == 0L) {
            return 0
        }
        return Native_getPageHeight(mNativeHandle, pageIndex)
    }

    internal fun renderPage(pageIndex: Int, output: Bitmap?) {
        if (mNativeHandle == 0L) {
            return
        }
        return Native_renderPage(mNativeHandle, pageIndex, output)
    }

    internal fun renderPageExceptTag(pageIndex: Int, tag: String?, output: Bitmap?) {
        if (mNativeHandle == 0L) {
            return
        }
        return Native_renderPageExceptTag(mNativeHandle, pageIndex, tag, output)
    }

    internal fun getPageCount(): Int {
        if (mNativeHandle == 0L) {
            return 0
        }
        return Native_getPageCount(mNativeHandle)
    }

    internal fun close() {
        if (mNativeHandle == 0L) {
            return
        }
        Native_close(mNativeHandle)
        // Clearing the handle makes a second close a no-op and keeps later calls from reaching a
        // released native object.
        mNativeHandle = 0L
    }

    companion object {
        /**
         * A single process-wide object that callers can synchronize on.
         */
        val sPdfiumLock = Any()

        @JvmStatic
        private external fun Native_init(libHandle: Int, pdfHandle: Long): Long

        @JvmStatic
        private external fun Native_getPageWidth(handle: Long, pageIndex: Int): Int

        @JvmStatic
        private external fun Native_getPageHeight(handle: Long, pageIndex: Int): Int

        @JvmStatic
        private external fun Native_renderPage(handle: Long, pageIndex: Int, output: Bitmap?)

        @JvmStatic
        private external fun Native_renderPageExceptTag(
            handle: Long,
            pageIndex: Int,
            tag: String?,
            output: Bitmap?
        )

        @JvmStatic
        private external fun Native_getPageCount(handle: Long): Int

        @JvmStatic
        private external fun Native_close(handle: Long)
    }
}
