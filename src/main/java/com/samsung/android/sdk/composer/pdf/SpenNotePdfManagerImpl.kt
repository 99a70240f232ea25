/*
 * Wraps a native PDF engine instance, addressed by a Long handle, behind Kotlin methods for
 * attaching files, reading pages, text and bookmarks, selecting text and images, annotating, and
 * laying overlay text and images over pages. Each method of the outer class forwards to a
 * SpenNotePdfManagerNativePort and passes mNativeHandle as the first argument. Most of these
 * methods first check for a zero handle and return a fixed default instead of calling through. The
 * port is either injected through the constructor or, by default, JniSpenNotePdfManagerNativePort,
 * which maps each call one-to-one onto a JNI entry point declared in this class. The handle is the
 * shared state. init must run before guarded calls reach the native side, and close finalizes the
 * handle and resets it to 0, after which guarded methods return their defaults again.
 */
package com.samsung.android.sdk.composer.pdf

import android.graphics.Bitmap
import android.graphics.RectF

import com.samsung.android.sdk.pdf.SpenPdfBookmarkInteropData
import com.samsung.android.sdk.pdf.SpenPdfParagraphInteropData

/**
 * The nativePort parameter defaults to null, and in that case the init block at the bottom of the
 * class builds the JNI port. Passing a port instead lets the zero-handle logic here run against
 * any other SpenNotePdfManagerNativePort implementation.
 */
class SpenNotePdfManagerImpl(nativePort: SpenNotePdfManagerNativePort? = null) {
    /**
     * Assigned only in the init block at the end of the class body. Kotlin runs property
     * initializers and init blocks in declaration order, so by the time this is set, mNativeHandle
     * already holds 0.
     */
    private val nativePort: SpenNotePdfManagerNativePort
    @JvmField
    var mNativeHandle: Long = 0

    /**
     * The handle is stored before the port is called, so once init returns, the zero-handle guards
     * let calls through. Nothing checks that nativeHandle is non-zero; calling init with 0 leaves
     * every guarded method returning its default.
     */
    internal fun init(nativeHandle: Long, callbackTarget: SpenNotePdfManagerCallbackTarget) {
        mNativeHandle = nativeHandle
        nativePort.init(nativeHandle, callbackTarget)
    }

    /**
     * Returns -1 without calling the port when no handle is set. The same sentinel is used by
     * getAppData, getPageCount, getPageMode, hasOwnerPermission and verifyPassword. The encrypt
     * flag goes to the port's last parameter by position.
     */
    internal fun attachFile(cacheDirPath: String, attachType: Int, filePath: String, password: String?, option: Int, encrypt: Boolean): Int {
        return if (mNativeHandle == 0L) {
            -1
        } else nativePort.attachFile(mNativeHandle, cacheDirPath, attachType, filePath, password, option, encrypt)
    }

    /**
     * Void calls like this one return silently on a zero handle, so the caller gets no signal that
     * the request was dropped.
     */
    internal fun cancelAttachFile() {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.cancelAttachFile(mNativeHandle)
    }

    /**
     * Clears overlay images for the attached document as a whole, so unlike getOverlayImage it
     * takes no page index. It is skipped on a zero handle.
     */
    internal fun clearAllOverlayImage() {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.clearAllOverlayImage(mNativeHandle)
    }

    /**
     * The text counterpart of clearAllOverlayImage, with the same zero-handle skip.
     */
    internal fun clearAllOverlayText() {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.clearAllOverlayText(mNativeHandle)
    }

    internal fun clearSelection() {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.clearSelection(mNativeHandle)
    }

    /**
     * Unlike the other void methods, close calls finalize without checking the handle, so a second
     * close passes 0 to the port. The handle is reset only after finalize returns; if the port
     * throws, the old value stays in mNativeHandle.
     */
    internal fun close() {
        nativePort.finalize(mNativeHandle)
        mNativeHandle = 0L
    }

    /**
     * The && short-circuits: with a zero handle the result is false and the port is never called.
     * This is the same outcome as the if/else form used elsewhere.
     */
    internal fun copyFile(srcPath: String, password: String?, dstPath: String): Boolean {
        return mNativeHandle != 0L && nativePort.copyFile(mNativeHandle, srcPath, password, dstPath)
    }

    /**
     * A false result can mean either that there is no handle or that the native side gave a
     * negative answer; the caller cannot tell which. accessPermission is passed through unchanged.
     */
    internal fun getAccessPermission(filePath: String, password: String?, accessPermission: Int): Boolean {
        return if (mNativeHandle == 0L) {
            false
        } else nativePort.getAccessPermission(mNativeHandle, filePath, password, accessPermission)
    }

    /**
     * Returns -1 on a zero handle. Any other value, and any effect on outPath, comes from the
     * port.
     */
    internal fun getAppData(filePath: String, password: String?, appData: Int, outPath: String): Int {
        return if (mNativeHandle == 0L) {
            -1
        } else nativePort.getAppData(mNativeHandle, filePath, password, appData, outPath)
    }

    /**
     * There is no zero-handle check, so the handle is passed as it stands and what a 0 handle
     * yields depends on the port. The nullable return type allows an injected port to return null,
     * even though the JNI entry declares a non-null list.
     */
    internal fun getBookmarkObject(cacheDirPath: String, filePath: String, password: String?): ArrayList<SpenPdfBookmarkInteropData>? {
        return nativePort.getBookmarkObject(mNativeHandle, cacheDirPath, filePath, password)
    }

