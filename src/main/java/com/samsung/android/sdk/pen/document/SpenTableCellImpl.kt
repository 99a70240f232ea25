/*
 * Exposes one table cell held in native code. Every property getter and method passes nativeHandle
 * to an external function, so each read reflects the native cell at that moment rather than a
 * cached copy. The span and auto-fit mutators turn a false native result into SpenError's
 * unchecked exception. finalizeNative releases the native cell and resets the handle to -1.
 */
package com.samsung.android.sdk.pen.document

import android.graphics.RectF
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.textspan.SpenObjectSpan
import java.util.ArrayList

internal class SpenTableCellImpl {
    /**
     * Starts at -1 and is reset to -1 by finalizeNative. It is the first argument of every native
     * call in this class.
     */
    private var nativeHandle = -1

    private external fun TableCell_getColumnIndex(nativeHandle: Int): Int

    private external fun TableCell_getColumnSpan(nativeHandle: Int): Int

    private external fun TableCell_getRowIndex(nativeHandle: Int): Int

    private external fun TableCell_getRowSpan(nativeHandle: Int): Int

    private external fun TableCell_getBackgroundColor(nativeHandle: Int): Int

    private external fun TableCell_getEditable(nativeHandle: Int): Boolean

    private external fun TableCell_getRect(nativeHandle: Int): RectF

    private external fun TableCell_getObjectSpan(nativeHandle: Int): ArrayList<SpenObjectSpan>

    private external fun TableCell_appendObjectSpan(nativeHandle: Int, objectSpan: SpenObjectSpan): Boolean

    private external fun TableCell_removeObjectSpan(nativeHandle: Int, objectSpan: SpenObjectSpan): Boolean

    private external fun TableCell_finalize(nativeHandle: Int)

    private external fun TableCell_setTextAutoFitOption(nativeHandle: Int, textAutoFitOption: Int): Boolean

    internal val columnIndex: Int
        get() = TableCell_getColumnIndex(nativeHandle)

    internal val columnSpan: Int
        get() = TableCell_getColumnSpan(nativeHandle)

    internal val rowIndex: Int
        get() = TableCell_getRowIndex(nativeHandle)

    internal val rowSpan: Int
        get() = TableCell_getRowSpan(nativeHandle)

    internal val backgroundColor: Int
        get() = TableCell_getBackgroundColor(nativeHandle)

    internal val editable: Boolean
        get() = TableCell_getEditable(nativeHandle)

    /**
     * Returns whatever RectF the native getter builds on each read.
     */
    internal val rect: RectF
        get() = TableCell_getRect(nativeHandle)

    /**
     * A list produced by native on each read. Span changes in this class are made through
     * appendObjectSpan and removeObjectSpan, which call native directly.
     */
    internal val objectSpan: java.util.ArrayList<SpenObjectSpan>
        get() = TableCell_getObjectSpan(nativeHandle)

    /**
     * Releases the native cell first and then sets the handle to -1. Any call after this passes -1
     * to native.
     */
    internal fun finalizeNative() {
        TableCell_finalize(nativeHandle)
        nativeHandle = -1
    }

    internal fun appendObjectSpan(objectSpan: SpenObjectSpan) {
        if (!TableCell_appendObjectSpan(nativeHandle, objectSpan)) {
            SpenError.ThrowUncheckedException(SpenError.getError())
        }
    }

    internal fun removeObjectSpan(objectSpan: SpenObjectSpan) {
        if (!TableCell_removeObjectSpan(nativeHandle, objectSpan)) {
            SpenError.ThrowUncheckedException(SpenError.getError())
        }
    }

    /**
     * option is forwarded as a raw Int; a false native result raises the stored error.
     */
    internal fun setTextAutoFitOption(option: Int) {
        if (!TableCell_setTextAutoFitOption(nativeHandle, option)) {
            SpenError.ThrowUncheckedException(SpenError.getError())
        }
    }
}
