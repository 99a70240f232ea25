/*
 * Drives a native composer utility bound to one document. The constructor creates the native
 * object from the document and keeps its handle, each editing method passes that handle and its
 * arguments to a static JNI function, and finalize frees the native object. The edits cover
 * inserting content lists, handling Enter, removing a range, and styling a range given by a start
 * content index and offset and an end content index and offset. A false native result is turned
 * into an exception from the code SpenError holds, with code 19 reported as
 * SpenAlreadyClosedException. After finalize the handle is 0, and any later call passes 0 to
 * native.
 */
package com.samsung.android.sdk.composer.document.sdoc

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException

import java.util.ArrayList

/**
 * doc is used only by the init block to create the native object, and no Kotlin field keeps a
 * reference to it.
 */
internal class SpenSDocComposerUtilImpl(doc: SpenSDocCallbackTarget) {

    // Native handle of this instance's composer util
    private var mHandle: Long = 0

    private fun throwUncheckedException(nError: Int) {
        // 19: the native object has already been closed
        if (nError == 19) {
            throw SpenAlreadyClosedException("SpenSDoc(${toString()}) is already closed")
        } else {
            SpenError.ThrowUncheckedException(nError)
        }
    }

    init {
        // Native returns 0 when it cannot create the util. The error is raised through SpenError
        // directly, so a code 19 here is not mapped to SpenAlreadyClosedException.
        mHandle = SDocComposerUtil_init(doc)
        if (mHandle == 0L) {
            SpenError.ThrowUncheckedException(SpenError.getError())
        }
    }