    /**
     * Also unguarded. The rect may be null and is forwarded as is, and the IntArray comes straight
     * back from the port.
     */
    internal fun getCursorRangeByRect(rect: RectF?): IntArray? {
        return nativePort.getCursorRangeByRect(mNativeHandle, rect)
    }

    /**
     * Returns 0 on a zero handle, which is the same default used by every length and count getter
     * below. It is paired with setCursorSelectionMaxLength.
     */
    internal fun getCursorSelectionMaxLength(): Int {
        return if (mNativeHandle == 0L) {
            0
        } else nativePort.getCursorSelectionMaxLength(mNativeHandle)
    }

    /**
     * The four selection-index getters (start and end page, start and end text index) are
     * unguarded. Each passes the handle, even 0, straight to the port. Their values line up with
     * the four arguments of setTextSelection, getRectByCursorRange and getStringListByCursorRange.
     */
    internal fun getEndSelectionPageIndex(): Int {
        return nativePort.getEndSelectionPageIndex(mNativeHandle)
    }

    internal fun getEndSelectionTextIndex(): Int {
        return nativePort.getEndSelectionTextIndex(mNativeHandle)
    }

    /**
     * Returns null on a zero handle, and the port may also return null, so callers must handle
     * null either way.
     */
    internal fun getOverlayImage(pageIndex: Int): Bitmap? {
        return if (mNativeHandle == 0L) {
            null
        } else nativePort.getOverlayImage(mNativeHandle, pageIndex)
    }

    /**
     * Returns the overlay strings for one page, or null when there is no handle. It pairs with
     * setOverlayText, which writes a String array for a page index.
     */
    internal fun getOverlayText(pageIndex: Int): Array<String>? {
        return if (mNativeHandle == 0L) {
            null
        } else nativePort.getOverlayText(mNativeHandle, pageIndex)
    }

    /**
     * Returns 0 on a zero handle, so a page with no overlay text and a missing handle look the
     * same to the caller.
     */
    internal fun getOverlayTextLength(pageIndex: Int): Int {
        return if (mNativeHandle == 0L) {
            0
        } else nativePort.getOverlayTextLength(mNativeHandle, pageIndex)
    }

    /**
     * Returns indices for one page as an IntArray, or null when there is no handle.
     */
    internal fun getPageCorruptedTextObjectIndexs(pageIndex: Int): IntArray? {
        return if (mNativeHandle == 0L) {
            null
        } else nativePort.getPageCorruptedTextObjectIndexs(mNativeHandle, pageIndex)
    }

    /**
     * Takes a file path and password instead of working on the attached document, yet still needs
     * a live handle and returns -1 without one. Compare getPdfPageCount, which takes no path and
     * returns 0 without a handle.
     */
    internal fun getPageCount(filePath: String, password: String?): Int {
        return if (mNativeHandle == 0L) {
            -1
        } else nativePort.getPageCount(mNativeHandle, filePath, password)
    }

    /**
     * The scale goes to the native side unchanged. No range check happens here, so 0 or negative
     * values reach the port.
     */
    internal fun getPageImage(pageIndex: Int, scale: Float): Bitmap? {
        return if (mNativeHandle == 0L) {
            null
        } else nativePort.getPageImage(mNativeHandle, pageIndex, scale)
    }

    /**
     * Returns -1 on a zero handle, like the other path-and-password queries. Any other value is
     * the port's answer.
     */
    internal fun getPageMode(filePath: String, password: String?): Int {
        return if (mNativeHandle == 0L) {
            -1
        } else nativePort.getPageMode(mNativeHandle, filePath, password)
    }

    /**
     * Returns null from this guard when no handle is set. The JNI entry behind it is declared to
     * return a non-null list, while this method's type allows null.
     */
    internal fun getPageRichTextList(pageIndex: Int): ArrayList<SpenPdfParagraphInteropData>? {
        return if (mNativeHandle == 0L) {
            null
        } else nativePort.getPageRichTextList(mNativeHandle, pageIndex)
    }

    /**
     * Returns 0 on a zero handle. Otherwise the per-page length comes from the port.
     */
    internal fun getPageTextLength(pageIndex: Int): Int {
        return if (mNativeHandle == 0L) {
            0
        } else nativePort.getPageTextLength(mNativeHandle, pageIndex)
    }

    /**
     * Returns null on a zero handle. Otherwise the page's strings come from the port.
     */
    internal fun getPageTextList(pageIndex: Int): Array<String>? {
        return if (mNativeHandle == 0L) {
            null
        } else nativePort.getPageTextList(mNativeHandle, pageIndex)
    }

    /**
     * Returns 0 on a zero handle, whereas getPageCount returns -1. A 0 here therefore cannot be
     * told apart from a native result of 0.
     */
    internal fun getPdfPageCount(): Int {
        return if (mNativeHandle == 0L) {
            0
        } else nativePort.getPdfPageCount(mNativeHandle)
    }

