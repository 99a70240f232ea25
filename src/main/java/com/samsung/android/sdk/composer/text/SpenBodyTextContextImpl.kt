/*
 * Wraps a native body-text layout context held as one long handle, passing each call to a static
 * external function with that handle as its first argument. init creates the context from a
 * document handle and an object handle, and close releases it. Between those two calls, callers
 * can measure text, query lines and object rectangles, insert body text at a position, and lock or
 * unlock the body-text page. Every wrapper checks the handle first, so calls made before init or
 * after close never reach native code and return a fixed default instead.
 */
package com.samsung.android.sdk.composer.text

import android.graphics.RectF
import com.samsung.android.sdk.pen.document.SpenObjectBase
import com.samsung.android.sdk.pen.document.SpenObjectTextBoxNativeBindingRef
import com.samsung.android.sdk.pen.worddoc.SpenWNoteNativeBindingRef

internal class SpenBodyTextContextImpl {
    @JvmField
    var mNativeHandle: Long = 0

    internal fun cancel() {
        // Without a context there is nothing to cancel, so the call does nothing.
        if (mNativeHandle == 0L) return
        Native_cancel(mNativeHandle)
    }

    internal fun close() {
        // Only a non-zero handle is finalized. Resetting it to zero afterwards makes a second
        // close do nothing and sends all later calls to their default branch.
        if (mNativeHandle != 0L) {
            Native_finalize(mNativeHandle)
            mNativeHandle = 0
        }
    }

    /**
     * Reads 0 when there is no context, so 0 can mean either an empty layout or a closed one.
     */
    internal val contentHeight: Int
        get() {
            return if (mNativeHandle == 0L) 0 else Native_getContentHeight(mNativeHandle)
        }

    internal fun getLineCount(): Int {
        return if (mNativeHandle == 0L) 0 else Native_getLineCount(mNativeHandle)
    }

    /**
     * The flag goes through unchanged as the third native argument. With no context the result is
     * 0 lines.
     */
    internal fun getLineCountFromTextBottom(bottomY: Float, fromTop: Boolean): Int {
        return if (mNativeHandle == 0L) 0 else Native_getLineCountFromTextBottom(
            mNativeHandle, bottomY, fromTop
        )
    }

    /**
     * With no context the result is -1, which no real character index can have. Callers should
     * test for it before using the value as an index.
     */
    internal fun getLineEndIndex(lineIndex: Int): Int {
        return if (mNativeHandle == 0L) -1 else Native_getLineEndIndex(mNativeHandle, lineIndex)
    }

    /**
     * Maps a vertical coordinate to a line number. With no context it returns -1, like the index
     * getters.
     */
    internal fun getLineIndex(y: Float): Int {
        return if (mNativeHandle == 0L) -1 else Native_getLineIndex(mNativeHandle, y)
    }

    /**
     * With no context the result is a new empty RectF, whose sides are all 0. A missing context
     * therefore looks like a zero-sized line.
     */
    internal fun getLinePosition(lineIndex: Int): RectF {
        return if (mNativeHandle == 0L) RectF() else Native_getLinePosition(mNativeHandle, lineIndex)
    }

    internal fun getLineStartIndex(lineIndex: Int): Int {
        return if (mNativeHandle == 0L) -1 else Native_getLineStartIndex(mNativeHandle, lineIndex)
    }

    /**
     * The count is passed to the native function as its lineIndex argument. With no context the
     * result is an empty RectF.
     */
    internal fun getMeasuredFitRect(lineCount: Int): RectF {
        return if (mNativeHandle == 0L) RectF() else Native_getMeasuredFitRect(
            mNativeHandle,
            lineCount
        )
    }

    internal val measuredHeight: Int
        get() {
            return if (mNativeHandle == 0L) 0 else Native_getMeasuredHeight(mNativeHandle)
        }

    /**
     * The object reference may be null and is passed on as it is. The three object-rectangle
     * getters differ only in which native function they call.
     */
    internal fun getObjectBound(obj: SpenObjectBase?): RectF {
        return if (mNativeHandle == 0L) RectF() else Native_getObjectBound(mNativeHandle, obj)
    }

    internal fun getObjectDrawnRect(obj: SpenObjectBase?): RectF {
        return if (mNativeHandle == 0L) RectF() else Native_getObjectDrawnRect(mNativeHandle, obj)
    }

    internal fun getObjectRect(obj: SpenObjectBase?): RectF {
        return if (mNativeHandle == 0L) RectF() else Native_getObjectRect(mNativeHandle, obj)
    }

    /**
     * Whatever Native_init returns is stored without checking it. A zero result leaves the object
     * in the same state as before init, so every later call takes its default branch.
     */
    internal fun init(docHandle: Long, objHandle: Long) {
        mNativeHandle = Native_init(docHandle, objHandle)
    }