    internal fun divideTaskStyleByEnter() {
        if (!SDocComposerUtil_DivideTaskStyleByEnter(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * contentIndex selects the content and offset the split point inside it, and both go to native
     * without any Kotlin-side range check.
     */
    internal fun divideTextContentByEnter(contentIndex: Int, offset: Int) {
        if (!SDocComposerUtil_DivideTextContentByEnter(mHandle, contentIndex, offset)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @Throws(Throwable::class)
    internal fun finalize() {
        // The zero check stops a second finalize from freeing the native object twice. The finally
        // block clears the handle even if the native free throws, so later calls see 0 rather than
        // a freed handle.
        try {
            if (mHandle != 0L) {
                SDocComposerUtil_finalize(mHandle)
            }
        } finally {
            mHandle = 0L
        }
    }

    internal fun insertContent(content: SpenContentBaseCallbackTarget?) {
        if (content == null) {
            throw IllegalArgumentException("content can not be null.")
        }
        // Builds a one-element list so that insertContents does the work. For example,
        // insertContent(c) ends up as SDocComposerUtil_insertContents(mHandle, [c]).
        val contentList = ArrayList<SpenContentBaseCallbackTarget?>(1)
        contentList.add(content)
        insertContents(contentList)
    }

    internal fun insertContentUnit(contents: ArrayList<SpenContentBaseCallbackTarget?>?) {
        // Only the list itself is checked for null, so null entries inside it reach native
        // unchanged. The same holds for insertContentUnitNext and insertContents.
        if (contents == null) {
            throw IllegalArgumentException("content list can not be null.")
        }
        if (!SDocComposerUtil_insertContentUnit(mHandle, contents)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun insertContentUnitEnd() {
        // Unlike insertContentUnit and insertContentUnitNext, this takes no list and sends only
        // the handle.
        if (!SDocComposerUtil_insertContentUnitEnd(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun insertContentUnitNext(contents: ArrayList<SpenContentBaseCallbackTarget?>?) {
        if (contents == null) {
            throw IllegalArgumentException("content list can not be null.")
        }
        if (!SDocComposerUtil_insertContentUnitNext(mHandle, contents)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun insertContents(contents: ArrayList<SpenContentBaseCallbackTarget?>?) {
        if (contents == null) {
            throw IllegalArgumentException("content list can not be null.")
        }
        if (!SDocComposerUtil_insertContents(mHandle, contents)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun performEnter() {
        if (!SDocComposerUtil_PerformEnter(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The range is given as start content index and offset, then end content index and offset, the
     * same order the styling setters below use. For example, removeContents(0, 2, 1, 0) passes 0,
     * 2, 1, 0 to native in that order.
     */
    internal fun removeContents(startContentIndex: Int, startOffset: Int, endContentIndex: Int, endOffset: Int) {
        if (!SDocComposerUtil_removeContents(mHandle, startContentIndex, startOffset, endContentIndex, endOffset)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setAlignment(alignment: Int) {
        if (!SDocComposerUtil_setAlignment(mHandle, alignment)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * set is passed through as a flag along with the same four range values as removeContents.
     * setItalic and setUnderline follow the same pattern.
     */
    internal fun setBold(set: Boolean, startContentIndex: Int, startOffset: Int, endContentIndex: Int, endOffset: Int) {
        if (!SDocComposerUtil_setBold(mHandle, set, startContentIndex, startOffset, endContentIndex, endOffset)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * fontSize goes to native as given, with no check for zero or negative values.
     */
    internal fun setFontSize(fontSize: Float, startContentIndex: Int, startOffset: Int, endContentIndex: Int, endOffset: Int) {
        if (!SDocComposerUtil_setFontSize(mHandle, fontSize, startContentIndex, startOffset, endContentIndex, endOffset)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setItalic(set: Boolean, startContentIndex: Int, startOffset: Int, endContentIndex: Int, endOffset: Int) {
        if (!SDocComposerUtil_setItalic(mHandle, set, startContentIndex, startOffset, endContentIndex, endOffset)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * style and, above, alignment are plain ints forwarded unchecked and apply to no explicit
     * range, unlike the setters that take start and end positions.
     */
    internal fun setTaskStyle(style: Int) {
        if (!SDocComposerUtil_setTaskStyle(mHandle, style)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * color is forwarded as a raw int with the same four range values.
     */
    internal fun setTextBackgroundColor(color: Int, startContentIndex: Int, startOffset: Int, endContentIndex: Int, endOffset: Int) {
        if (!SDocComposerUtil_setTextBackgroundColor(mHandle, color, startContentIndex, startOffset, endContentIndex, endOffset)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setTextColor(color: Int, startContentIndex: Int, startOffset: Int, endContentIndex: Int, endOffset: Int) {
        if (!SDocComposerUtil_setTextColor(mHandle, color, startContentIndex, startOffset, endContentIndex, endOffset)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setUnderline(set: Boolean, startContentIndex: Int, startOffset: Int, endContentIndex: Int, endOffset: Int) {
        if (!SDocComposerUtil_setUnderline(mHandle, set, startContentIndex, startOffset, endContentIndex, endOffset)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The natives are static and take the handle explicitly, so they need no Kotlin instance and
     * work from the handle value alone.
     */
    companion object {
        private const val TAG = "SpenSDocComposerUtil"

        @JvmStatic
        private external fun SDocComposerUtil_DivideTaskStyleByEnter(handle: Long): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_DivideTextContentByEnter(handle: Long, arg1: Int, arg2: Int): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_PerformEnter(handle: Long): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_finalize(handle: Long)

        /**
         * Takes the document and returns a handle, with 0 meaning failure, as the init block
         * checks.
         */
        @JvmStatic
        private external fun SDocComposerUtil_init(doc: SpenSDocCallbackTarget?): Long

        @JvmStatic
        private external fun SDocComposerUtil_insertContentUnit(handle: Long, contents: ArrayList<SpenContentBaseCallbackTarget?>?): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_insertContentUnitEnd(handle: Long): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_insertContentUnitNext(handle: Long, contents: ArrayList<SpenContentBaseCallbackTarget?>?): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_insertContents(handle: Long, contents: ArrayList<SpenContentBaseCallbackTarget?>?): Boolean

        /**
         * arg1 to arg4 receive the start content index, start offset, end content index and end
         * offset, in the order the Kotlin wrappers pass them. The styling natives below use the
         * same layout.
         */
        @JvmStatic
        private external fun SDocComposerUtil_removeContents(handle: Long, arg1: Int, arg2: Int, arg3: Int, arg4: Int): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_setAlignment(handle: Long, alignment: Int): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_setBold(handle: Long, set: Boolean, arg1: Int, arg2: Int, arg3: Int, arg4: Int): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_setFontSize(handle: Long, fontSize: Float, arg1: Int, arg2: Int, arg3: Int, arg4: Int): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_setItalic(handle: Long, set: Boolean, arg1: Int, arg2: Int, arg3: Int, arg4: Int): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_setTaskStyle(handle: Long, style: Int): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_setTextBackgroundColor(handle: Long, color: Int, arg1: Int, arg2: Int, arg3: Int, arg4: Int): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_setTextColor(handle: Long, color: Int, arg1: Int, arg2: Int, arg3: Int, arg4: Int): Boolean

        @JvmStatic
        private external fun SDocComposerUtil_setUnderline(handle: Long, set: Boolean, arg1: Int, arg2: Int, arg3: Int, arg4: Int): Boolean
    }
}
