/*
 * Bridges Kotlin callers to a native text engine for a note's body text, text boxes, object spans
 * and table cells. Each instance holds one native handle in mNativeHandle, and every instance
 * method passes that handle plus its own arguments, unchanged and in the same order, to a private
 * static external function in the companion object. Each method returns whatever the native side
 * returns. No method here checks the handle, validates indices or keeps any other state, so
 * results, errors and side effects all come from native code. One companion function,
 * calculateTextSizeDelta, takes the handle as an argument and needs no instance.
 */
package com.samsung.android.sdk.composer.text

import android.graphics.RectF
import android.util.Pair
import com.samsung.android.sdk.pen.document.SpenObjectBase
import com.samsung.android.sdk.pen.document.SpenObjectShapeNativeBindingRef
import com.samsung.android.sdk.pen.document.SpenObjectTableNativeBindingRef
import com.samsung.android.sdk.pen.document.SpenObjectTextBoxNativeBindingRef
import com.samsung.android.sdk.pen.document.textspan.SpenObjectSpan
import com.samsung.android.sdk.pen.worddoc.SpenWPageNativeBindingRef

/**
 * Instances carry no state except the handle field below. Two instances with equal handle values
 * therefore make identical native calls through every method.
 */
internal class SpenNoteTextManagerImpl {

