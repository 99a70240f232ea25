package com.samsung.android.sdk.pdf

import android.graphics.Bitmap
import android.util.Log
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock

/**
 * Internal implementation of the PDF helper, delegating to a [SpenPdfHelperNativePort].
 *
 * This class contains internal methods.
 */
internal class SpenPdfHelperImpl @JvmOverloads constructor(
    private val nativePort: SpenPdfHelperNativePort = Companion.JniSpenPdfHelperNativePort,
) {
    companion object {
        private const val TAG = "SpenPdfHelperImpl"

        @JvmStatic
        private external fun Native_getOverlayImage(nativeHandle: Long, pageIndex: Int): Bitmap

        @JvmStatic
        private external fun Native_getAccessPermission(
            nativeHandle: Long,
            filePath: String,
            password: String?,
            option: Int,
        ): Boolean

        @JvmStatic
        private external fun Native_init(nativeHandle: Long, callbackTarget: SpenPdfHelperCallbackTarget)

        @JvmStatic
        private external fun Native_hasPassword(nativeHandle: Long, filePath: String): Boolean

        @JvmStatic
        private external fun Native_hasOwnerPermission(
            nativeHandle: Long,
            filePath: String,
            password: String?,
        ): Int

        @JvmStatic
        private external fun Native_verifyPassword(nativeHandle: Long, filePath: String, password: String?): Int

        @JvmStatic
        private external fun Native_capturePage(
            nativeHandle: Long,
            filePath: String,
            password: String?,
            pageIndex: Int,
        ): Bitmap

        @JvmStatic
        private external fun Native_getPageCount(nativeHandle: Long, filePath: String, password: String?): Int

        @JvmStatic
        private external fun Native_getPageImage(nativeHandle: Long, pageIndex: Int, scale: Float): Bitmap

        @JvmStatic
        private external fun Native_getOverlayTextLength(nativeHandle: Long, pageIndex: Int): Int

        @JvmStatic
        private external fun Native_getPageTextLength(nativeHandle: Long, pageIndex: Int): Int

        @JvmStatic
        private external fun Native_setOCRData(
            nativeHandle: Long,
            pageIndex: Int,
            source: SpenOcrDataSource?,
        )

        @JvmStatic
        private external fun Native_setOCRTextEnable(nativeHandle: Long, enabled: Boolean)

        @JvmStatic
        private external fun Native_setOverlayText(
            nativeHandle: Long,
            pageIndex: Int,
            overlayTextList: Array<String>,
            password: String?,
        ): Boolean

        @JvmStatic
        private external fun Native_setOverlayImage(nativeHandle: Long, pageIndex: Int, overlayImage: Bitmap): Boolean

        @JvmStatic
        private external fun Native_clearAllOverlayImage(nativeHandle: Long)

        @JvmStatic
        private external fun Native_clearAllOverlayText(nativeHandle: Long)

        @JvmStatic
        private external fun Native_setOverlayTextEnable(nativeHandle: Long, enabled: Boolean)

        @JvmStatic
        private external fun Native_setOverlayRichText(
            nativeHandle: Long,
            pageIndex: Int,
            list: ArrayList<SpenPdfParagraphInteropData>,
            password: String?,
        ): Boolean

        @JvmStatic
        private external fun Native_getFontNameList(
            nativeHandle: Long,
            index: Int,
        ): Array<String>

        @JvmStatic
        private external fun Native_getBookmarkObject(
            nativeHandle: Long,
            filePath: String,
            password: String?,
        ): ArrayList<SpenPdfBookmarkInteropData>

        @JvmStatic
        private external fun Native_getPageTextList(nativeHandle: Long, pageIndex: Int): Array<String>

        @JvmStatic
        private external fun Native_getPageRichTextList(
            nativeHandle: Long,
            pageIndex: Int,
        ): ArrayList<SpenPdfParagraphInteropData>

        @JvmStatic
        private external fun Native_getSelectedText(nativeHandle: Long): String?

        @JvmStatic
        private external fun Native_getSelectedImage(nativeHandle: Long): Bitmap?

        @JvmStatic
        private external fun Native_hasSelectedText(nativeHandle: Long): Boolean

        @JvmStatic
        private external fun Native_hasSelectedImage(nativeHandle: Long): Boolean

        @JvmStatic
        private external fun Native_clearSelection(nativeHandle: Long)

        @JvmStatic
        private external fun Native_isOverlayTextEnabled(nativeHandle: Long): Boolean

        @JvmStatic
        private external fun Native_getOverlayText(nativeHandle: Long, pageIndex: Int): Array<String>

        /**
         * This default port forwards each call unchanged to its Native_ function. Any other
         * SpenPdfHelperNativePort can be passed to the constructor instead, and the handle checks
         * and locking in this class still apply to it.
         */
        object JniSpenPdfHelperNativePort : SpenPdfHelperNativePort {
            override fun getOverlayImage(nativeHandle: Long, pageIndex: Int): Bitmap = Native_getOverlayImage(nativeHandle, pageIndex)

            override fun getAccessPermission(nativeHandle: Long, filePath: String, password: String?, option: Int): Boolean = Native_getAccessPermission(nativeHandle, filePath, password, option)

            override fun init(nativeHandle: Long, callbackTarget: SpenPdfHelperCallbackTarget) = Native_init(nativeHandle, callbackTarget)

            override fun hasPassword(nativeHandle: Long, filePath: String): Boolean = Native_hasPassword(nativeHandle, filePath)

            override fun hasOwnerPermission(nativeHandle: Long, filePath: String, password: String?): Int = Native_hasOwnerPermission(nativeHandle, filePath, password)

            override fun verifyPassword(nativeHandle: Long, filePath: String, password: String?): Int = Native_verifyPassword(nativeHandle, filePath, password)

            override fun capturePage(nativeHandle: Long, filePath: String, password: String?, pageIndex: Int): Bitmap =
                Native_capturePage(nativeHandle, filePath, password, pageIndex)

            override fun getPageCount(nativeHandle: Long, filePath: String, password: String?): Int = Native_getPageCount(nativeHandle, filePath, password)

            override fun getPageImage(nativeHandle: Long, pageIndex: Int, scale: Float): Bitmap = Native_getPageImage(nativeHandle, pageIndex, scale)

            override fun getOverlayTextLength(nativeHandle: Long, pageIndex: Int): Int = Native_getOverlayTextLength(nativeHandle, pageIndex)

            override fun getPageTextLength(nativeHandle: Long, pageIndex: Int): Int = Native_getPageTextLength(nativeHandle, pageIndex)

            override fun setOCRData(nativeHandle: Long, pageIndex: Int, source: SpenOcrDataSource?) = Native_setOCRData(nativeHandle, pageIndex, source)

            override fun setOCRTextEnable(nativeHandle: Long, enabled: Boolean) = Native_setOCRTextEnable(nativeHandle, enabled)

            override fun setOverlayText(nativeHandle: Long, pageIndex: Int, overlayTextList: Array<String>, password: String?): Boolean = Native_setOverlayText(nativeHandle, pageIndex, overlayTextList, password)

            override fun setOverlayImage(nativeHandle: Long, pageIndex: Int, overlayImage: Bitmap) = Native_setOverlayImage(nativeHandle, pageIndex, overlayImage)

            override fun clearAllOverlayImage(nativeHandle: Long) = Native_clearAllOverlayImage(nativeHandle)

            override fun clearAllOverlayText(nativeHandle: Long) = Native_clearAllOverlayText(nativeHandle)

            override fun setOverlayTextEnable(nativeHandle: Long, enabled: Boolean) = Native_setOverlayTextEnable(nativeHandle, enabled)

            override fun setOverlayRichText(
                nativeHandle: Long,
                pageIndex: Int,
                pdfParagraphList: ArrayList<SpenPdfParagraphInteropData>,
                password: String?,
            ): Boolean = Native_setOverlayRichText(nativeHandle, pageIndex, pdfParagraphList, password)

            override fun getFontNameList(nativeHandle: Long, index: Int): Array<String> = Native_getFontNameList(nativeHandle, index)

            override fun getBookmarkObject(
                nativeHandle: Long,
                filePath: String,
                password: String?,
            ): ArrayList<SpenPdfBookmarkInteropData> = Native_getBookmarkObject(nativeHandle, filePath, password)

            override fun getPageTextList(nativeHandle: Long, pageIndex: Int): Array<String> = Native_getPageTextList(nativeHandle, pageIndex)

            override fun getPageRichTextList(nativeHandle: Long, pageIndex: Int): ArrayList<SpenPdfParagraphInteropData> = Native_getPageRichTextList(nativeHandle, pageIndex)

            override fun getSelectedText(nativeHandle: Long): String? = Native_getSelectedText(nativeHandle)

            override fun getSelectedImage(nativeHandle: Long): Bitmap? = Native_getSelectedImage(nativeHandle)

            override fun hasSelectedText(nativeHandle: Long): Boolean = Native_hasSelectedText(nativeHandle)

            override fun hasSelectedImage(nativeHandle: Long): Boolean = Native_hasSelectedImage(nativeHandle)

            override fun clearSelection(nativeHandle: Long) = Native_clearSelection(nativeHandle)

            override fun isOverlayTextEnabled(nativeHandle: Long): Boolean = Native_isOverlayTextEnabled(nativeHandle)

            // This override declares a nullable return, so getOverlayText passes null through to
            // its callers when the port yields none.
            override fun getOverlayText(nativeHandle: Long, pageIndex: Int): Array<String>? = Native_getOverlayText(nativeHandle, pageIndex)
        }
    }

    /**
     * Zero means no native object is attached. Every method checks for zero and returns a fallback
     * value instead of calling native. The field is only read or written while the lock is held,
     * which also makes a new value visible to other threads.
     */
    private var nativeHandle = 0L
    /**
     * All native calls in this class run under the read lock, and only setNativeHandle takes the
     * write lock. The handle therefore cannot be swapped or cleared while a native call is using
     * it, though several native calls may run at the same time. A ReentrantReadWriteLock cannot
     * upgrade a held read lock to the write lock, so calling setNativeHandle from inside any read
     * block here would block forever.
     */
    private val lock = ReentrantReadWriteLock()

    /**
     * Sets the native handle and initializes the native port with the callback target.
     *
     * @param nativeHandle The handle of native object.
     * @param callbackTarget The object that is used in JNI callbacks.
     */
    internal fun setNativeHandle(nativeHandle: Long, callbackTarget: SpenPdfHelperCallbackTarget) {
        // Taking the write lock waits for any in-flight native calls to finish before the handle
        // changes, and blocks new ones until the assignment and init are done.
        lock.writeLock().withLock {
            Log.i(TAG, "setNativeHandle nativeHandle=$nativeHandle")
            this.nativeHandle = nativeHandle

            // Passing zero detaches. The zero is stored so later calls take their fallback path,
            // but init is skipped. A nonzero handle runs init every time it is set, including when
            // it is set again to the same value.
            if (this.nativeHandle != 0L) {
                nativePort.init(this.nativeHandle, callbackTarget)
            }
        }
    }

    /**
     * Specifies whether a specific PDF document has a password.
     *
     * @param filePath The PDF document path.
     * @return `true` if a password exists. Otherwise, `false`.
     */
    internal fun hasPassword(filePath: String): Boolean {
        // The return inside lock.read is a non-local return from an inline block. It passes
        // through the block's finally, so the read lock is released on every path, including an
        // exception thrown from native code.
        lock.read {
            if (nativeHandle == 0L) {
                Log.e(TAG, "Native handle is not initialized. Call hasPassword failed.")
                return false
            }
            return nativePort.hasPassword(nativeHandle, filePath)
        }
    }

    /**
     * Specifies whether a password exists and the password is the user password or the owner password.
     *
     * @param filePath The PDF document path.
     * @return The password verification status, or -1 if the native handle is not initialized.
     */
    internal fun hasOwnerPermission(filePath: String, password: String?): Int {
        // This returns -1 when no handle is attached, and only this path logs an error. Callers
        // should treat a negative status as a failure before interpreting it.
        lock.read {
            if (nativeHandle == 0L) {
                Log.e(TAG, "Native handle is not initialized. Call hasOwnerPermission failed.")
                return -1
            }
            return nativePort.hasOwnerPermission(nativeHandle, filePath, password)
        }
    }

    /**
     * Verifies the user password or the owner password.
     *
     * @param filePath The PDF document path.
     * @return The password verification status, or -1 if the native handle is not initialized.
     */
    internal fun verifyPassword(filePath: String, password: String?): Int {
        lock.read {
            if (nativeHandle == 0L) {
                Log.e(TAG, "Native handle is not initialized. Call verifyPassword failed.")
                return -1
            }
            return nativePort.verifyPassword(nativeHandle, filePath, password)
        }
    }

    /**
     * Gets the total number of pages in a specific PDF document.
     *
     * @param filePath The PDF document path.
     * @return The total number of pages, or -1 if the native handle is not initialized.
     */
    internal fun getPageCount(filePath: String, password: String?): Int {
        // A count of -1 comes back when no handle is attached. Check for a negative value before
        // using the result as a page bound, because 0 alone is not an error marker here.
        lock.read {
            if (nativeHandle == 0L) {
                Log.e(TAG, "Native handle is not initialized. Call getPageCount failed.")
                return -1
            }
            return nativePort.getPageCount(nativeHandle, filePath, password)
        }
    }

    /**
     * Gets the image for the specific page with the given scale factor.
     *
     * @param pageIndex The page index to be retrieved.
     * @return The bitmap image.
     */
    internal fun getPageImage(pageIndex: Int, scale: Float = 1f): Bitmap? {
        // With no handle this returns null without logging, unlike the password methods. When
        // scale is omitted, it is 1f.
        lock.read {
            if (nativeHandle == 0L) {
                return null
            }
            return nativePort.getPageImage(nativeHandle, pageIndex, scale)
        }
    }

    /**
     * Gets the overlay image of specific page.
     *
     * @param pageIndex The page index to be retrieved.
     * @return The bitmap image. If there is no overlay image in the specific page, it returns null.
     */
    internal fun getOverlayImage(pageIndex: Int): Bitmap? {
        lock.read {
            if (nativeHandle == 0L) {
                return null
            }
            return nativePort.getOverlayImage(nativeHandle, pageIndex)
        }
    }

    /**
     * Gets the length of the OCR text in specific page.
     *
     * @param pageIndex The page index.
     * @return The number of characters (0 if the native handle is not initialized).
     */
    internal fun getOverlayTextLength(pageIndex: Int): Int {
        // With no handle this returns 0, which cannot be told apart from a page that has no
        // overlay text.
        lock.read {
            if (nativeHandle == 0L) {
                return 0
            }
            return nativePort.getOverlayTextLength(nativeHandle, pageIndex)
        }
    }

    /**
     * Gets the length of the text in specific page.
     *
     * @param pageIndex The page index.
     * @return The number of characters (0 if the native handle is not initialized).
     */
    internal fun getPageTextLength(pageIndex: Int): Int {
        // As with getOverlayTextLength, a 0 result may mean either no attached handle or an empty
        // page.
        lock.read {
            if (nativeHandle == 0L) {
                return 0
            }
            return nativePort.getPageTextLength(nativeHandle, pageIndex)
        }
    }

    /**
     * Gets permission of the document is enabled with user's password.
     *
     * @param filePath The PDF document path.
     * @param password The password to open encrypted PDF file.
     * @param option The access option to check.
     * @return The permission is granted or not.
     */
    internal fun getAccessPermission(filePath: String, password: String?, option: Int): Boolean {
        // A false result covers both a missing handle, which is logged, and a permission the
        // native side refused.
        lock.read {
            if (nativeHandle == 0L) {
                Log.e(TAG, "Native handle is not initialized. Call getAccessPermission failed.")
                return false
            }
            return nativePort.getAccessPermission(nativeHandle, filePath, password, option)
        }
    }

    /**
     * Renders the specific PDF page including drawings.
     *
     * @param filePath The PDF document path.
     * @param password The password to open encrypted PDF file.
     * @param pageIndex The page index to render.
     * @return The bitmap of rendered file.
     */
    internal fun capturePage(filePath: String, password: String?, pageIndex: Int): Bitmap? {
        lock.read {
            if (nativeHandle == 0L) {
                return null
            }
            return nativePort.capturePage(nativeHandle, filePath, password, pageIndex)
        }
    }

    /**
     * Sets OCR Data to PDF document.
     *
     * @param pageIndex The page index.
     * @param source The instance of [SpenOcrDataSource].
     */
    internal fun setOCRData(pageIndex: Int, source: SpenOcrDataSource?) {
        // The handle is checked before the index. With no handle, a negative index is reported as
        // a handle error, not an index error.
        lock.read {
            if (nativeHandle == 0L) {
                Log.e(TAG, "Native handle is not initialized. Call setOCRData failed.")
                return
            }

            // A negative page index is rejected here and never reaches native. Index 0 is
            // accepted, and there is no upper bound check at this level.
            if (pageIndex < 0) {
                Log.e(TAG, "Invalid page index. Call setOCRData failed.")
                return
            }

            // The native setter returns Unit, so this return only ends the lock block.
            return nativePort.setOCRData(nativeHandle, pageIndex, source)
        }
    }

    /**
     * Sets whether to use OCR Data in handwriting correction.
     *
     * @param enabled true to use the OCR data, false not to use the OCR data.
     */
    internal fun setOCRTextEnable(enabled: Boolean) {
        // With no handle this is a silent no-op, so the enabled state set here is not stored
        // anywhere for a later handle.
        lock.read {
            if (nativeHandle == 0L) {
                return
            }
            nativePort.setOCRTextEnable(nativeHandle, enabled)
        }
    }

    /**
     * Sets the OCR data in the array<String> format.
     *
     * @param pageIndex The page number of PDF document.
     * @param overlayTextList The data array of OCR.
     * @param password The password to open encrypted PDF file.
     * @return `true` if the overlay text was set. Otherwise, `false`.
     */
    internal fun setOverlayText(pageIndex: Int, overlayTextList: Array<String>, password: String?): Boolean {
        // A false result may mean either that no handle was attached or that the native side did
        // not set the text.
        lock.read {
            if (nativeHandle == 0L) {
                return false
            }
            return nativePort.setOverlayText(nativeHandle, pageIndex, overlayTextList, password)
        }
    }

    /**
     * Sets an overlay image on the specific page of the PDF document.
     *
     * @param pageIndex The specific page to set the overlay image.
     * @param overlayImage The overlay image to be used in the overlay plane.
     */
    internal fun setOverlayImage(pageIndex: Int, overlayImage: Bitmap): Boolean {
        // As with setOverlayText, false here does not on its own show whether the handle was
        // missing.
        lock.read {
            if (nativeHandle == 0L) {
                return false
            }
            return nativePort.setOverlayImage(nativeHandle, pageIndex, overlayImage)
        }
    }

    /**
     * Clear an overlay image on the all page of the PDF document.
     */
    internal fun clearAllOverlayImage() {
        // With no handle this does nothing and does not log. The same applies to
        // clearAllOverlayText and clearSelection.
        lock.read {
            if (nativeHandle == 0L) {
                return
            }
            nativePort.clearAllOverlayImage(nativeHandle)
        }
    }

    /**
     * Clear an overlay Text on the all page of the PDF document.
     */
    internal fun clearAllOverlayText() {
        lock.read {
            if (nativeHandle == 0L) {
                return
            }
            nativePort.clearAllOverlayText(nativeHandle)
        }
    }

    /**
     * Sets whether the overlay text is enabled.
     *
     * @param enabled Whether to use or not.
     */
    internal fun setOverlayTextEnable(enabled: Boolean) {
        // This is not remembered across handle changes. A value set while detached is dropped.
        lock.read {
            if (nativeHandle == 0L) {
                return
            }
            nativePort.setOverlayTextEnable(nativeHandle, enabled)
        }
    }

    /**
     * Insert OCR text to PDF document.
     *
     * @param pageIndex The page number of the document.
     * @param pdfParagraphList The data list of paragraphs.
     * @param password The password of encrypted PDF file.
     * @return `true` if the overlay text was set. Otherwise, `false`.
     */
    internal fun setOverlayRichText(pageIndex: Int, pdfParagraphList: ArrayList<SpenPdfParagraphInteropData>, password: String?): Boolean {
        lock.read {
            if (nativeHandle == 0L) {
                return false
            }
            return nativePort.setOverlayRichText(nativeHandle, pageIndex, pdfParagraphList, password)
        }
    }

    /**
     * Retrieves font name list by querying the font data.
     *
     * @param index The index passed to the font query.
     * @return The font name list.
     */
    internal fun getFontNameList(index: Int): Array<String>? {
        // With no handle this returns null, not an empty array, so callers must check for null
        // before iterating.
        lock.read {
            if (nativeHandle == 0L) {
                Log.e(TAG, "Native handle is not initialized. getFontNameList")
                return null
            }
            return nativePort.getFontNameList(nativeHandle, index)
        }
    }

    /**
     * Gets bookmark information of PDF file.
     *
     * @param filePath PDF file path
     * @param password Password of PDF file
     *
     * @return Bookmark information array of PDF file
     */
    internal fun getBookmarkObject(filePath: String, password: String?): ArrayList<SpenPdfBookmarkInteropData>? {
        // A missing handle gives null rather than an empty list. An empty list can only come from
        // the native side.
        lock.read {
            if (nativeHandle == 0L) {
                Log.e(TAG, "Native handle is not initialized. Call getBookmarkObject failed.")
                return null
            }
            return nativePort.getBookmarkObject(nativeHandle, filePath, password)
        }
    }

    /**
     * Gets text of PDF file in String form array by paragraph.
     *
     * @param pageIndex The page to get text (0-based)
     *
     * @return The array of String which represents text data in the PDF plane.
     */
    internal fun getPageTextList(pageIndex: Int): Array<String>? {
        // Both getPageTextList and getPageRichTextList return null without logging when no handle
        // is attached.
        lock.read {
            if (nativeHandle == 0L) {
                return null
            }
            return nativePort.getPageTextList(nativeHandle, pageIndex)
        }
    }

    /**
     * Gets text of PDF file in ParagraphInteropData form.
     *
     * @param pageIndex The page to get text (0-based)
     *
     * @return The data of text information in the PDF plane.
     */
    internal fun getPageRichTextList(pageIndex: Int): ArrayList<SpenPdfParagraphInteropData>? {
        lock.read {
            if (nativeHandle == 0L) {
                return null
            }
            return nativePort.getPageRichTextList(nativeHandle, pageIndex)
        }
    }

    /**
     * Gets the text content of the selected area.
     */
    internal fun getSelectedText(): String? {
        // The native side may also return null, so null here does not by itself mean the handle is
        // missing. Only the missing-handle case is logged.
        lock.read {
            if (nativeHandle == 0L) {
                Log.e(TAG, "Native handle is not initialized. Call selectedText failed.")
                return null
            }
            return nativePort.getSelectedText(nativeHandle)
        }
    }

    /**
     * Gets the image content of the selected area.
     */
    internal fun getGetSelectedImage(): Bitmap? {
        // As with getSelectedText, null is possible both from a missing handle and from native.
        lock.read {
            if (nativeHandle == 0L) {
                Log.e(TAG, "Native handle is not initialized. Call selectedImage failed.")
                return null
            }
            return nativePort.getSelectedImage(nativeHandle)
        }
    }

    /**
     * Checks if text is selected.
     *
     * @return `true` if text is selected. Otherwise, `false`.
     */
    internal fun hasSelectedText(): Boolean {
        // With no handle this reports false, the same answer as an attached handle with nothing
        // selected.
        lock.read {
            if (nativeHandle == 0L) {
                Log.e(TAG, "Native handle is not initialized. Call hasSelectedText failed.")
                return false
            }
            return nativePort.hasSelectedText(nativeHandle)
        }
    }

    /**
     * Checks if region is selected.
     *
     * @return `true` if region is selected. Otherwise, `false`.
     */
    internal fun hasSelectedImage(): Boolean {
        lock.read {
            if (nativeHandle == 0L) {
                Log.e(TAG, "Native handle is not initialized. Call hasSelectedImage failed.")
                return false
            }
            return nativePort.hasSelectedImage(nativeHandle)
        }
    }

    /**
     * Clears the selected contents.
     */
    internal fun clearSelection() {
        lock.read {
            if (nativeHandle == 0L) {
                return
            }
            nativePort.clearSelection(nativeHandle)
        }
    }

    /**
     * Checks whether the overlay text is enabled.
     */
    internal fun isOverlayTextEnabled(): Boolean {
        // With no handle this reports false even if setOverlayTextEnable(true) was called earlier
        // while detached.
        lock.read {
            if (nativeHandle == 0L) {
                return false
            }
            return nativePort.isOverlayTextEnabled(nativeHandle)
        }
    }

    /**
     * Gets the OCR data strings of the specific page.
     *
     * @param pageIndex The page number of the resource.
     * @return The OCR text array, or null if the native handle is not initialized.
     */
    internal fun getOverlayText(pageIndex: Int): Array<String>? {
        // A null result comes either from a missing handle, which is not logged, or from the port
        // itself.
        lock.read {
            if (nativeHandle == 0L) {
                return null
            }
            return nativePort.getOverlayText(nativeHandle, pageIndex)
        }
    }
}