    /**
     * This is the only guard that returns a new empty RectF (all four edges 0f) instead of null.
     * Without a handle, a caller sees width() and height() of 0. The port itself may still return
     * null.
     */
    internal fun getPdfPageSize(pageIndex: Int): RectF? {
        return if (mNativeHandle == 0L) {
            RectF()
        } else nativePort.getPdfPageSize(mNativeHandle, pageIndex)
    }

    /**
     * Unguarded, like the selection getters. The four indices are passed in start-page,
     * start-text, end-page, end-text order.
     */
    internal fun getRectByCursorRange(startPageIndex: Int, startTextIndex: Int, endPageIndex: Int, endTextIndex: Int): RectF? {
        return nativePort.getRectByCursorRange(mNativeHandle, startPageIndex, startTextIndex, endPageIndex, endTextIndex)
    }

    /**
     * The bitmap, which may be null, is handed to the port along with the handle, and only the
     * Boolean comes back. Returns false on a zero handle without calling the port.
     */
    internal fun getSelectedImage(bitmap: Bitmap?): Boolean {
        return mNativeHandle != 0L && nativePort.getSelectedImage(mNativeHandle, bitmap)
    }

    /**
     * Returns null on a zero handle. Pairs with hasSelectedImage and getSelectedImage for the
     * image selection.
     */
    internal fun getSelectedImageRect(): RectF? {
        return if (mNativeHandle == 0L) {
            null
        } else nativePort.getSelectedImageRect(mNativeHandle)
    }

    /**
     * Returns null on a zero handle. Otherwise the selected text, which may itself be null, comes
     * from the port.
     */
    internal fun getSelectedText(): String? {
        return if (mNativeHandle == 0L) {
            null
        } else nativePort.getSelectedText(mNativeHandle)
    }

    internal fun getStartSelectionPageIndex(): Int {
        return nativePort.getStartSelectionPageIndex(mNativeHandle)
    }

    internal fun getStartSelectionTextIndex(): Int {
        return nativePort.getStartSelectionTextIndex(mNativeHandle)
    }

    /**
     * Unguarded. It uses the same argument order as getRectByCursorRange and returns the port's
     * list unchanged.
     */
    internal fun getStringListByCursorRange(startPageIndex: Int, startTextIndex: Int, endPageIndex: Int, endTextIndex: Int): List<String>? {
        return nativePort.getStringListByCursorRange(mNativeHandle, startPageIndex, startTextIndex, endPageIndex, endTextIndex)
    }

    /**
     * Unguarded. With the JNI port, this reaches Native_getTextByRect, the one instance-bound
     * native, through the port's owner reference.
     */
    internal fun getTextByRect(rect: RectF?): List<String>? {
        return nativePort.getTextByRect(mNativeHandle, rect)
    }

    /**
     * Returns 0 on a zero handle.
     */
    internal fun getTextLengthOnScreen(): Int {
        return if (mNativeHandle == 0L) {
            0
        } else nativePort.getTextLengthOnScreen(mNativeHandle)
    }

    /**
     * The permission checks here and below answer through the handle alone. getAccessPermission
     * and hasOwnerPermission instead take a file path and password.
     */
    internal fun hasAnnotationPermission(): Boolean {
        return mNativeHandle != 0L && nativePort.hasAnnotationPermission(mNativeHandle)
    }

    internal fun hasContentsCopyPermission(): Boolean {
        return mNativeHandle != 0L && nativePort.hasContentsCopyPermission(mNativeHandle)
    }

    /**
     * Returns false on a zero handle. pageIndex is passed through without a range check.
     */
    internal fun hasInputField(pageIndex: Int): Boolean {
        return if (mNativeHandle == 0L) {
            false
        } else nativePort.hasInputField(mNativeHandle, pageIndex)
    }

    /**
     * Returns Int rather than Boolean, with -1 used here for a missing handle. Every other value
     * comes from the port.
     */
    internal fun hasOwnerPermission(filePath: String, password: String?): Int {
        return if (mNativeHandle == 0L) {
            -1
        } else nativePort.hasOwnerPermission(mNativeHandle, filePath, password)
    }

    /**
     * Needs a live handle even though it only takes a path. Returns false without a handle, which
     * is the same result as a file the port reports as having no password.
     */
    internal fun hasPassword(filePath: String): Boolean {
        return mNativeHandle != 0L && nativePort.hasPassword(mNativeHandle, filePath)
    }

    /**
     * Returns false on a zero handle.
     */
    internal fun hasPdfOnScreen(): Boolean {
        return if (mNativeHandle == 0L) {
            false
        } else nativePort.hasPdfOnScreen(mNativeHandle)
    }

    /**
     * Short-circuits to false without a handle. removeSelectedAnnotation uses the same guard.
     */
    internal fun hasSelectedAnnotation(): Boolean {
        return mNativeHandle != 0L && nativePort.hasSelectedAnnotation(mNativeHandle)
    }

    internal fun hasSelectedImage(): Boolean {
        return mNativeHandle != 0L && nativePort.hasSelectedImage(mNativeHandle)
    }

    internal fun hasSelectedText(): Boolean {
        return mNativeHandle != 0L && nativePort.hasSelectedText(mNativeHandle)
    }

    internal fun isOverlayTextEnabled(): Boolean {
        return if (mNativeHandle == 0L) {
            false
        } else nativePort.isOverlayTextEnabled(mNativeHandle)
    }