    companion object {

        /**
         * Receives the text box as an Int, unlike the other text box parameters in this file,
         * which are object bindings such as SpenObjectBase.
         */
        @JvmStatic
        private external fun Native_calculateTextSizeDelta(
            handle: Long,
            textBox: Int
        ): Int

        /**
         * Both the rect argument and the returned list are nullable. The wrapper
         * getTextByRectInTextbox passes that nullability straight through to its callers.
         */
        @JvmStatic
        private external fun Native_getTextByRectInTextbox(
            handle: Long,
            rect: RectF?
        ): List<String>?

        @JvmStatic
        private external fun Native_getCursorIndexToInsertIntoBodyText(
            handle: Long,
            x: Float,
            y: Float
        ): Int

        @JvmStatic
        private external fun Native_getPageIndexByCursorOfBodyText(
            handle: Long,
            cursorIndex: Int
        ): Int

        @JvmStatic
        private external fun Native_getPageIndexByTextOfBodyText(
            handle: Long,
            textIndex: Int
        ): Int

        @JvmStatic
        private external fun Native_getStartCursorIndexByPage(
            handle: Long,
            pageIndex: Int
        ): Int

        /**
         * Returns nothing, so callers get no result from this layer. The target is a shape
         * binding, a different type from the SpenObjectBase targets used by the insert functions.
         */
        @JvmStatic
        private external fun Native_setCursorOnScreen(
            handle: Long,
            target: SpenObjectShapeNativeBindingRef,
            cursorIndex: Int
        )

        @JvmStatic
        private external fun Native_setSelectionRange(
            handle: Long,
            start: Int,
            end: Int
        )

        @JvmStatic
        private external fun Native_isLastCharacterOnMultiPage(
            handle: Long,
            pageIndex: Int
        ): Boolean

        @JvmStatic
        private external fun Native_getEndPageOfLastCharacterInPage(
            handle: Long,
            pageIndex: Int
        ): Int

        @JvmStatic
        private external fun Native_getTextStartByPage(
            handle: Long,
            textIndex: Int
        ): Int

        @JvmStatic
        private external fun Native_getTextCountByPage(
            handle: Long,
            pageIndex: Int
        ): Int

        /**
         * The list is ArrayList<Int>, so the native side receives boxed Integer elements rather
         * than a primitive int array.
         */
        @JvmStatic
        private external fun Native_moveBodyTextsTo(
            handle: Long,
            srcPageIndexList: ArrayList<Int>,
            insertPageIndex: Int
        ): Boolean

        @JvmStatic
        private external fun Native_moveBodyTextTo(
            handle: Long,
            textIndex: Int,
            moveTextCount: Int,
            ratio: Float
        ): Boolean

        /**
         * Differs from insertEmptyBodyTextTo below only by the extra nullable list of page
         * indices. Both return a Boolean from native code.
         */
        @JvmStatic
        private external fun Native_insertEmptyBodyTextsTo(
            handle: Long,
            bodyTextCount: Int,
            srcPageIndexList: ArrayList<Int>?,
            insertPageIndex: Int,
            ratio: Float
        ): Boolean

        @JvmStatic
        private external fun Native_insertEmptyBodyTextTo(
            handle: Long,
            bodyTextCount: Int,
            insertPageIndex: Int,
            ratio: Float
        ): Boolean

        /**
         * Takes a page binding object rather than a page index. It returns a count instead of the
         * Boolean returned by the insertEmptyBodyText calls it is named after.
         */
        @JvmStatic
        private external fun Native_calculateInsertedTextCountWhenInsertEmptyBodyTextTo(
            handle: Long,
            bodyTextCount: Int,
            insertPage: SpenWPageNativeBindingRef
        ): Int

        /**
         * The third parameter is declared targetIndex. The wrapper reduceFontSizeToFitPage fills
         * it from its own argument named targetFontSize.
         */
        @JvmStatic
        private external fun Native_reduceFontSizeToFitPage(
            handle: Long,
            insertObject: SpenObjectBase,
            targetIndex: Int,
            pageCount: Int
        ): Boolean

        /**
         * The parameter named pageIndex is typed as a page binding object, not an Int. The wrapper
         * passes its page argument here.
         */
        @JvmStatic
        private external fun Native_calculateOverflowPageCount(
            handle: Long,
            textbox: SpenObjectBase,
            pageIndex: SpenWPageNativeBindingRef
        ): Int

        /**
         * Returns a text box binding for one source page index. copyBodyTextFrom2 below has the
         * same return type but takes a nullable list of indices instead.
         */
        @JvmStatic
        private external fun Native_copyBodyTextFrom(
            handle: Long,
            srcPageIndex: Int
        ): SpenObjectTextBoxNativeBindingRef

        @JvmStatic
        private external fun Native_copyBodyTextFrom2(
            handle: Long,
            srcPages: ArrayList<Int>?
        ): SpenObjectTextBoxNativeBindingRef

        /**
         * Returns a RectF produced by native code. rectLeft is the only coordinate supplied from
         * the Kotlin side.
         */
        @JvmStatic
        private external fun Native_getLineRectOfBodyText(
            handle: Long,
            pageIndex: SpenWPageNativeBindingRef,
            rectLeft: Float
        ): RectF

        @JvmStatic
        private external fun Native_removeBodyTextFrom(
            handle: Long,
            deletePageIndex: Int
        ): Boolean

        @JvmStatic
        private external fun Native_removeBodyTextsFrom(
            handle: Long,
            deletePageIndexList: ArrayList<Int>?
        ): Boolean

        @JvmStatic
        private external fun Native_pushLastMultiPageCharacterToNextPage(
            handle: Long,
            pageIndex: Int
        ): Boolean

        /**
         * Start and end are read through two separate native calls. Nothing here pairs them into
         * one atomic read.
         */
        @JvmStatic
        private external fun Native_getCursorSelectionStartOnScreenInBodyText(
            handle: Long
        ): Int

        @JvmStatic
        private external fun Native_getCursorSelectionEndOnScreenInBodyText(handle: Long): Int

        @JvmStatic
        private external fun Native_getCursorSelectionMaxLength(handle: Long): Int

        /**
         * Pairs with the getter above. Nothing in this class stores or bounds the length, so any
         * Int, including zero or a negative value, reaches native code as given.
         */
        @JvmStatic
        private external fun Native_setCursorSelectionMaxLength(
            handle: Long,
            maxLength: Int
        )

        @JvmStatic
        private external fun Native_clearBodyTextByParagraphIndex(
            handle: Long,
            paragraphIndex: Int
        ): Boolean

        @JvmStatic
        private external fun Native_clearBodyTextIn(
            handle: Long,
            pageIndex: Int
        ): Boolean

        @JvmStatic
        private external fun Native_insertPageBreakIntoBodyText(
            handle: Long,
            pageIndex: Int
        ): Boolean

        /**
         * Coordinates are Int here, while other geometry in this file uses Float or RectF.
         */
        @JvmStatic
        private external fun Native_setCursorObstacleRect(
            handle: Long,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int
        )

        @JvmStatic
        private external fun Native_getStartPageGroup(
            handle: Long,
            pageIndex: Int
        ): Int

        @JvmStatic
        private external fun Native_getEndPageGroup(
            handle: Long,
            pageIndex: Int
        ): Int

        /**
         * begin and end pass through with no ordering check, so a begin greater than end is
         * handled, or not, by native code.
         */
        @JvmStatic
        private external fun Native_getTextContentRectsByCursorRangeInBodytext(
            handle: Long,
            begin: Int,
            end: Int
        ): List<RectF>

        /**
         * srcList is declared ArrayList<out SpenWPageNativeBindingRef>, so a list of any subtype
         * of the page binding can be passed. Null is also accepted.
         */
        @JvmStatic
        private external fun Native_insertBodyTextsTo(
            handle: Long,
            pageIndex: Int,
            srcList: ArrayList<out SpenWPageNativeBindingRef>?,
            insertTarget: SpenObjectBase,
            position: Int
        ): Boolean

        @JvmStatic
        private external fun Native_insertBodyTextTo(
            handle: Long,
            pageIndex: Int,
            srcTextIndex: Int,
            ratio: Float,
            insertTarget: SpenObjectBase,
            position: Int
        ): Boolean

        /**
         * Returns an Int, unlike the Boolean-returning insertBodyTextsTo and insertBodyTextTo
         * above.
         */
        @JvmStatic
        private external fun Native_insertBodyTextToCursor(
            handle: Long,
            pos: Int,
            insertAfterCursor: Boolean,
            target: SpenObjectBase
        ): Int

        @JvmStatic
        private external fun Native_getLineCountFromBodyTextBottom(
            handle: Long,
            containerLeft: Float,
            containerTop: Float
        ): Int

        @JvmStatic
        private external fun Native_getTextBoxMeasuredRect(
            handle: Long,
            insertObject: SpenObjectBase
        ): RectF

        @JvmStatic
        private external fun Native_getTextByRect(
            handle: Long,
            rect: RectF
        ): String

        /**
         * Returns android.util.Pair, whose values are read through its first and second fields,
         * not kotlin.Pair.
         */
        @JvmStatic
        private external fun Native_getCursorRangeByRectInBodytext(
            handle: Long,
            rect: RectF?
        ): Pair<Int, Int>

        /**
         * Takes only the handle, as do several functions below. Any effect of these calls is on
         * state behind the handle, since this class keeps none.
         */
        @JvmStatic
        private external fun Native_updateTextRange(handle: Long)

        @JvmStatic
        private external fun Native_updateObjectSpanPosition(
            handle: Long,
            spanOffset: Int,
            textCount: Int
        )

        @JvmStatic
        private external fun Native_startAiTextFormat(
            handle: Long,
            isAiTextFormatStart: Boolean
        )

        @JvmStatic
        private external fun Native_lockBodyTextPage(handle: Long)

        @JvmStatic
        private external fun Native_unlockBodyTextPage(handle: Long)

        /**
         * keepPosition and keepExistSpan are forwarded unchanged. The same two flags appear in the
         * same order on removeObjectSpan.
         */
        @JvmStatic
        private external fun Native_appendObjectSpan(
            handle: Long,
            bindingObject: SpenObjectSpan,
            keepPosition: Boolean,
            keepExistSpan: Boolean
        )

        @JvmStatic
        private external fun Native_removeObjectSpan(
            handle: Long,
            targetSpan: SpenObjectSpan,
            keepPosition: Boolean,
            keepExistSpan: Boolean
        )

        /**
         * Each kotlin.Triple holds two Int values and a text box binding. The list object is
         * handed to native code as is, with no conversion.
         */
        @JvmStatic
        private external fun Native_setTableCellsContent(
            handle: Long,
            table: SpenObjectTableNativeBindingRef,
            cellContentDatas: List<Triple<Int, Int, SpenObjectTextBoxNativeBindingRef>>,
            isEditMode: Boolean
        )

        @JvmStatic
        private external fun Native_getCursorSelectionRectOnScreenInBodyText(handle: Long): List<RectF>

        /**
         * The only companion member reachable from outside the class. It takes the handle
         * explicitly, so it can be called with any handle value, including one not stored in an
         * instance.
         */
        @JvmStatic
        internal fun calculateTextSizeDelta(
            handle: Long,
            textBox: Int
        ): Int = Native_calculateTextSizeDelta(handle, textBox)
    }

