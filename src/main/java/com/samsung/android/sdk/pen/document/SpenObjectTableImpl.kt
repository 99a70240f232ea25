/*
 * Exposes a native table object to Kotlin. Every member except throwUncheckedException reads
 * base.mHandle at call time and passes it, with its own arguments, to a private external function.
 * Initialisers, setters, inserts and property setters check the native Boolean result. On false
 * they fetch the last error code from SpenError.getError() and hand it to throwUncheckedException.
 * Getters, deleteRow, deleteColumn, both mergeCells overloads and splitCells return the native
 * value as is, so their failures never become exceptions here. The class holds no field but base,
 * so all table data lives behind the handle.
 */
package com.samsung.android.sdk.pen.document

import android.graphics.PointF
import android.graphics.RectF
import com.samsung.android.sdk.pen.SpenError

/**
 * base supplies mHandle, which is read fresh on every call and never cached. Calls therefore act
 * on whatever handle base holds at that moment.
 */
class SpenObjectTableImpl(private val base: SpenObjectBaseImpl) {
    /**
     * Builds the native table from a bounding rect and a row and column count. A false result is
     * turned into an exception, for example error code 19 raises SpenAlreadyClosedException.
     */
    internal fun init(rect: RectF, rowCount: Int, columnCount: Int) {
        if (!ObjectTable_init(base.mHandle, rect, rowCount, columnCount)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Variant that places the table at a point and sends minimum and maximum width and height
     * limits to native instead of a fixed rect. Failure handling matches the rect form.
     */
    internal fun init(position: PointF, rowCount: Int, columnCount: Int, minWidth: Float, maxWidth: Float, minHeight: Float, maxHeight: Float) {
        if (!ObjectTable_init(base.mHandle, position, rowCount, columnCount, minWidth, maxWidth, minHeight, maxHeight)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * row and col are forwarded without a Kotlin-side range check, and the native
     * SpenTableCellImpl is returned directly with no error check.
     */
    internal fun getCell(row: Int, col: Int): SpenTableCellImpl {
        val ret = ObjectTable_getCell(base.mHandle, row, col)
        return ret
    }

    /**
     * Like the other getters, no bounds check or error check happens here, so an out-of-range row
     * reaches native unchanged and its result is returned as given.
     */
    fun getRowHeight(row: Int): Float {
        val ret = ObjectTable_getRowHeight(base.mHandle, row)
        return ret
    }

    fun getColumnWidth(col: Int): Float {
        val ret = ObjectTable_getColumnWidth(base.mHandle, col)
        return ret
    }

    /**
     * Queried from native on every read. Nothing is cached on the Kotlin side.
     */
    val scrollX: Float
        get() {
            val ret = ObjectTable_getScrollX(base.mHandle)
            return ret
        }

    /**
     * Queried on each access rather than stored, so callers see whatever count native reports
     * after an insert or delete.
     */
    val rowsCount: Int
        get() {
            val ret = ObjectTable_getRowsCount(base.mHandle)
            return ret
        }

    val columnsCount: Int
        get() {
            val ret = ObjectTable_getColumnsCount(base.mHandle)
            return ret
        }

    /**
     * Applies one style to the table border selected by borderType. borderType is a raw Int passed
     * through with no Kotlin-side validation.
     */
    internal fun setBorderStyle(style: SpenTableBorderStyleInteropData, borderType: Int) {
        if (!ObjectTable_setBorderStyle(base.mHandle, style, borderType)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Each read makes a new native call and returns the list native builds. The Kotlin side keeps
     * no copy.
     */
    internal val borderStyles: ArrayList<SpenTableBorderStyleInteropData>
        get() {
            val ret = ObjectTable_getBorderStyles(base.mHandle)
            return ret
        }

    /**
     * Per-cell counterpart of setBorderStyle. It uses the same style and borderType forwarding and
     * the same exception on a false result.
     */
    internal fun setCellBorderStyle(row: Int, col: Int, style: SpenTableBorderStyleInteropData, borderType: Int) {
        if (!ObjectTable_setCellBorderStyle(base.mHandle, row, col, style, borderType)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Returns the border path list native computes for one cell. Nothing is checked or cached in
     * Kotlin.
     */
    internal fun getCellBorderPath(row: Int, col: Int): ArrayList<SpenTableBorderPathInteropData> {
        val ret = ObjectTable_getCellBorderPath(base.mHandle, row, col)
        return ret
    }

    /**
     * Table-wide form of getCellBorderPath, rebuilt by native on every read.
     */
    internal val borderPath: ArrayList<SpenTableBorderPathInteropData>
        get() {
            val ret = ObjectTable_getBorderPath(base.mHandle)
            return ret
        }

    fun setCellBackgroundColor(row: Int, col: Int, color: Int) {
        if (!ObjectTable_setCellBackgroundColor(base.mHandle, row, col, color)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Returns the native colour directly, so a failed lookup shows up only in the returned value.
     */
    fun getCellBackgroundColor(row: Int, col: Int): Int {
        val ret = ObjectTable_getCellBackgroundColor(base.mHandle, row, col)
        return ret
    }

    /**
     * One native call covers the area named by the two corners (row1, col1) and (row2, col2). The
     * corners are forwarded unchanged, with no swapping when row1 > row2 or col1 > col2.
     */
    fun setCellsBackgroundColor(row1: Int, col1: Int, row2: Int, col2: Int, color: Int) {
        if (!ObjectTable_setCellsBackgroundColor(base.mHandle, row1, col1, row2, col2, color)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Sets the table-level default, as opposed to setCellBackgroundColor, which targets a single
     * cell.
     */
    fun setDefaultCellBackgroundColor(color: Int) {
        if (!ObjectTable_setDefaultCellBackgroundColor(base.mHandle, color)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun getDefaultCellBackgroundColor(): Int {
        val ret = ObjectTable_getDefaultCellBackgroundColor(base.mHandle)
        return ret
    }

    /**
     * Table-level default counterpart of setCellBorderStyle. It has the same argument forwarding
     * and failure handling.
     */
    internal fun setDefaultCellBorderStyle(style: SpenTableBorderStyleInteropData, borderType: Int) {
        if (!ObjectTable_setDefaultCellBorderStyle(base.mHandle, style, borderType)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal val defaultCellBorderStyles: ArrayList<SpenTableBorderStyleInteropData>
        get() {
            val ret = ObjectTable_getDefaultCellBorderStyles(base.mHandle)
            return ret
        }

    /**
     * The text box reference comes first and the cell position after it, matching the native
     * signature's argument order.
     */
    fun setContentText(textBox: SpenObjectTextBoxNativeBindingRef, row: Int, col: Int) {
        if (!ObjectTable_setContentText(base.mHandle, textBox, row, col)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun getContentObject(row: Int, col: Int): SpenObjectTextBoxNativeBindingRef {
        val ret = ObjectTable_getContentObject(base.mHandle, row, col)
        return ret
    }

    /**
     * Tests by text box reference, not by cell position. The Boolean comes straight from native
     * and is never turned into an exception.
     */
    fun hasContentObject(textBox: SpenObjectTextBoxNativeBindingRef): Boolean {
        val ret = ObjectTable_hasContentObject(base.mHandle, textBox)
        return ret
    }

    /**
     * Each read returns a new list from native, with positions as Int pairs.
     */
    val selectedCellPositions: ArrayList<Pair<Int, Int>>
        get() {
            val ret = ObjectTable_getSelectedCellPositions(base.mHandle)
            return ret
        }

    /**
     * A null list is forwarded to native unchanged. A false result throws like the other setters.
     */
    fun selectCells(indexes: ArrayList<Pair<Int, Int>>?) {
        if (!ObjectTable_selectCells(base.mHandle, indexes)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The getter returns the native value unchecked, while the setter throws when native reports
     * failure. The two heading flags below follow the same pattern.
     */
    var headingBackgroundColor: Int
        get() {
            val ret = ObjectTable_getHeadingBackgroundColor(base.mHandle)
            return ret
        }
        set(color) {
            if (!ObjectTable_setHeadingBackgroundColor(base.mHandle, color)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var headingRowEnabled: Boolean
        get() {
            val ret = ObjectTable_isHeadingRowEnabled(base.mHandle)
            return ret
        }
        set(enabled) {
            if (!ObjectTable_setHeadingRowEnabled(base.mHandle, enabled)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var headingColumnEnabled: Boolean
        get() {
            val ret = ObjectTable_isHeadingColumnEnabled(base.mHandle)
            return ret
        }
        set(enabled) {
            if (!ObjectTable_setHeadingColumnEnabled(base.mHandle, enabled)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * insertRow, insertRowAbove and insertRowBelow each call their own native routine. Kotlin
     * passes index and height through without adjusting either.
     */
    fun insertRow(index: Int, height: Float) {
        if (!ObjectTable_insertRow(base.mHandle, index, height)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun insertRowAbove(index: Int, height: Float) {
        if (!ObjectTable_insertRowAbove(base.mHandle, index, height)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun insertRowBelow(index: Int, height: Float) {
        if (!ObjectTable_insertRowBelow(base.mHandle, index, height)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * A single native call whose index and size are forwarded as given. The Kotlin side does not
     * decide between row and column.
     */
    fun appendRowOrColumn(index: Int, size: Float) {
        if (!ObjectTable_appendRowOrColumn(base.mHandle, index, size)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Returns the native result instead of throwing. A false value is left for the caller to
     * handle.
     */
    fun deleteRow(index: Int): Boolean {
        val ret = ObjectTable_deleteRow(base.mHandle, index)
        return ret
    }

    /**
     * The three column inserts mirror the row inserts: separate native routines, and the index and
     * width are forwarded untouched.
     */
    fun insertColumn(index: Int, width: Float) {
        if (!ObjectTable_insertColumn(base.mHandle, index, width)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun insertColumnAfter(index: Int, width: Float) {
        if (!ObjectTable_insertColumnAfter(base.mHandle, index, width)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun insertColumnBefore(index: Int, width: Float) {
        if (!ObjectTable_insertColumnBefore(base.mHandle, index, width)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Like deleteRow, this reports failure only through the returned Boolean.
     */
    fun deleteColumn(index: Int): Boolean {
        val ret = ObjectTable_deleteColumn(base.mHandle, index)
        return ret
    }

    /**
     * The index-based overload calls ObjectTable_mergeCellIndexs, while the RectF overload below
     * calls ObjectTable_mergeCells. Neither throws on failure.
     */
    fun mergeCells(row1: Int, col1: Int, row2: Int, col2: Int): Boolean {
        val ret = ObjectTable_mergeCellIndexs(base.mHandle, row1, col1, row2, col2)
        return ret
    }

    fun mergeCells(rect: RectF): Boolean {
        val ret = ObjectTable_mergeCells(base.mHandle, rect)
        return ret
    }

    /**
     * Both points are forwarded to native. The Boolean result is returned without raising an
     * error.
     */
    fun splitCells(startPoint: PointF, endPoint: PointF): Boolean {
        val ret = ObjectTable_splitCells(base.mHandle, startPoint, endPoint)
        return ret
    }

    fun setEditable(row: Int, col: Int, editable: Boolean) {
        if (!ObjectTable_setEditable(base.mHandle, row, col, editable)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun isEditable(row: Int, col: Int): Boolean {
        val ret = ObjectTable_isEditable(base.mHandle, row, col)
        return ret
    }

    /**
     * A raw Int option is read and written through native with no Kotlin-side range check. The
     * setter throws on a false result.
     */
    var autoFitOption: Int
    get() {
        val ret = ObjectTable_getAutoFitOption(base.mHandle)
        return ret
    }
    set(option) {
        if (!ObjectTable_setAutoFitOption(base.mHandle, option)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Plain width change. setColumnWidthWithTableAdjustment below calls a different native
     * routine, and Kotlin does no size arithmetic for either one.
     */
    fun setColumnWidth(col: Int, width: Float) {
        if (!ObjectTable_setColumnWidth(base.mHandle, col, width)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun setRowHeight(row: Int, height: Float) {
        if (!ObjectTable_setRowHeight(base.mHandle, row, height)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Separate native routine from setColumnWidth. Any resizing of the rest of the table happens
     * on the native side, not here.
     */
    fun setColumnWidthWithTableAdjustment(col: Int, width: Float) {
        if (!ObjectTable_setColumnWidthWithTableAdjustment(base.mHandle, col, width)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun setRowHeightWithTableAdjustment(row: Int, height: Float) {
        if (!ObjectTable_setRowHeightWithTableAdjustment(base.mHandle, row, height)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The getter is unchecked, and the setter throws when native rejects the height. maxWidth
     * below works the same way.
     */
    var maxHeight: Float
    get() {
        val ret = ObjectTable_getMaxHeight(base.mHandle)
        return ret
    }
    set(height) {
        if (!ObjectTable_setMaxHeight(base.mHandle, height)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    var maxWidth: Float
    get() {
        val ret = ObjectTable_getMaxWidth(base.mHandle)
        return ret
    }
    set(width) {
        if (!ObjectTable_setMaxWidth(base.mHandle, width)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Sets both limits in one native call, instead of the two separate property setters above.
     */
    fun setMaxSize(maxWidth: Float, maxHeight: Float) {
        if (!ObjectTable_setMaxSize(base.mHandle, maxWidth, maxHeight)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun setMinColumnWidth(col: Int, width: Float) {
        if (!ObjectTable_setMinColumnWidth(base.mHandle, col, width)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun setMaxColumnWidth(col: Int, width: Float) {
        if (!ObjectTable_setMaxColumnWidth(base.mHandle, col, width)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The index parameter, named col here and in the native signature, is forwarded unchanged with
     * height. setMinRowHeight below does the same.
     */
    fun setMaxRowHeight(col: Int, height: Float) {
        if (!ObjectTable_setMaxRowHeight(base.mHandle, col, height)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun setMinRowHeight(col: Int, height: Float) {
        if (!ObjectTable_setMinRowHeight(base.mHandle, col, height)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The margin rect is passed to native as given for the cell at (row, col).
     */
    fun setMargin(row: Int, col: Int, marginRect: RectF) {
        if (!ObjectTable_setMargin(base.mHandle, row, col, marginRect)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun getMaxColumnWidth(col: Int): Float {
        val ret = ObjectTable_getMaxColumnWidth(base.mHandle, col)
        return ret
    }

    fun getMaxRowHeight(row: Int): Float {
        val ret = ObjectTable_getMaxRowHeight(base.mHandle, row)
        return ret
    }

    /**
     * The per-column getter uses the two-argument native overload, and the minColumnWidth property
     * uses the one-argument form. Kotlin chooses between them by arity.
     */
    fun getMinColumnWidth(col: Int): Float {
        val ret = ObjectTable_getMinColumnWidth(base.mHandle, col)
        return ret
    }

    /**
     * Calls ObjectTable_getMinRowHeightByIndex. The table-wide minRowHeight property calls
     * ObjectTable_getMinRowHeight instead.
     */
    fun getMinRowHeight(row: Int): Float {
        val ret = ObjectTable_getMinRowHeightByIndex(base.mHandle, row)
        return ret
    }

    fun getMargin(row: Int, col: Int): RectF {
        val ret = ObjectTable_getMargin(base.mHandle, row, col)
        return ret
    }

    val minColumnWidth: Float
        get() {
            val ret = ObjectTable_getMinColumnWidth(base.mHandle)
            return ret
        }

    val minRowHeight: Float
        get() {
            val ret = ObjectTable_getMinRowHeight(base.mHandle)
            return ret
        }

    /**
     * Callers pass the code read right after the failed native call, with no other native call in
     * between. For example, 19 throws SpenAlreadyClosedException with a table-specific message,
     * and 5 goes to SpenError.ThrowUncheckedException(5).
     */
    private fun throwUncheckedException(errorCode: Int) {
        // Error code 19: the owning object has already been closed.
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectTable(owner) is already closed")
        } else {
            SpenError.ThrowUncheckedException(errorCode)
        }
    }

    /**
     * Native entry points. Each takes the handle first, and the Boolean results feed the failure
     * checks in the wrappers above.
     */
    private external fun ObjectTable_init(handle: Int, rect: RectF, rowCount: Int, columnCount: Int): Boolean

    private external fun ObjectTable_init(
        handle: Int,
        position: PointF,
        rowCount: Int,
        columnCount: Int,
        minWidth: Float,
        maxWidth: Float,
        minHeight: Float,
        maxHeight: Float
    ): Boolean

    private external fun ObjectTable_getCell(handle: Int, row: Int, col: Int): SpenTableCellImpl

    private external fun ObjectTable_getRowHeight(handle: Int, row: Int): Float

    private external fun ObjectTable_getColumnWidth(handle: Int, col: Int): Float

    private external fun ObjectTable_getScrollX(handle: Int): Float

    private external fun ObjectTable_getRowsCount(handle: Int): Int

    private external fun ObjectTable_getColumnsCount(handle: Int): Int

    private external fun ObjectTable_getBorderStyles(handle: Int): ArrayList<SpenTableBorderStyleInteropData>

    private external fun ObjectTable_setBorderStyle(handle: Int, style: SpenTableBorderStyleInteropData, borderType: Int): Boolean

    private external fun ObjectTable_setCellBorderStyle(
        handle: Int,
        row: Int,
        col: Int,
        style: SpenTableBorderStyleInteropData,
        borderType: Int
    ): Boolean

    private external fun ObjectTable_getCellBorderPath(handle: Int, row: Int, col: Int): ArrayList<SpenTableBorderPathInteropData>

    private external fun ObjectTable_getBorderPath(handle: Int): ArrayList<SpenTableBorderPathInteropData>

    private external fun ObjectTable_setCellBackgroundColor(handle: Int, row: Int, col: Int, color: Int): Boolean

    private external fun ObjectTable_getCellBackgroundColor(handle: Int, row: Int, col: Int): Int

    private external fun ObjectTable_setCellsBackgroundColor(
        handle: Int,
        row1: Int,
        col1: Int,
        row2: Int,
        col2: Int,
        color: Int
    ): Boolean

    private external fun ObjectTable_setDefaultCellBorderStyle(
        handle: Int,
        style: SpenTableBorderStyleInteropData,
        borderType: Int
    ): Boolean

    private external fun ObjectTable_getDefaultCellBorderStyles(handle: Int): ArrayList<SpenTableBorderStyleInteropData>

    private external fun ObjectTable_setDefaultCellBackgroundColor(handle: Int, color: Int): Boolean

    private external fun ObjectTable_getDefaultCellBackgroundColor(handle: Int): Int

    private external fun ObjectTable_setContentText(handle: Int, textBox: SpenObjectTextBoxNativeBindingRef, row: Int, col: Int): Boolean

    private external fun ObjectTable_getContentObject(handle: Int, row: Int, col: Int): SpenObjectTextBoxNativeBindingRef

    private external fun ObjectTable_hasContentObject(handle: Int, textBox: SpenObjectTextBoxNativeBindingRef): Boolean

    private external fun ObjectTable_getSelectedCellPositions(handle: Int): ArrayList<Pair<Int, Int>>

    private external fun ObjectTable_selectCells(handle: Int, indexes: ArrayList<Pair<Int, Int>>?): Boolean

    private external fun ObjectTable_getHeadingBackgroundColor(handle: Int): Int

    private external fun ObjectTable_setHeadingBackgroundColor(handle: Int, color: Int): Boolean

    private external fun ObjectTable_isHeadingRowEnabled(handle: Int): Boolean

    private external fun ObjectTable_setHeadingRowEnabled(handle: Int, flag: Boolean): Boolean

    private external fun ObjectTable_isHeadingColumnEnabled(handle: Int): Boolean

    private external fun ObjectTable_setHeadingColumnEnabled(handle: Int, flag: Boolean): Boolean

    private external fun ObjectTable_insertRow(handle: Int, index: Int, height: Float): Boolean

    private external fun ObjectTable_insertRowAbove(handle: Int, index: Int, height: Float): Boolean

    private external fun ObjectTable_insertRowBelow(handle: Int, index: Int, height: Float): Boolean

    private external fun ObjectTable_appendRowOrColumn(handle: Int, index: Int, size: Float): Boolean

    private external fun ObjectTable_deleteRow(handle: Int, index: Int): Boolean

    private external fun ObjectTable_insertColumn(handle: Int, index: Int, width: Float): Boolean

    private external fun ObjectTable_insertColumnAfter(handle: Int, index: Int, width: Float): Boolean

    private external fun ObjectTable_insertColumnBefore(handle: Int, index: Int, width: Float): Boolean

    private external fun ObjectTable_deleteColumn(handle: Int, index: Int): Boolean

    private external fun ObjectTable_mergeCells(handle: Int, rect: RectF): Boolean

    private external fun ObjectTable_mergeCellIndexs(handle: Int, row1: Int, col1: Int, row2: Int, col2: Int): Boolean

    private external fun ObjectTable_splitCells(handle: Int, startPoint: PointF, endPoint: PointF): Boolean

    private external fun ObjectTable_setEditable(handle: Int, row: Int, col: Int, editable: Boolean): Boolean

    private external fun ObjectTable_isEditable(handle: Int, row: Int, col: Int): Boolean

    private external fun ObjectTable_getAutoFitOption(handle: Int): Int

    private external fun ObjectTable_setAutoFitOption(handle: Int, option: Int): Boolean

    private external fun ObjectTable_setColumnWidth(handle: Int, col: Int, width: Float): Boolean

    private external fun ObjectTable_setRowHeight(handle: Int, row: Int, height: Float): Boolean

    private external fun ObjectTable_setColumnWidthWithTableAdjustment(handle: Int, col: Int, width: Float): Boolean

    private external fun ObjectTable_setRowHeightWithTableAdjustment(handle: Int, row: Int, height: Float): Boolean

    private external fun ObjectTable_getMaxHeight(handle: Int): Float

    private external fun ObjectTable_setMaxHeight(handle: Int, height: Float): Boolean

    private external fun ObjectTable_getMaxWidth(handle: Int): Float

    private external fun ObjectTable_setMaxWidth(handle: Int, width: Float): Boolean

    private external fun ObjectTable_setMaxSize(handle: Int, maxWidth: Float, maxHeight: Float): Boolean

    private external fun ObjectTable_setMinColumnWidth(handle: Int, col: Int, width: Float): Boolean

    private external fun ObjectTable_setMaxColumnWidth(handle: Int, col: Int, width: Float): Boolean

    private external fun ObjectTable_setMaxRowHeight(handle: Int, col: Int, height: Float): Boolean

    private external fun ObjectTable_setMinRowHeight(handle: Int, col: Int, height: Float): Boolean

    private external fun ObjectTable_setMargin(handle: Int, row: Int, col: Int, marginRect: RectF): Boolean

    private external fun ObjectTable_getMaxColumnWidth(handle: Int, col: Int): Float

    private external fun ObjectTable_getMaxRowHeight(handle: Int, row: Int): Float

    private external fun ObjectTable_getMinColumnWidth(handle: Int, col: Int): Float

    private external fun ObjectTable_getMinRowHeightByIndex(handle: Int, row: Int): Float

    private external fun ObjectTable_getMargin(handle: Int, row: Int, col: Int): RectF

    /**
     * One-argument overload, told apart from the (handle, col) form by arity.
     */
    private external fun ObjectTable_getMinColumnWidth(handle: Int): Float

    private external fun ObjectTable_getMinRowHeight(handle: Int): Float
}