    /**
     * Takes a page index and a possibly null text and returns the port's answer for that pair.
     * Returns false on a zero handle.
     */
    internal fun isSetOverlayText(pageIndex: Int, texts: String?): Boolean {
        return if (mNativeHandle == 0L) {
            false
        } else nativePort.isSetOverlayText(mNativeHandle, pageIndex, texts)
    }

    /**
     * Returns false both when there is no handle and when the port reports failure.
     */
    internal fun removeSelectedAnnotation(): Boolean {
        return mNativeHandle != 0L && nativePort.removeSelectedAnnotation(mNativeHandle)
    }

    /**
     * Forwards to the port's requestReloadPages. The name differs between the two layers, so
     * search for both when tracing this call.
     */
    internal fun requestReloadOverlayPages() {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.requestReloadPages(mNativeHandle)
    }

    /**
     * Skipped on a zero handle, so any later getSelectedText call also returns its null default.
     */
    internal fun selectTextOnScreen() {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.selectTextOnScreen(mNativeHandle)
    }

    /**
     * Skipped on a zero handle, so the flag is not stored on this side and must be set again after
     * init.
     */
    internal fun setAiTextFormat(isUseAiFormat: Boolean) {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.setAiTextFormat(mNativeHandle, isUseAiFormat)
    }

    /**
     * Returns false on a zero handle. annotationType is passed through unchanged.
     */
    internal fun setAnnotation(annotationType: Int): Boolean {
        return mNativeHandle != 0L && nativePort.setAnnotation(mNativeHandle, annotationType)
    }

    /**
     * The arguments travel by position. annotationType and color reach the port's second and third
     * parameters, and then Native_setColorAnnotation in the same order, whatever the parameter
     * names say at each layer.
     */
    internal fun setColorAnnotation(annotationType: Int, color: Int): Boolean {
        return mNativeHandle != 0L && nativePort.setColorAnnotation(mNativeHandle, annotationType, color)
    }

    /**
     * Skipped on a zero handle, in which case getCursorSelectionMaxLength keeps returning 0.
     */
    internal fun setCursorSelectionMaxLength(maxLength: Int) {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.setCursorSelectionMaxLength(mNativeHandle, maxLength)
    }

    /**
     * overlayImage is non-null here and in the port, while the JNI declaration accepts null.
     * Returns false on a zero handle.
     */
    internal fun setOverlayImage(pageIndex: Int, overlayImage: Bitmap): Boolean {
        return if (mNativeHandle == 0L) {
            false
        } else nativePort.setOverlayImage(mNativeHandle, pageIndex, overlayImage)
    }

    /**
     * tag may be null and goes to the port's last parameter. The paragraph list is forwarded as
     * given.
     */
    internal fun setOverlayRichText(pageIndex: Int, listTextParagraph: ArrayList<SpenPdfParagraphInteropData>, tag: String?) {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.setOverlayRichText(mNativeHandle, pageIndex, listTextParagraph, tag)
    }

    /**
     * Both texts and tag may be null and are forwarded as is. A null texts array reaches the
     * native side.
     */
    internal fun setOverlayText(pageIndex: Int, texts: Array<String>?, tag: String?) {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.setOverlayText(mNativeHandle, pageIndex, texts, tag)
    }

    /**
     * Skipped on a zero handle, in which case isOverlayTextEnabled keeps returning false.
     */
    internal fun setOverlayTextEnable(enable: Boolean) {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.setOverlayTextEnable(mNativeHandle, enable)
    }

    /**
     * startPage and the Long clickLocation are passed through untouched, with no validation on
     * this side.
     */
    internal fun setPreLoadPdfFilePath(filePath: String, startPage: Int, clickLocation: Long) {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.setPreLoadPdfFilePath(mNativeHandle, filePath, startPage, clickLocation)
    }

    /**
     * index and cursorPosition go positionally to the port's pageIndex and start parameters.
     * messageId fills the last slot, the same slot that the other overlay calls fill with a tag.
     */
    internal fun setStreamingOverlayRichText(index: Int, cursorPosition: Int, listTextParagraph: ArrayList<SpenPdfParagraphInteropData>, messageId: String?) {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.setStreamingOverlayRichText(mNativeHandle, index, cursorPosition, listTextParagraph, messageId)
    }

    /**
     * Writes the same four-index range that the selection getters read back. For example, (0, 5,
     * 1, 10) sends start page 0, start text 5, end page 1 and end text 10, in that order, with no
     * ordering check here.
     */
    internal fun setTextSelection(startPageIndex: Int, startTextIndex: Int, endPageIndex: Int, endTextIndex: Int) {
        if (mNativeHandle == 0L) {
            return
        }
        nativePort.setTextSelection(mNativeHandle, startPageIndex, startTextIndex, endPageIndex, endTextIndex)
    }

    /**
     * Returns false on a zero handle. Otherwise the port reports the result.
     */
    internal fun updateAttachedFile(): Boolean {
        return if (mNativeHandle == 0L) {
            false
        } else nativePort.updateAttachedFile(mNativeHandle)
    }

    /**
     * Returns -1 on a zero handle. Every other Int comes from the port unchanged.
     */
    internal fun verifyPassword(filePath: String, password: String?): Int {
        return if (mNativeHandle == 0L) {
            -1
        } else nativePort.verifyPassword(mNativeHandle, filePath, password)
    }

