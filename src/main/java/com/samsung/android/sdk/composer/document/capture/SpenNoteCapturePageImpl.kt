/*
 * Wraps a native capture object that renders note content into bitmaps or files. init builds it
 * from a note document handle and a word document handle. setWNote and setPageContents pick what
 * it renders, and setColorTheme and setBackgroundColorEnabled adjust the output. The capture
 * methods then draw a rectangle, the handwriting inside a rectangle, a list of objects or the
 * whole page, either into a caller's bitmap or to a file path. Every method passes mNativeHandle
 * to a native function and returns its result unchanged. close, setColorTheme and
 * setBackgroundColorEnabled do nothing while the handle is 0, but the other methods call native
 * code without that check.
 */
package com.samsung.android.sdk.composer.document.capture

import android.graphics.Bitmap
import android.graphics.RectF
import com.samsung.android.sdk.pen.document.SpenObjectBase
import com.samsung.android.sdk.pen.document.SpenObjectTextBoxNativeBindingRef
import com.samsung.android.sdk.pen.worddoc.SpenWPageNativeBindingRef

class SpenNoteCapturePageImpl {
    /**
     * Native capture handle from init. It is 0 before init and after close, which is the state the
     * guards below test.
     */
    @JvmField
    internal var mNativeHandle: Long = 0

    internal fun init(noteDocHandle: Long, wDocHandle: Long) {
        mNativeHandle = Native_init(noteDocHandle, wDocHandle)
    }

    internal fun close() {
        // A second close, or a close before init, returns here without calling native code.
        if (mNativeHandle == 0L) {
            return
        }
        Native_finalize(mNativeHandle)
        mNativeHandle = 0
    }

    internal fun setWNote(wNoteHandle: Long): Boolean {
        return Native_setWNote(mNativeHandle, wNoteHandle)
    }

    /**
     * Both references may be null, and index goes to the native parameter named value.
     */
    internal fun setPageContents(
        wPage: SpenWPageNativeBindingRef?,
        linkedTextBoxRef: SpenObjectTextBoxNativeBindingRef?,
        index: Int
    ): Boolean {
        return Native_setPageContents(mNativeHandle, wPage, linkedTextBoxRef, index)
    }

    internal fun setColorTheme(colorTheme: Int) {
        // With no native object the theme is dropped, not stored for a later init.
        if (mNativeHandle == 0L) {
            return
        }
        Native_setColorTheme(mNativeHandle, colorTheme)
    }

    internal fun setBackgroundColorEnabled(enabled: Boolean) {
        if (mNativeHandle == 0L) {
            return
        }
        Native_setBackgroundColorEnabled(mNativeHandle, enabled)
    }

    internal fun captureHandwritingRect(result: Bitmap?, rect: RectF): Boolean {
        return Native_captureHandwritingRect(mNativeHandle, result, rect)
    }

    internal fun captureRect(result: Bitmap?, rect: RectF): Boolean {
        return Native_captureRect(mNativeHandle, result, rect)
    }

    /**
     * The list type allows null entries, and the whole list goes to native code as given.
     */
    internal fun captureObjects(
        result: Bitmap?,
        objects: ArrayList<SpenObjectBase?>,
        rect: RectF
    ): Boolean {
        return Native_captureObjects(mNativeHandle, result, objects, rect)
    }

    internal fun capturePage(result: Bitmap?): Boolean {
        return Native_capturePage(mNativeHandle, result)
    }

    internal fun capturePageFile(path: String): Boolean {
        return Native_capturePageFile(mNativeHandle, path)
    }

    /**
     * Unlike capturePageFile, which returns a Boolean, this returns the nullable String produced
     * by native code.
     */
    internal fun captureRectFile(rect: RectF, path: String): String? {
        return Native_captureRectFile(mNativeHandle, rect, path)
    }

    companion object {
        @JvmStatic
        private external fun Native_init(noteDocHandle: Long, wDocHandle: Long): Long

        @JvmStatic
        private external fun Native_finalize(nativeHandle: Long)

        @JvmStatic
        private external fun Native_setWNote(nativeHandle: Long, wNoteHandle: Long): Boolean

        @JvmStatic
        private external fun Native_setPageContents(
            nativeHandle: Long,
            wPage: SpenWPageNativeBindingRef?,
            linkedTextBoxRef: SpenObjectTextBoxNativeBindingRef?,
            value: Int
        ): Boolean

        @JvmStatic
        private external fun Native_setColorTheme(nativeHandle: Long, colorTheme: Int)

        @JvmStatic
        private external fun Native_setBackgroundColorEnabled(nativeHandle: Long, enabled: Boolean)

        /**
         * The native declarations accept a nullable rect, but the Kotlin wrappers above only ever
         * pass a non-null one.
         */
        @JvmStatic
        private external fun Native_captureObjects(
            nativeHandle: Long,
            result: Bitmap?,
            objects: ArrayList<SpenObjectBase?>,
            rect: RectF?
        ): Boolean

        @JvmStatic
        private external fun Native_captureRect(
            nativeHandle: Long,
            result: Bitmap?,
            rect: RectF?
        ): Boolean

        @JvmStatic
        private external fun Native_captureHandwritingRect(
            nativeHandle: Long,
            result: Bitmap?,
            rect: RectF?
        ): Boolean

        @JvmStatic
        private external fun Native_capturePage(nativeHandle: Long, result: Bitmap?): Boolean

        @JvmStatic
        private external fun Native_capturePageFile(nativeHandle: Long, path: String): Boolean

        @JvmStatic
        private external fun Native_captureRectFile(
            nativeHandle: Long,
            rect: RectF,
            path: String
        ): String?
    }
}
