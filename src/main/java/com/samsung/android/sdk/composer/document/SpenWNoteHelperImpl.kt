/*
 * Wraps a native helper that converts coordinates, rectangles, page references and page ids into
 * page indices. init creates the native object and stores its handle in mNativeHandle, and
 * setDocument binds that helper to a document handle. Each query then passes the stored handle and
 * its own arguments to the matching native function and returns the result unchanged. close
 * releases the native object and resets the handle to 0, so init comes first, setDocument before
 * any query, and close last.
 */
package com.samsung.android.sdk.composer.document

import android.graphics.RectF
import com.samsung.android.sdk.pen.worddoc.SpenWPageNativeBindingRef

class SpenWNoteHelperImpl {
    @JvmField
    internal var mNativeHandle: Long = 0

    internal fun init(useAdjustText: Boolean) {
        mNativeHandle = Native_init(useAdjustText)
    }

    internal fun close() {
        Native_finalize(mNativeHandle)
        // Cleared after finalizing so this object no longer carries the released handle.
        mNativeHandle = 0
    }

    internal fun setDocument(nativeHandle: Long) {
        Native_setDocument(mNativeHandle, nativeHandle)
    }

    internal fun getPageIndexByXY(x: Float, y: Float): Int {
        return Native_getPageIndexByXY(mNativeHandle, x, y)
    }

    /**
     * The native result is nullable, so callers must handle a null list as well as an empty one.
     */
    internal fun getPageIndexListByRect(rect: RectF): ArrayList<Int>? {
        return Native_getPageIndexListByRect(mNativeHandle, rect)
    }

    internal fun getPageIndex(wpage: SpenWPageNativeBindingRef): Int {
        return Native_getPageIndex(mNativeHandle, wpage)
    }

    internal fun getPageIndexById(pageId: String): Int {
        return Native_getPageIndexById(mNativeHandle, pageId)
    }

    /**
     * Only an x coordinate is passed here, unlike getPageIndexByXY, which takes both axes.
     */
    internal fun getPageIndexClosedByX(x: Float): Int {
        return Native_getPageIndexClosedByX(mNativeHandle, x)
    }

    internal fun getPageIndexClosedByY(y: Float): Int {
        return Native_getPageIndexClosedByY(mNativeHandle, y)
    }

    internal fun findClosestPageIndexByXY(x: Float, y: Float, rect: RectF): Int {
        return Native_findClosestPageIndexByXY(mNativeHandle, x, y, rect)
    }

    companion object {
        @JvmStatic
        private external fun Native_init(param: Boolean): Long

        @JvmStatic
        private external fun Native_finalize(nativeHandle: Long)

        @JvmStatic
        private external fun Native_setDocument(nativeHandle: Long, docHandle: Long)

        @JvmStatic
        private external fun Native_getPageIndexByXY(
            nativeHandle: Long,
            x: Float,
            y: Float
        ): Int

        @JvmStatic
        private external fun Native_getPageIndexListByRect(
            nativeHandle: Long,
            rect: RectF
        ): ArrayList<Int>?

        @JvmStatic
        private external fun Native_getPageIndex(
            nativeHandle: Long,
            page: SpenWPageNativeBindingRef?
        ): Int

        @JvmStatic
        private external fun Native_getPageIndexById(
            nativeHandle: Long,
            pageId: String
        ): Int

        @JvmStatic
        private external fun Native_getPageIndexClosedByX(
            nativeHandle: Long,
            x: Float
        ): Int

        @JvmStatic
        private external fun Native_getPageIndexClosedByY(
            nativeHandle: Long,
            y: Float
        ): Int

        @JvmStatic
        private external fun Native_findClosestPageIndexByXY(
            nativeHandle: Long,
            x: Float,
            y: Float,
            rect: RectF
        ): Int
    }
}