    @JvmField
    var mNativeHandle: Long = 0

    /**
     * Turns an x/y position into a cursor index by native lookup. The coordinates are forwarded
     * without any transformation here.
     */
    internal fun getCursorIndexToInsertIntoBodyText(startX: Float, startY: Float): Int {
        return Native_getCursorIndexToInsertIntoBodyText(mNativeHandle, startX, startY)
    }

    /**
     * Like every wrapper below, reads mNativeHandle at the moment of the call rather than caching
     * it.
     */
    internal fun getPageIndexByCursorOfBodyText(cursorIndex: Int): Int {
        return Native_getPageIndexByCursorOfBodyText(mNativeHandle, cursorIndex)
    }

    internal fun getPageIndexByTextOfBodyText(textIndex: Int): Int {
        return Native_getPageIndexByTextOfBodyText(mNativeHandle, textIndex)
    }

    /**
     * Uses an expression body with an explicit Int return type, matching the native declaration.
     */
    internal fun getStartCursorIndexByPage(pageIndex: Int): Int =
        Native_getStartCursorIndexByPage(mNativeHandle, pageIndex)

    /**
     * The expression body yields Unit from the native call.
     */
    internal fun setCursorOnScreen(
        target: SpenObjectShapeNativeBindingRef,
        cursorIndex: Int
    ) =
        Native_setCursorOnScreen(mNativeHandle, target, cursorIndex)

