/*
 * Wraps a native text content object and forwards each call with the handle from the shared
 * SpenContentBaseImpl. It covers the text itself (insert at a position or at the cursor, replace,
 * remove), the cursor position, styling spans, hint text with its own colour, size and style, a
 * paragraph number and a parsing state. Calls whose native function returns a Boolean raise
 * through throwUncheckedException on false. The parsing calls, findSpan and the getters return
 * native results with no error check.
 */
package com.samsung.android.sdk.composer.document.sdoc

import com.samsung.android.sdk.composer.document.sdoc.textspan.SpenTextSpanData
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException
import java.util.ArrayList

internal class SpenContentTextImpl(private val base: SpenContentBaseImpl) {

    /**
     * Code 19 becomes SpenAlreadyClosedException naming this wrapper; other codes go to
     * SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(error: Int) {
        when (error) {
            19 -> throw SpenAlreadyClosedException(
                "SpenContentText($this) is already closed"
            )

            else -> SpenError.ThrowUncheckedException(error)
        }
    }

    /**
     * Adds one span; the span setter instead hands a whole list to native code in one call.
     */
    internal fun appendSpan(span: SpenTextSpanData?) {
        if (!ContentText_appendSpan(base.mHandle, span)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * A null target, or one whose type is not text, is passed to SpenError as code 7 before the
     * native copy.
     */
    internal fun copy(target: SpenContentBaseCallbackTarget?) {
        // content type 1 is text
        if (target?.type != 1) {
            SpenError.ThrowUncheckedException(7)
        }
        if (!ContentText_copy(base.mHandle, target!!.handle, target)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The native function returns nothing, so no failure can surface from this call.
     */
    internal fun doneParsingText() {
        ContentText_doneParsingText(base.mHandle)
    }

    /**
     * Returns the spans native code reports for the range given by index and length; no error code
     * is checked, and null can come back.
     */
    internal fun findSpan(index: Int, length: Int): ArrayList<SpenTextSpanData?>? {
        return ContentText_findSpan(base.mHandle, index, length)
    }

    /**
     * The setter raises on a false native result; the getter returns the native position
     * unchecked.
     */
    internal var cursorPosition: Int
        get() = ContentText_getCursorPosition(base.mHandle)
        set(cursorPosition) {
            if (!ContentText_setCursorPosition(base.mHandle, cursorPosition)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Read-only here; the flag is changed through setHintTextEnabled, which does check for
     * failure.
     */
    internal val isHintTextEnabled: Boolean
        get() = ContentText_isHintTextEnabled(base.mHandle)

    /**
     * A null assigned here is forwarded to native code as is; only a false native result raises.
     */
    internal var hintText: String?
        get() = ContentText_getHintText(base.mHandle)
        set(text) {
            if (!ContentText_setHintText(base.mHandle, text)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    internal var hintTextColor: Int
        get() = ContentText_getHintTextColor(base.mHandle)
        set(color) {
            if (!ContentText_setHintTextColor(base.mHandle, color)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    internal var hintTextSize: Float
        get() = ContentText_getHintTextSize(base.mHandle)
        set(textSize) {
            if (!ContentText_setHintTextSize(base.mHandle, textSize)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    internal var hintTextStyle: Int
        get() = ContentText_getHintTextStyle(base.mHandle)
        set(style) {
            if (!ContentText_setHintTextStyle(base.mHandle, style)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    internal var paragraphNumber: Int
        get() = ContentText_getParagraphNumber(base.mHandle)
        set(paragraphNumber) {
            if (!ContentText_setParagraphNumber(base.mHandle, paragraphNumber)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    internal val isParsedText: Boolean
        get() = ContentText_isParsedText(base.mHandle)

    /**
     * Getting returns the native span list; setting replaces it with the given list, which may be
     * null. appendSpan and removeSpan change one span at a time instead.
     */
    internal var span: ArrayList<SpenTextSpanData?>?
        get() = ContentText_getSpan(base.mHandle)
        set(spanList) {
            if (!ContentText_setSpan(base.mHandle, spanList)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Inserts at an explicit position, whereas insertTextAtCursor leaves the position to native
     * code.
     */
    internal fun insertText(text: String?, position: Int) {
        if (!ContentText_insertText(base.mHandle, text, position)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun insertTextAtCursor(text: String?) {
        if (!ContentText_insertTextAtCursor(base.mHandle, text)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setHintTextEnabled(enable: Boolean) {
        if (!ContentText_setHintTextEnabled(base.mHandle, enable)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun removeAllText() {
        if (!ContentText_removeAllText(base.mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun removeSpan(span: SpenTextSpanData?) {
        if (!ContentText_removeSpan(base.mHandle, span)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The index and length pair marks the range to remove; replaceText takes the same pair plus
     * the new text.
     */
    internal fun removeText(index: Int, length: Int) {
        if (!ContentText_removeText(base.mHandle, index, length)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun replaceText(text: String?, index: Int, length: Int) {
        if (!ContentText_replaceText(base.mHandle, text, index, length)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Like doneParsingText, the native function returns nothing, so failures are not reported.
     */
    internal fun setParsingState(isUpdated: Boolean) {
        ContentText_setParsingState(base.mHandle, isUpdated)
    }

    private external fun ContentText_init(handle: Int): Boolean
    private external fun ContentText_copy(
        handle: Int,
        targetHandle: Int,
        target: SpenContentBaseCallbackTarget
    ): Boolean
    private external fun ContentText_appendSpan(handle: Int, span: SpenTextSpanData?): Boolean
    private external fun ContentText_findSpan(
        handle: Int,
        index: Int,
        length: Int
    ): ArrayList<SpenTextSpanData?>?
    private external fun ContentText_getSpan(handle: Int): ArrayList<SpenTextSpanData?>?
    private external fun ContentText_setSpan(handle: Int, spanList: ArrayList<SpenTextSpanData?>?): Boolean
    private external fun ContentText_insertText(
        handle: Int,
        text: String?,
        position: Int
    ): Boolean
    private external fun ContentText_insertTextAtCursor(handle: Int, text: String?): Boolean
    private external fun ContentText_getCursorPosition(handle: Int): Int
    private external fun ContentText_setCursorPosition(handle: Int, position: Int): Boolean
    private external fun ContentText_setHintTextEnabled(handle: Int, enable: Boolean): Boolean
    private external fun ContentText_isHintTextEnabled(handle: Int): Boolean
    private external fun ContentText_removeAllText(handle: Int): Boolean
    private external fun ContentText_replaceText(
        handle: Int,
        text: String?,
        index: Int,
        length: Int
    ): Boolean
    private external fun ContentText_removeText(handle: Int, index: Int, length: Int): Boolean
    private external fun ContentText_getHintText(handle: Int): String
    private external fun ContentText_setHintText(handle: Int, text: String?): Boolean
    private external fun ContentText_getHintTextColor(handle: Int): Int
    private external fun ContentText_setHintTextColor(handle: Int, color: Int): Boolean
    private external fun ContentText_getHintTextSize(handle: Int): Float
    private external fun ContentText_setHintTextSize(handle: Int, size: Float): Boolean
    private external fun ContentText_getHintTextStyle(handle: Int): Int
    private external fun ContentText_setHintTextStyle(handle: Int, style: Int): Boolean
    private external fun ContentText_getParagraphNumber(handle: Int): Int
    private external fun ContentText_setParagraphNumber(handle: Int, paragraphNumber: Int): Boolean
    private external fun ContentText_isParsedText(handle: Int): Boolean
    private external fun ContentText_setParsingState(handle: Int, isUpdated: Boolean)
}