    // Unlike the other natives, this one is bound as an instance method.
    private external fun Native_getTextByRect(handle: Long, rect: RectF?): List<String>?

    internal class JniSpenNotePdfManagerNativePort(private val owner: SpenNotePdfManagerImpl) : SpenNotePdfManagerNativePort {
        // Default port: each override calls one JNI entry with the same arguments and returns its
        // result. No guards or conversions live at this layer, so the zero-handle checks in the
        // outer class are the only ones on this path.
        override fun init(mNativeHandle: Long, callbackTarget: SpenNotePdfManagerCallbackTarget) {
            Native_init(mNativeHandle, callbackTarget)
        }

        // The final Boolean reaches the native parameter in the same position.
        override fun attachFile(mNativeHandle: Long, cacheDirPath: String, attachType: Int, filePath: String, password: String?, option: Int, handleCorruptedFile: Boolean): Int {
            return Native_attachFile(mNativeHandle, cacheDirPath, attachType, filePath, password, option, handleCorruptedFile)
        }

        override fun cancelAttachFile(mNativeHandle: Long) {
            Native_cancelAttachFile(mNativeHandle)
        }

        override fun clearAllOverlayImage(mNativeHandle: Long) {
            Native_clearAllOverlayImage(mNativeHandle)
        }

        override fun clearAllOverlayText(mNativeHandle: Long) {
            Native_clearAllOverlayText(mNativeHandle)
        }

        override fun clearSelection(mNativeHandle: Long) {
            Native_clearSelection(mNativeHandle)
        }

        override fun copyFile(mNativeHandle: Long, srcPath: String, password: String?, dstPath: String): Boolean {
            return Native_copyFile(mNativeHandle, srcPath, password, dstPath)
        }

        // This finalize takes a Long, so it is not the no-argument finalize the JVM calls on
        // collection. In this file, only close invokes it.
        override fun finalize(mNativeHandle: Long) {
            Native_finalize(mNativeHandle)
        }

        override fun getAccessPermission(mNativeHandle: Long, filePath: String, password: String?, accessType: Int): Boolean {
            return Native_getAccessPermission(mNativeHandle, filePath, password, accessType)
        }

        override fun getAppData(mNativeHandle: Long, filePath: String, password: String?, appData: Int, outPath: String): Int {
            return Native_getAppData(mNativeHandle, filePath, password, appData, outPath)
        }

        // Declared non-null here, matching the JNI entry. The outer getBookmarkObject still treats
        // the result as nullable.
        override fun getBookmarkObject(mNativeHandle: Long, cacheDirPath: String, filePath: String, password: String?): ArrayList<SpenPdfBookmarkInteropData> {
            return Native_getBookmarkObject(mNativeHandle, cacheDirPath, filePath, password)
        }

        override fun getCursorRangeByRect(mNativeHandle: Long, rect: RectF?): IntArray? {
            return Native_getCursorRangeByRect(mNativeHandle, rect)
        }

        override fun getCursorSelectionMaxLength(mNativeHandle: Long): Int {
            return Native_getCursorSelectionMaxLength(mNativeHandle)
        }

        override fun getEndSelectionPageIndex(mNativeHandle: Long): Int {
            return Native_getEndSelectionPageIndex(mNativeHandle)
        }

        override fun getEndSelectionTextIndex(mNativeHandle: Long): Int {
            return Native_getEndSelectionTextIndex(mNativeHandle)
        }

        override fun getOverlayImage(mNativeHandle: Long, pageIndex: Int): Bitmap? {
            return Native_getOverlayImage(mNativeHandle, pageIndex)
        }

        override fun getOverlayText(mNativeHandle: Long, pageIndex: Int): Array<String>? {
            return Native_getOverlayText(mNativeHandle, pageIndex)
        }

        override fun getOverlayTextLength(mNativeHandle: Long, pageIndex: Int): Int {
            return Native_getOverlayTextLength(mNativeHandle, pageIndex)
        }

        override fun getPageCorruptedTextObjectIndexs(mNativeHandle: Long, pageIndex: Int): IntArray? {
            return Native_getPageCorruptedTextObjectIndexs(mNativeHandle, pageIndex)
        }

        override fun getPageCount(mNativeHandle: Long, filePath: String, password: String?): Int {
            return Native_getPageCount(mNativeHandle, filePath, password)
        }

        override fun getPageImage(mNativeHandle: Long, pageIndex: Int, scale: Float): Bitmap? {
            return Native_getPageImage(mNativeHandle, pageIndex, scale)
        }

        override fun getPageMode(mNativeHandle: Long, filePath: String, password: String?): Int {
            return Native_getPageMode(mNativeHandle, filePath, password)
        }

        override fun getPageRichTextList(mNativeHandle: Long, pageIndex: Int): ArrayList<SpenPdfParagraphInteropData>? {
            return Native_getPageRichTextList(mNativeHandle, pageIndex)
        }

        override fun getPageTextLength(mNativeHandle: Long, pageIndex: Int): Int {
            return Native_getPageTextLength(mNativeHandle, pageIndex)
        }