    internal fun setSelectionRange(
        selectionStart: Int, selectionEnd: Int
    ) {
        Native_setSelectionRange(mNativeHandle, selectionStart, selectionEnd)
    }

    /**
     * The return type is inferred as Boolean from the native declaration. Every wrapper without an
     * explicit type takes its type from its native function in the same way.
     */
    internal fun isLastCharacterOnMultiPage(page: Int) =
        Native_isLastCharacterOnMultiPage(mNativeHandle, page)

    internal fun getEndPageOfLastCharacterInPage(page: Int) =
        Native_getEndPageOfLastCharacterInPage(mNativeHandle, page)

    /**
     * The argument is named page here but fills the native parameter named textIndex.
     */
    internal fun getTextStartByPage(page: Int) = Native_getTextStartByPage(mNativeHandle, page)

    internal fun getTextCountByPage(page: Int) = Native_getTextCountByPage(mNativeHandle, page)

    internal fun moveBodyTextsTo(
        srcPageIndexList: ArrayList<Int>,
        insertPageIndex: Int
    ) = Native_moveBodyTextsTo(mNativeHandle, srcPageIndexList, insertPageIndex)

    /**
     * The three arguments keep their order: textIndex, then moveTextCount, then ratio.
     */
    internal fun moveBodyTextTo(
        textIndex: Int,
        moveTextCount: Int,
        ratio: Float
    ) = Native_moveBodyTextTo(mNativeHandle, textIndex, moveTextCount, ratio)

    /**
     * srcPageIndexList may be null and is passed through. The native order is bodyTextCount, list,
     * insertPageIndex, ratio.
     */
    internal fun insertEmptyBodyTextsTo(
        bodyTextCount: Int,
        srcPageIndexList: ArrayList<Int>?,
        insertPageIndex: Int,
        ratio: Float
    ) = Native_insertEmptyBodyTextsTo(mNativeHandle, bodyTextCount, srcPageIndexList, insertPageIndex, ratio)

    internal fun insertEmptyBodyTextTo(
        bodyTextCount: Int,
        insertPageIndex: Int,
        ratio: Float
    ) = Native_insertEmptyBodyTextTo(mNativeHandle, bodyTextCount, insertPageIndex, ratio)

    internal fun calculateInsertedTextCountWhenInsertEmptyBodyTextTo(
        bodyTextCount: Int,
        page: SpenWPageNativeBindingRef
    ) = Native_calculateInsertedTextCountWhenInsertEmptyBodyTextTo(
        mNativeHandle, bodyTextCount, page
    )

