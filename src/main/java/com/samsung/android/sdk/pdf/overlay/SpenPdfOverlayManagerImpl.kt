/*
 * Owns one native overlay handle, which initialize creates lazily and then reuses to ask for a PDF
 * helper handle for a type and model path. The page count, file attach and page bitmap calls
 * forward that handle, and return -1 or null while it is zero. finalizeNative releases the handle
 * and resets it to zero, so a later initialize creates a new one.
 */
package com.samsung.android.sdk.pdf.overlay

import android.graphics.Bitmap

class SpenPdfOverlayManagerImpl {
    private var mNativeHandle = 0L

    internal fun finalizeNative() {
        if (mNativeHandle == 0L) return
        Native_finalize(mNativeHandle)
        mNativeHandle = 0L
    }

    internal fun initialize(type: Int, aiModelPath: String): Long {
        // If creation fails, 0 is returned and mNativeHandle stays zero, so the next call retries;
        // a helper is requested on every call, even when the overlay object already existed.
        if (mNativeHandle == 0L) {
            mNativeHandle = Native_init()
            if (mNativeHandle == 0L) {
                return 0L
            }
        }
        return Native_getPdfHelper(mNativeHandle, type, aiModelPath)
    }

    internal fun getPageCount(): Int {
        if (mNativeHandle == 0L) {
            // -1 separates the case of no native object from a real page count of zero.
            return -1
        } else {
            return Native_getPageCount(mNativeHandle)
        }
    }

    internal fun attachFile(filePath: String, fileName: String?): Int {
        if (mNativeHandle == 0L) {
            return -1
        }
        // fileName is passed as the native targetPath, and filePath as originalPath.
        return Native_attachFile(mNativeHandle, filePath, fileName)
    }

    internal fun getOverlayedPageBitmap(index: Int): Bitmap? {
        if (mNativeHandle == 0L) {
            return null
        } else {
            return Native_getOverlayedPageBitmap(mNativeHandle, index)
        }
    }

    companion object {
        @JvmStatic
        private external fun Native_init(): Long

        @JvmStatic
        private external fun Native_finalize(overlayHandle: Long)

        @JvmStatic
        private external fun Native_getPdfHelper(
            overlayHandle: Long,
            type: Int,
            path: String?
        ): Long

        @JvmStatic
        private external fun Native_getPageCount(overlayHandle: Long): Int

        @JvmStatic
        private external fun Native_attachFile(
            overlayHandle: Long,
            originalPath: String,
            targetPath: String?
        ): Int

        @JvmStatic
        private external fun Native_getOverlayedPageBitmap(
            overlayHandle: Long,
            pageIndex: Int
        ): Bitmap?
    }
}
