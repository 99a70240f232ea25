/*
 * Wraps a native PDF import object behind a Long handle. init stores the handle from the port,
 * most calls pass it on with a PDF path and an optional nullableEncoding, and close finalizes it
 * and resets it to zero. The calls cover passwords, permissions, page mode, page count, size and
 * image, app data, and file attachment. While the handle is zero, guarded calls return -1 for Int
 * results and false for Boolean results. Each call names its file again, so the class holds no
 * per-file state. The port is injectable and defaults to a JNI-backed object.
 */
package com.samsung.android.sdk.composer.pdf

import android.graphics.Bitmap

internal class SpenNotePdfImportImpl(
    private val nativePort: SpenNotePdfImportNativePort = JniSpenNotePdfImportNativePort,
) {

    @JvmField
    var mNativeHandle: Long = 0

    /**
     * Overwrites the handle with whatever the port returns; a zero result keeps the guarded
     * methods on their fallbacks.
     */
    internal fun init(libraryHandle: Long, documentHandle: Long) {
        mNativeHandle = nativePort.init(libraryHandle, documentHandle)
    }

    internal fun setDocument(documentHandle: Long): Boolean {
        if (mNativeHandle == 0L) {
            return false
        }
        return nativePort.setDocument(mNativeHandle, documentHandle)
    }

    /**
     * This call has no zero-handle guard, so the current handle, zero included, goes straight to
     * the port and its Int comes back unchanged.
     */
    internal fun verifyPassword(filePath: String, nullableEncoding: String?): Int =
        nativePort.verifyPassword(mNativeHandle, filePath, nullableEncoding)

    /**
     * Unlike the other file queries, this one passes only the path and no nullableEncoding.
     */
    internal fun hasPassword(filePath: String): Boolean {
        if (mNativeHandle == 0L) {
            return false
        }
        return nativePort.hasPassword(mNativeHandle, filePath)
    }

    internal fun getPageMode(filePath: String, nullableEncoding: String?): Int {
        if (mNativeHandle == 0L) {
            return -1
        }
        return nativePort.getPageMode(mNativeHandle, filePath, nullableEncoding)
    }

    /**
     * Returns an Int rather than a Boolean, and -1 when there is no handle.
     */
    internal fun hasOwnerPermission(filePath: String, nullableEncoding: String?): Int {
        if (mNativeHandle == 0L) {
            return -1
        }
        return nativePort.hasOwnerPermission(mNativeHandle, filePath, nullableEncoding)
    }

    /**
     * The permission value is forwarded as it is; this class does no range check on it.
     */
    internal fun getAccessPermission(filePath: String, nullableEncoding: String?, permission: Int): Boolean {
        if (mNativeHandle == 0L) {
            return false
        }
        return nativePort.getAccessPermission(mNativeHandle, filePath, nullableEncoding, permission)
    }

    internal fun hasPageExtractionPermission(filePath: String, nullableEncoding: String?): Boolean {
        if (mNativeHandle == 0L) {
            return false
        }
        return nativePort.hasPageExtractionPermission(mNativeHandle, filePath, nullableEncoding)
    }

    internal fun getPageCount(filePath: String, nullableEncoding: String?): Int {
        if (mNativeHandle == 0L) {
            return -1
        }
        return nativePort.getPageCount(mNativeHandle, filePath, nullableEncoding)
    }

    /**
     * There is no handle guard here. defaultPageSize goes to the port together with the page
     * number, and the port's Float result is returned as it is.
     */
    internal fun getPageSize(filePath: String, nullableEncoding: String?, pageNum: Int, defaultPageSize: Float): Float =
        nativePort.getPageSize(mNativeHandle, filePath, nullableEncoding, pageNum, defaultPageSize)

    /**
     * There is no handle guard here either. The caller's Bitmap is passed to the port together
     * with the path, nullableEncoding and page number.
     */
    internal fun getPageImage(filePath: String, nullableEncoding: String?, pageNum: Int, bitmap: Bitmap): Boolean =
        nativePort.getPageImage(mNativeHandle, filePath, nullableEncoding, pageNum, bitmap)

    /**
     * fileIndex and outPath are passed on without checks; -1 comes back when there is no handle.
     */
    internal fun getAppData(filePath: String, nullableEncoding: String?, fileIndex: Int, outPath: String): Int {
        if (mNativeHandle == 0L) {
            return -1
        }
        return nativePort.getAppData(mNativeHandle, filePath, nullableEncoding, fileIndex, outPath)
    }

    /**
     * Takes separate source and destination paths and forwards both; returns false when there is
     * no handle.
     */
    internal fun removeAppData(srcPath: String, nullableEncoding: String?, dstPath: String): Boolean {
        if (mNativeHandle == 0L) {
            return false
        }
        return nativePort.removeAppData(mNativeHandle, srcPath, nullableEncoding, dstPath)
    }

    /**
     * orgFileName is the only nullable argument here and is forwarded as null when absent; -1
     * comes back when there is no handle.
     */
    internal fun attachFile(cacheDirPath: String, fileIndex: Int, filePath: String, orgFileName: String?): Int {
        if (mNativeHandle == 0L) {
            return -1
        }
        return nativePort.attachFile(mNativeHandle, cacheDirPath, fileIndex, filePath, orgFileName)
    }

    internal fun close() {
        if (mNativeHandle == 0L) {
            return
        }
        // Finalizes before clearing so that the live handle is the one released; later calls then
        // stop at their zero guards.
        nativePort.finalize(mNativeHandle)
        mNativeHandle = 0L
    }

    companion object {
        @JvmStatic
        private external fun Native_init(library: Long, document: Long): Long
        @JvmStatic
        private external fun Native_setDocument(handle: Long, document: Long): Boolean
        @JvmStatic
        private external fun Native_verifyPassword(handle: Long, pdfFilePath: String, nullableEncoding: String?): Int
        @JvmStatic
        private external fun Native_hasPassword(handle: Long, pdfFilePath: String): Boolean
        @JvmStatic
        private external fun Native_getPageMode(handle: Long, pdfFilePath: String, nullableEncoding: String?): Int
        @JvmStatic
        private external fun Native_hasOwnerPermission(handle: Long, pdfFilePath: String, nullableEncoding: String?): Int
        @JvmStatic
        private external fun Native_getAccessPermission(handle: Long, pdfFilePath: String, nullableEncoding: String?, permission: Int): Boolean
        @JvmStatic
        private external fun Native_hasPageExtractionPermission(handle: Long, pdfFilePath: String, nullableEncoding: String?): Boolean
        @JvmStatic
        private external fun Native_getPageCount(handle: Long, pdfFilePath: String, nullableEncoding: String?): Int
        @JvmStatic
        private external fun Native_getPageSize(handle: Long, pdfFilePath: String, nullableEncoding: String?, pageNum: Int, defaultPageSize: Float): Float
        @JvmStatic
        private external fun Native_getPageImage(handle: Long, pdfFilePath: String, nullableEncoding: String?, pageNum: Int, bitmap: Bitmap): Boolean
        @JvmStatic
        private external fun Native_getAppData(handle: Long, pdfFilePath: String, nullableEncoding: String?, fileIndex: Int, dstPdfFileName: String): Int
        @JvmStatic
        private external fun Native_removeAppData(handle: Long, srcPdfFilePath: String, nullableEncoding: String?, dstPdfFileName: String): Boolean
        @JvmStatic
        private external fun Native_attachFile(handle: Long, cacheDir: String, fileIndex: Int, attFileName: String, orgFileName: String?): Int
        @JvmStatic
        private external fun Native_finalize(handle: Long)

        /**
         * This is the default port. Each override calls the private external function with the
         * same role and passes its arguments in the same order. Any other port can be supplied
         * through the constructor instead.
         */
        object JniSpenNotePdfImportNativePort : SpenNotePdfImportNativePort {
            override fun init(library: Long, document: Long): Long =
                Native_init(library, document)

            override fun setDocument(handle: Long, document: Long): Boolean =
                Native_setDocument(handle, document)

            override fun verifyPassword(handle: Long, filePath: String, nullableEncoding: String?): Int =
                Native_verifyPassword(handle, filePath, nullableEncoding)

            override fun hasPassword(handle: Long, filePath: String): Boolean =
                Native_hasPassword(handle, filePath)

            override fun getPageMode(handle: Long, filePath: String, nullableEncoding: String?): Int =
                Native_getPageMode(handle, filePath, nullableEncoding)

            override fun hasOwnerPermission(handle: Long, filePath: String, nullableEncoding: String?): Int =
                Native_hasOwnerPermission(handle, filePath, nullableEncoding)

            override fun getAccessPermission(handle: Long, filePath: String, nullableEncoding: String?, permission: Int): Boolean =
                Native_getAccessPermission(handle, filePath, nullableEncoding, permission)

            override fun hasPageExtractionPermission(handle: Long, filePath: String, nullableEncoding: String?): Boolean =
                Native_hasPageExtractionPermission(handle, filePath, nullableEncoding)

            override fun getPageCount(handle: Long, filePath: String, nullableEncoding: String?): Int =
                Native_getPageCount(handle, filePath, nullableEncoding)

            override fun getPageSize(handle: Long, filePath: String, nullableEncoding: String?, pageNum: Int, defaultPageSize: Float): Float =
                Native_getPageSize(handle, filePath, nullableEncoding, pageNum, defaultPageSize)

            override fun getPageImage(handle: Long, filePath: String, nullableEncoding: String?, pageNum: Int, bitmap: Bitmap): Boolean =
                Native_getPageImage(handle, filePath, nullableEncoding, pageNum, bitmap)

            override fun getAppData(handle: Long, filePath: String, nullableEncoding: String?, fileIndex: Int, outPath: String): Int =
                Native_getAppData(handle, filePath, nullableEncoding, fileIndex, outPath)

            override fun removeAppData(handle: Long, srcPath: String, nullableEncoding: String?, dstPath: String): Boolean =
                Native_removeAppData(handle, srcPath, nullableEncoding, dstPath)

            override fun attachFile(handle: Long, cacheDirPath: String, fileIndex: Int, filePath: String, orgFileName: String?): Int =
                Native_attachFile(handle, cacheDirPath, fileIndex, filePath, orgFileName)

            override fun finalize(handle: Long) {
                Native_finalize(handle)
            }
        }
    }
}