    /**
     * The argument named targetFontSize fills the native slot named targetIndex. The position of
     * pageCount after it is preserved.
     */
    internal fun reduceFontSizeToFitPage(
        obj: SpenObjectBase, targetFontSize: Int, pageCount: Int
    ) = Native_reduceFontSizeToFitPage(mNativeHandle, obj, targetFontSize, pageCount)

    internal fun calculateOverflowPageCount(
        insertObject: SpenObjectBase, page: SpenWPageNativeBindingRef
    ) = Native_calculateOverflowPageCount(mNativeHandle, insertObject, page)

    /**
     * Returns the native text box binding directly, with the type inferred.
     */
    internal fun copyBodyTextFrom(srcPageIndex: Int) =
        Native_copyBodyTextFrom(mNativeHandle, srcPageIndex)

    internal fun copyBodyTextFrom2(pages: ArrayList<Int>?) =
        Native_copyBodyTextFrom2(mNativeHandle, pages)

    internal fun getLineRectOfBodyText(page: SpenWPageNativeBindingRef, rectLeft: Float) =
        Native_getLineRectOfBodyText(mNativeHandle, page, rectLeft)

    /**
     * This single-index removal has a list form below, which also accepts null.
     */
    internal fun removeBodyTextFrom(deletePageIndex: Int) =
        Native_removeBodyTextFrom(mNativeHandle, deletePageIndex)

    internal fun removeBodyTextsFrom(deletePageIndexList: ArrayList<Int>?) =
        Native_removeBodyTextsFrom(mNativeHandle, deletePageIndexList)

    internal fun pushLastMultiPageCharacterToNextPage(pageIndex: Int) =
        Native_pushLastMultiPageCharacterToNextPage(mNativeHandle, pageIndex)

    internal fun getCursorSelectionStartOnScreenInBodyText(): Int =
        Native_getCursorSelectionStartOnScreenInBodyText(mNativeHandle)

    internal fun getCursorSelectionEndOnScreenInBodyText(): Int =
        Native_getCursorSelectionEndOnScreenInBodyText(mNativeHandle)

    internal fun getCursorSelectionMaxLength(): Int =
        Native_getCursorSelectionMaxLength(mNativeHandle)

    /**
     * Has no return value. The stored length can be read back with getCursorSelectionMaxLength.
     */
    internal fun setCursorSelectionMaxLength(length: Int) =
        Native_setCursorSelectionMaxLength(mNativeHandle, length)

    internal fun clearBodyTextByParagraphIndex(paragraphIndex: Int) =
        Native_clearBodyTextByParagraphIndex(mNativeHandle, paragraphIndex)

    internal fun clearBodyTextIn(pageIndex: Int) =
        Native_clearBodyTextIn(mNativeHandle, pageIndex)

    internal fun insertPageBreakIntoBodyText(pageIndex: Int) =
        Native_insertPageBreakIntoBodyText(mNativeHandle, pageIndex)

    /**
     * Keeps the argument order left, top, right, bottom for the native call.
     */
    internal fun setCursorObstacleRect(
        left: Int, top: Int, right: Int, bottom: Int
    ) = Native_setCursorObstacleRect(mNativeHandle, left, top, right, bottom)

    /**
     * The argument is named group here but fills the native parameter named pageIndex. The same
     * applies to getEndPageGroup.
     */
    internal fun getStartPageGroup(group: Int) = Native_getStartPageGroup(mNativeHandle, group)

    internal fun getEndPageGroup(group: Int) = Native_getEndPageGroup(mNativeHandle, group)

    internal fun getTextContentRectsByCursorRangeInBodytext(begin: Int, end: Int) =
        Native_getTextContentRectsByCursorRangeInBodytext(mNativeHandle, begin, end)

    /**
     * The wrapper's insertObject fills the native parameter insertTarget. pageIndex and position
     * keep their places around it.
     */
    internal fun insertBodyTextsTo(
        pageIndex: Int,
        srcList: ArrayList<out SpenWPageNativeBindingRef>?,
        insertObject: SpenObjectBase,
        position: Int
    ) = Native_insertBodyTextsTo(
        mNativeHandle, pageIndex, srcList, insertObject, position
    )

