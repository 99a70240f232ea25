/*
 * Wraps a native PDF export object that lives behind a Long handle. init stores the handle the
 * port returns, and the other calls pass it to the port along with their arguments. A handle of
 * zero means the object is not yet created or is already closed; each call then returns a fallback
 * (false, -1 or nothing) without reaching the port. close finalizes the native object and sets the
 * handle back to zero. The port is a constructor parameter, and the default sends each call to the
 * matching private external function in the companion.
 */
package com.samsung.android.sdk.composer.pdf

internal class SpenNotePdfExportImpl(
    private val nativePort: SpenNotePdfExportNativePort = JniSpenNotePdfExportNativePort,
) {

    @JvmField
    var mNativeHandle: Long = 0

    /**
     * Stores the port's result as it is, so a zero return keeps every other method on its fallback
     * path.
     */
    internal fun init(libraryHandle: Long, documentHandle: Long, pageNum: Int, isCurrentPage: Boolean, isLandScapeOrientation: Boolean) {
        mNativeHandle = nativePort.init(libraryHandle, documentHandle, pageNum, isCurrentPage, isLandScapeOrientation)
    }

    internal fun setDocument(documentHandle: Long): Boolean {
        if (mNativeHandle == 0L) {
            return false
        }
        return nativePort.setDocument(mNativeHandle, documentHandle)
    }

    /**
     * The port reports a Boolean here, but it is dropped, so callers get no result.
     */
    internal fun setTransparentBackgroundColor(color: Int) {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.setTransparentBackgroundColor(mNativeHandle, color)
    }

    internal fun cancelExportFile() {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.cancelExportFile(mNativeHandle)
    }

    internal fun close() {
        if (mNativeHandle == 0L) {
            return
        }
        // Finalize runs before the reset so that the live handle is the one released. The reset
        // then makes a second close return at the guard.
        nativePort.finalize(mNativeHandle)
        mNativeHandle = 0L
    }

    /**
     * Returns -1 when there is no handle; otherwise the port's Int result is passed back
     * unchanged.
     */
    internal fun exportFileWithCreationDate(pageNum: Int, outPath: String, creationDate: String): Int {
        if (mNativeHandle == 0L) {
            return -1
        }
        return nativePort.exportFileWithCreationDate(mNativeHandle, pageNum, outPath, creationDate)
    }

    internal fun exportFile(pageNum: Int, outPath: String): Int {
        if (mNativeHandle == 0L) {
            return -1
        }
        return nativePort.exportFile(mNativeHandle, pageNum, outPath)
    }

    companion object {
        @JvmStatic
        private external fun Native_init(library: Long, document: Long, num: Int, isCurrentPage: Boolean, isLandScapeOrientation: Boolean): Long
        @JvmStatic
        private external fun Native_setDocument(handle: Long, document: Long): Boolean
        @JvmStatic
        private external fun Native_setTransparentBackgroundColor(handle: Long, color: Int): Boolean
        @JvmStatic
        private external fun Native_cancelExportFile(handle: Long)
        @JvmStatic
        private external fun Native_finalize(handle: Long)
        @JvmStatic
        private external fun Native_exportFileWithCreationDate(handle: Long, num: Int, outPath: String, creationDate: String): Int
        @JvmStatic
        private external fun Native_exportFile(handle: Long, num: Int, outPath: String): Int

        object JniSpenNotePdfExportNativePort : SpenNotePdfExportNativePort {
            override fun init(libraryHandle: Long, documentHandle: Long, pageNum: Int, isCurrentPage: Boolean, isLandScapeOrientation: Boolean): Long =
                Native_init(libraryHandle, documentHandle, pageNum, isCurrentPage, isLandScapeOrientation)

            override fun setDocument(handle: Long, documentHandle: Long): Boolean =
                Native_setDocument(handle, documentHandle)

            override fun setTransparentBackgroundColor(handle: Long, color: Int): Boolean =
                Native_setTransparentBackgroundColor(handle, color)

            override fun cancelExportFile(handle: Long) {
                Native_cancelExportFile(handle)
            }

            override fun finalize(handle: Long) {
                Native_finalize(handle)
            }

            override fun exportFileWithCreationDate(handle: Long, pageNum: Int, outPath: String, creationDate: String): Int =
                Native_exportFileWithCreationDate(handle, pageNum, outPath, creationDate)

            override fun exportFile(handle: Long, pageNum: Int, outPath: String): Int =
                Native_exportFile(handle, pageNum, outPath)
        }
    }
}