    internal fun insertBodyTextTo(
        cp: Int,
        insertObject: SpenObjectTextBoxNativeBindingRef,
        mScreenScale: Int
    ): Boolean {
        // The result is false both when there is no context and when the native insert fails, so
        // callers cannot tell these cases apart.
        return if (mNativeHandle == 0L) false else Native_insertBodyTextTo(
            mNativeHandle,
            cp,
            insertObject,
            mScreenScale
        )
    }

    internal fun insertBodyTextTo2(
        cp: Int,
        mParaStrings: ArrayList<Int>?,
        insertObject: SpenObjectTextBoxNativeBindingRef,
        mScreenScale: Int
    ): Boolean {
        // The integer list may be null and is forwarded without being copied or checked. Apart
        // from the list, this works like insertBodyTextTo.
        return if (mNativeHandle == 0L) false else Native_insertBodyTextTo2(
            mNativeHandle,
            cp,
            mParaStrings,
            insertObject,
            mScreenScale
        )
    }

    internal fun insertEmptyBodyTextTo(cp: Int): Boolean {
        return if (mNativeHandle == 0L) false else Native_insertEmptyBodyTextTo(mNativeHandle, cp)
    }

    /**
     * Returns false when there is no context. unlockBodyTextPage is the matching call that
     * releases the lock.
     */
    internal fun lockBodyTextPage(): Boolean {
        return if (mNativeHandle == 0L) false else Native_lockBodyTextPage(mNativeHandle)
    }

    internal fun measureText() {
        if (mNativeHandle == 0L) return
        Native_measureText(mNativeHandle)
    }

    /**
     * The page number goes to native code without a range check on this side.
     */
    internal fun measureTextToPage(page: Int) {
        if (mNativeHandle == 0L) return
        Native_measureTextToPage(mNativeHandle, page)
    }

    /**
     * Skipped when there is no context, so a document set before init is lost.
     */
    internal fun setDocument(document: SpenWNoteNativeBindingRef?) {
        if (mNativeHandle == 0L) return
        Native_setDocument(mNativeHandle, document)
    }

    internal fun unlockBodyTextPage() {
        if (mNativeHandle == 0L) return
        Native_unlockBodyTextPage(mNativeHandle)
    }

    /**
     * All bindings are static and private, so they are reachable only through the guarded wrappers
     * above. Except for Native_init, each one takes the context handle first.
     */
    companion object {
        @JvmStatic
        private external fun Native_cancel(handle: Long)

        @JvmStatic
        private external fun Native_finalize(handle: Long)

        @JvmStatic
        private external fun Native_getContentHeight(handle: Long): Int

        @JvmStatic
        private external fun Native_getLineCount(handle: Long): Int

        @JvmStatic
        private external fun Native_getLineCountFromTextBottom(
            handle: Long,
            bottomY: Float,
            fromBottom: Boolean
        ): Int

        @JvmStatic
        private external fun Native_getLineEndIndex(handle: Long, lineIndex: Int): Int

        @JvmStatic
        private external fun Native_getLineIndex(handle: Long, y: Float): Int

        @JvmStatic
        private external fun Native_getLinePosition(handle: Long, lineIndex: Int): RectF

        @JvmStatic
        private external fun Native_getLineStartIndex(handle: Long, lineIndex: Int): Int

        @JvmStatic
        private external fun Native_getMeasuredFitRect(handle: Long, lineIndex: Int): RectF

        @JvmStatic
        private external fun Native_getMeasuredHeight(handle: Long): Int

        @JvmStatic
        private external fun Native_getObjectBound(handle: Long, ref: SpenObjectBase?): RectF

        @JvmStatic
        private external fun Native_getObjectDrawnRect(handle: Long, ref: SpenObjectBase?): RectF

        @JvmStatic
        private external fun Native_getObjectRect(handle: Long, ref: SpenObjectBase?): RectF

        /**
         * Takes the document and object handles and returns a new context handle.
         */
        @JvmStatic
        private external fun Native_init(doc: Long, note: Long): Long

        @JvmStatic
        private external fun Native_insertBodyTextTo(
            handle: Long,
            cp: Int,
            textObject: SpenObjectTextBoxNativeBindingRef?,
            mScreenScale: Int
        ): Boolean

        @JvmStatic
        private external fun Native_insertBodyTextTo2(
            handle: Long,
            cp: Int,
            mParaStrings: ArrayList<Int>?,
            textObject: SpenObjectTextBoxNativeBindingRef?,
            mScreenScale: Int
        ): Boolean

        @JvmStatic
        private external fun Native_insertEmptyBodyTextTo(handle: Long, cp: Int): Boolean

        @JvmStatic
        private external fun Native_lockBodyTextPage(handle: Long): Boolean

        @JvmStatic
        private external fun Native_measureText(handle: Long)

        @JvmStatic
        private external fun Native_measureTextToPage(handle: Long, page: Int)

        @JvmStatic
        private external fun Native_setDocument(handle: Long, document: SpenWNoteNativeBindingRef?)

        @JvmStatic
        private external fun Native_unlockBodyTextPage(handle: Long)
    }
}