    /**
     * srcTextIndex and ratio sit between pageIndex and the target object, matching the native
     * order.
     */
    internal fun insertBodyTextTo(
        pageIndex: Int,
        srcTextIndex: Int,
        ratio: Float,
        insertObject: SpenObjectBase,
        position: Int
    ) = Native_insertBodyTextTo(
        mNativeHandle, pageIndex, srcTextIndex, ratio, insertObject, position
    )

    /**
     * insertAfterCursor is forwarded as is. The Int result comes back unchanged.
     */
    internal fun insertBodyTextToCursor(
        pos: Int,
        insertAfterCursor: Boolean,
        insertObject: SpenObjectBase
    ): Int = Native_insertBodyTextToCursor(
        mNativeHandle, pos, insertAfterCursor, insertObject
    )

    /**
     * Both container coordinates are Float and pass straight through. The count comes back as an
     * Int.
     */
    internal fun getLineCountFromBodyTextBottom(
        containerLeft: Float,
        containerTop: Float
    ): Int = Native_getLineCountFromBodyTextBottom(
        mNativeHandle, containerLeft, containerTop
    )

    /**
     * The explicit RectF return type mirrors the native declaration.
     */
    internal fun getTextBoxMeasuredRect(textBox: SpenObjectBase): RectF =
        Native_getTextBoxMeasuredRect(mNativeHandle, textBox)

    /**
     * The rect argument is non-null here, unlike in getTextByRectInTextbox and
     * getCursorRangeByRectInBodytext below.
     */
    internal fun getTextByRect(rect: RectF): String = Native_getTextByRect(mNativeHandle, rect)

    internal fun getTextByRectInTextbox(area: RectF?) =
        Native_getTextByRectInTextbox(mNativeHandle, area)

    /**
     * The area may be null. The result is an android.util.Pair of two Int values.
     */
    internal fun getCursorRangeByRectInBodytext(area: RectF?): Pair<Int, Int> =
        Native_getCursorRangeByRectInBodytext(mNativeHandle, area)

    internal fun updateTextRange(): Unit = Native_updateTextRange(mNativeHandle)

    internal fun updateObjectSpanPosition(spanOffset: Int, textCount: Int) =
        Native_updateObjectSpanPosition(mNativeHandle, spanOffset, textCount)

    /**
     * Both true and false go through this one call. Nothing is recorded on the Kotlin side.
     */
    internal fun startAiTextFormat(isAiTextFormatStart: Boolean): Unit =
        Native_startAiTextFormat(mNativeHandle, isAiTextFormatStart)

    /**
     * Takes only the handle, like unlockBodyTextPage below. Whatever these two calls change is
     * kept behind the handle rather than in this object.
     */
    internal fun lockBodyTextPage() = Native_lockBodyTextPage(mNativeHandle)

    internal fun unlockBodyTextPage() = Native_unlockBodyTextPage(mNativeHandle)

    internal fun appendObjectSpan(
        objectSpan: SpenObjectSpan, keepPosition: Boolean, keepExistSpan: Boolean
    ) = Native_appendObjectSpan(mNativeHandle, objectSpan, keepPosition, keepExistSpan)

    /**
     * Has the same shape as appendObjectSpan, with the span passed as targetSpan.
     */
    internal fun removeObjectSpan(
        objectSpan: SpenObjectSpan, keepPosition: Boolean, keepExistSpan: Boolean
    ) = Native_removeObjectSpan(mNativeHandle, objectSpan, keepPosition, keepExistSpan)

    /**
     * cellDataList is forwarded as the native cellContentDatas argument, followed by isEditMode.
     */
    internal fun setTableCellsContent(
        objectTable: SpenObjectTableNativeBindingRef,
        cellDataList: List<Triple<Int, Int, SpenObjectTextBoxNativeBindingRef>>,
        isEditMode: Boolean
    ) = Native_setTableCellsContent(
        mNativeHandle, objectTable, cellDataList, isEditMode
    )

    /**
     * The return type is inferred as List<RectF> from the native declaration.
     */
    internal fun getCursorSelectionRectOnScreenInBodyText() =
        Native_getCursorSelectionRectOnScreenInBodyText(mNativeHandle)
}