        override fun getPageTextList(mNativeHandle: Long, pageIndex: Int): Array<String>? {
            return Native_getPageTextList(mNativeHandle, pageIndex)
        }

        override fun getPdfPageCount(mNativeHandle: Long): Int {
            return Native_getPdfPageCount(mNativeHandle)
        }

        override fun getPdfPageSize(mNativeHandle: Long, pageIndex: Int): RectF? {
            return Native_getPdfPageSize(mNativeHandle, pageIndex)
        }

        override fun getRectByCursorRange(mNativeHandle: Long, startPageIndex: Int, startTextIndex: Int, endPageIndex: Int, endTextIndex: Int): RectF? {
            return Native_getRectByCursorRange(mNativeHandle, startPageIndex, startTextIndex, endPageIndex, endTextIndex)
        }

        override fun getSelectedImage(mNativeHandle: Long, bitmap: Bitmap?): Boolean {
            return Native_getSelectedImage(mNativeHandle, bitmap)
        }

        override fun getSelectedImageRect(mNativeHandle: Long): RectF? {
            return Native_getSelectedImageRect(mNativeHandle)
        }

        override fun getSelectedText(mNativeHandle: Long): String? {
            return Native_getSelectedText(mNativeHandle)
        }

        override fun getStartSelectionPageIndex(mNativeHandle: Long): Int {
            return Native_getStartSelectionPageIndex(mNativeHandle)
        }

        override fun getStartSelectionTextIndex(mNativeHandle: Long): Int {
            return Native_getStartSelectionTextIndex(mNativeHandle)
        }

        override fun getStringListByCursorRange(mNativeHandle: Long, startPageIndex: Int, startTextIndex: Int, endPageIndex: Int, endTextIndex: Int): List<String>? {
            return Native_getStringListByCursorRange(mNativeHandle, startPageIndex, startTextIndex, endPageIndex, endTextIndex)
        }

        // This is the only override that goes through owner. Native_getTextByRect is an instance
        // native, so it is called on the SpenNotePdfManagerImpl that created this port.
        override fun getTextByRect(mNativeHandle: Long, rect: RectF?): List<String>? {
            return owner.Native_getTextByRect(mNativeHandle, rect)
        }

        override fun getTextLengthOnScreen(mNativeHandle: Long): Int {
            return Native_getTextLengthOnScreen(mNativeHandle)
        }

        override fun hasAnnotationPermission(mNativeHandle: Long): Boolean {
            return Native_hasAnnotationPermission(mNativeHandle)
        }

        override fun hasContentsCopyPermission(mNativeHandle: Long): Boolean {
            return Native_hasContentsCopyPermission(mNativeHandle)
        }

        override fun hasInputField(mNativeHandle: Long, pageNum: Int): Boolean {
            return Native_hasInputField(mNativeHandle, pageNum)
        }

        override fun hasOwnerPermission(mNativeHandle: Long, filePath: String, ownerPw: String?): Int {
            return Native_hasOwnerPermission(mNativeHandle, filePath, ownerPw)
        }

        override fun hasPassword(mNativeHandle: Long, filePath: String): Boolean {
            return Native_hasPassword(mNativeHandle, filePath)
        }

        override fun hasPdfOnScreen(mNativeHandle: Long): Boolean {
            return Native_hasPdfOnScreen(mNativeHandle)
        }

        override fun hasSelectedAnnotation(mNativeHandle: Long): Boolean {
            return Native_hasSelectedAnnotation(mNativeHandle)
        }

        override fun hasSelectedImage(mNativeHandle: Long): Boolean {
            return Native_hasSelectedImage(mNativeHandle)
        }

        override fun hasSelectedText(mNativeHandle: Long): Boolean {
            return Native_hasSelectedText(mNativeHandle)
        }

        override fun isOverlayTextEnabled(mNativeHandle: Long): Boolean {
            return Native_isOverlayTextEnabled(mNativeHandle)
        }

        override fun isSetOverlayText(mNativeHandle: Long, pageIndex: Int, text: String?): Boolean {
            return Native_isSetOverlayText(mNativeHandle, pageIndex, text)
        }

        override fun removeSelectedAnnotation(mNativeHandle: Long): Boolean {
            return Native_removeSelectedAnnotation(mNativeHandle)
        }

        override fun requestReloadPages(mNativeHandle: Long) {
            Native_requestReloadPages(mNativeHandle)
        }

        override fun selectTextOnScreen(mNativeHandle: Long) {
            Native_selectTextOnScreen(mNativeHandle)
        }

        override fun setAiTextFormat(mNativeHandle: Long, aiTextFormat: Boolean) {
            Native_setAiTextFormat(mNativeHandle, aiTextFormat)
        }

        override fun setAnnotation(mNativeHandle: Long, annotationMode: Int): Boolean {
            return Native_setAnnotation(mNativeHandle, annotationMode)
        }

        // The parameter names differ from both the outer method's and the native's, but the two
        // Ints keep their positions end to end.
        override fun setColorAnnotation(mNativeHandle: Long, color: Int, opacity: Int): Boolean {
            return Native_setColorAnnotation(mNativeHandle, color, opacity)
        }

        override fun setCursorSelectionMaxLength(mNativeHandle: Long, maxLength: Int) {
            Native_setCursorSelectionMaxLength(mNativeHandle, maxLength)
        }

        override fun setOverlayImage(mNativeHandle: Long, pageIndex: Int, overlayImage: Bitmap): Boolean {
            return Native_setOverlayImage(mNativeHandle, pageIndex, overlayImage)
        }

        override fun setOverlayRichText(mNativeHandle: Long, pageIndex: Int, pdfParagraphList: ArrayList<SpenPdfParagraphInteropData>, prefix: String?) {
            Native_setOverlayRichText(mNativeHandle, pageIndex, pdfParagraphList, prefix)
        }

        override fun setOverlayText(mNativeHandle: Long, pageIndex: Int, texts: Array<String>?, prefix: String?) {
            Native_setOverlayText(mNativeHandle, pageIndex, texts, prefix)
        }

        override fun setOverlayTextEnable(mNativeHandle: Long, show: Boolean) {
            Native_setOverlayTextEnable(mNativeHandle, show)
        }

        override fun setPreLoadPdfFilePath(mNativeHandle: Long, filePath: String, startPage: Int, clickLocation: Long) {
            Native_setPreLoadPdfFilePath(mNativeHandle, filePath, startPage, clickLocation)
        }

        // start and prefix keep the positions of the outer method's cursorPosition and messageId.
        override fun setStreamingOverlayRichText(mNativeHandle: Long, pageIndex: Int, start: Int, pdfParagraphList: ArrayList<SpenPdfParagraphInteropData>, prefix: String?) {
            Native_setStreamingOverlayRichText(mNativeHandle, pageIndex, start, pdfParagraphList, prefix)
        }

        override fun setTextSelection(mNativeHandle: Long, startPageIndex: Int, startTextIndex: Int, endPageIndex: Int, endTextIndex: Int) {
            Native_setTextSelection(mNativeHandle, startPageIndex, startTextIndex, endPageIndex, endTextIndex)
        }

        override fun updateAttachedFile(mNativeHandle: Long): Boolean {
            return Native_updateAttachedFile(mNativeHandle)
        }

        override fun verifyPassword(mNativeHandle: Long, filePath: String, password: String?): Int {
            return Native_verifyPassword(mNativeHandle, filePath, password)
        }
    }

    /**
     * These entries are private, so only code in this file can call them. The nested port class
     * calls them unqualified through the companion.
     */
    companion object {
        // JNI entry points, bound as static natives of the outer class.
        @JvmStatic
        private external fun Native_attachFile(handle: Long, cacheDirPath: String?, attachType: Int, filePath: String?, password: String?, option: Int, handleCorruptedFile: Boolean): Int

        @JvmStatic
        private external fun Native_cancelAttachFile(handle: Long)

        @JvmStatic
        private external fun Native_clearAllOverlayImage(handle: Long)

        @JvmStatic
        private external fun Native_clearAllOverlayText(handle: Long)

        @JvmStatic
        private external fun Native_clearSelection(handle: Long)

        @JvmStatic
        private external fun Native_copyFile(handle: Long, srcPath: String?, password: String?, dstPath: String?): Boolean

        /**
         * Receives whatever handle close holds at the time, including 0.
         */
        @JvmStatic
        private external fun Native_finalize(handle: Long)

        @JvmStatic
        private external fun Native_getAccessPermission(handle: Long, filePath: String?, password: String?, accessType: Int): Boolean

        @JvmStatic
        private external fun Native_getAppData(handle: Long, filePath: String?, password: String?, appData: Int, outPath: String?): Int

        /**
         * Declared to return a non-null list, unlike most entries here that return objects.
         */
        @JvmStatic
        private external fun Native_getBookmarkObject(handle: Long, cacheDirPath: String?, filePath: String?, password: String?): ArrayList<SpenPdfBookmarkInteropData>

        @JvmStatic
        private external fun Native_getCursorRangeByRect(handle: Long, rect: RectF?): IntArray?

        @JvmStatic
        private external fun Native_getCursorSelectionMaxLength(handle: Long): Int

        @JvmStatic
        private external fun Native_getEndSelectionPageIndex(handle: Long): Int

        @JvmStatic
        private external fun Native_getEndSelectionTextIndex(handle: Long): Int

        @JvmStatic
        private external fun Native_getOverlayImage(handle: Long, pageIndex: Int): Bitmap?

        @JvmStatic
        private external fun Native_getOverlayText(handle: Long, pageIndex: Int): Array<String>?

        @JvmStatic
        private external fun Native_getOverlayTextLength(handle: Long, pageIndex: Int): Int

        @JvmStatic
        private external fun Native_getPageCorruptedTextObjectIndexs(handle: Long, pageIndex: Int): IntArray?

        @JvmStatic
        private external fun Native_getPageCount(handle: Long, filePath: String?, password: String?): Int

        @JvmStatic
        private external fun Native_getPageImage(handle: Long, pageIndex: Int, scale: Float): Bitmap?

        @JvmStatic
        private external fun Native_getPageMode(handle: Long, filePath: String?, password: String?): Int

        /**
         * Declared non-null, while the port method that calls it returns a nullable list.
         */
        @JvmStatic
        private external fun Native_getPageRichTextList(handle: Long, pageIndex: Int): ArrayList<SpenPdfParagraphInteropData>

        @JvmStatic
        private external fun Native_getPageTextLength(handle: Long, pageIndex: Int): Int

        @JvmStatic
        private external fun Native_getPageTextList(handle: Long, pageIndex: Int): Array<String>?

        @JvmStatic
        private external fun Native_getPdfPageCount(handle: Long): Int

        @JvmStatic
        private external fun Native_getPdfPageSize(handle: Long, pageIndex: Int): RectF?

        @JvmStatic
        private external fun Native_getRectByCursorRange(handle: Long, startPageIndex: Int, startTextIndex: Int, endPageIndex: Int, endTextIndex: Int): RectF?

        @JvmStatic
        private external fun Native_getSelectedImage(handle: Long, bitmap: Bitmap?): Boolean

        @JvmStatic
        private external fun Native_getSelectedImageRect(handle: Long): RectF?

        @JvmStatic
        private external fun Native_getSelectedText(handle: Long): String?

        @JvmStatic
        private external fun Native_getStartSelectionPageIndex(handle: Long): Int

        @JvmStatic
        private external fun Native_getStartSelectionTextIndex(handle: Long): Int

        @JvmStatic
        private external fun Native_getStringListByCursorRange(handle: Long, startPageIndex: Int, startTextIndex: Int, endPageIndex: Int, endTextIndex: Int): List<String>?

        @JvmStatic
        private external fun Native_getTextLengthOnScreen(handle: Long): Int

        @JvmStatic
        private external fun Native_hasAnnotationPermission(handle: Long): Boolean

        @JvmStatic
        private external fun Native_hasContentsCopyPermission(handle: Long): Boolean

        @JvmStatic
        private external fun Native_hasInputField(handle: Long, pageIndex: Int): Boolean

        @JvmStatic
        private external fun Native_hasOwnerPermission(handle: Long, filePath: String?, password: String?): Int

        @JvmStatic
        private external fun Native_hasPassword(handle: Long, filePath: String?): Boolean

        @JvmStatic
        private external fun Native_hasPdfOnScreen(handle: Long): Boolean

        @JvmStatic
        private external fun Native_hasSelectedAnnotation(handle: Long): Boolean

        @JvmStatic
        private external fun Native_hasSelectedImage(handle: Long): Boolean

        @JvmStatic
        private external fun Native_hasSelectedText(handle: Long): Boolean

        /**
         * callBackTarget is nullable here, while init and the port pass a non-null target.
         */
        @JvmStatic
        private external fun Native_init(handle: Long, callBackTarget: SpenNotePdfManagerCallbackTarget?)

        @JvmStatic
        private external fun Native_isOverlayTextEnabled(handle: Long): Boolean

        @JvmStatic
        private external fun Native_isSetOverlayText(handle: Long, pageIndex: Int, text: String?): Boolean

        @JvmStatic
        private external fun Native_removeSelectedAnnotation(handle: Long): Boolean

        @JvmStatic
        private external fun Native_requestReloadPages(handle: Long)

        @JvmStatic
        private external fun Native_selectTextOnScreen(handle: Long)

        @JvmStatic
        private external fun Native_setAiTextFormat(handle: Long, aiTextFormat: Boolean)

        @JvmStatic
        private external fun Native_setAnnotation(handle: Long, annotationType: Int): Boolean

        @JvmStatic
        private external fun Native_setColorAnnotation(handle: Long, annotationType: Int, color: Int): Boolean

        @JvmStatic
        private external fun Native_setCursorSelectionMaxLength(handle: Long, maxLength: Int)

        /**
         * The bitmap is nullable at this level only. Both outer layers require a non-null image.
         */
        @JvmStatic
        private external fun Native_setOverlayImage(handle: Long, pageIndex: Int, bitmap: Bitmap?): Boolean

        @JvmStatic
        private external fun Native_setOverlayRichText(handle: Long, pageIndex: Int, paragraphList: ArrayList<SpenPdfParagraphInteropData>?, tag: String?)

        @JvmStatic
        private external fun Native_setOverlayText(handle: Long, pageIndex: Int, texts: Array<String>?, tag: String?)

        @JvmStatic
        private external fun Native_setOverlayTextEnable(handle: Long, enable: Boolean)

        @JvmStatic
        private external fun Native_setPreLoadPdfFilePath(handle: Long, filePath: String?, startPage: Int, clickLocation: Long)

        /**
         * index and cursorPosition are the outer method's names. The port calls these slots
         * pageIndex and start.
         */
        @JvmStatic
        private external fun Native_setStreamingOverlayRichText(handle: Long, index: Int, cursorPosition: Int, paragraphList: ArrayList<SpenPdfParagraphInteropData>?, messageId: String?)

        @JvmStatic
        private external fun Native_setTextSelection(handle: Long, startPageIndex: Int, startTextIndex: Int, endPageIndex: Int, endTextIndex: Int)

        @JvmStatic
        private external fun Native_updateAttachedFile(handle: Long): Boolean

        @JvmStatic
        private external fun Native_verifyPassword(handle: Long, filePath: String?, password: String?): Int
    }

    /**
     * Runs after mNativeHandle has been set to 0. The JNI port only stores this reference during
     * construction and uses it later, in getTextByRect.
     */
    init {
        this.nativePort = nativePort ?: JniSpenNotePdfManagerNativePort(this)
    }
}
