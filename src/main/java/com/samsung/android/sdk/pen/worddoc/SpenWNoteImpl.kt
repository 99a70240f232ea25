/*
 * Wraps one native note document, addressed by the integer in mHandle, so that each Kotlin member
 * forwards to a private external function with that handle as its first argument. Most wrappers
 * read the native answer and treat false, null or a sentinel such as -1 as failure, then fetch the
 * code from SpenError.getError() and turn it into an exception. Save, load-style and lifecycle
 * calls map their codes to IOException, SpenAlreadyClosedException or
 * SpenBoundFileNotFoundException; the rest go through throwUncheckedException. close and discard
 * set the handle to -1 and drop the context. The companion reaches process-wide native settings
 * that need no handle.
 */
package com.samsung.android.sdk.pen.worddoc

import android.content.Context

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException
import com.samsung.android.sdk.pen.document.SpenBoundFileNotFoundException
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.sdk.pen.document.SpenObjectBase
import com.samsung.android.sdk.pen.document.SpenObjectTextBoxNativeBindingRef
import com.samsung.android.sdk.pen.document.textspan.SpenObjectSpan
import com.samsung.android.sdk.pen.pen.SpenPenUtil

import java.io.IOException
import java.util.ArrayList

/**
 * The no-argument constructor leaves mHandle at 0 and mContext null, and the only values this
 * class itself writes into mHandle are -1, so every member works on whatever handle other code has
 * placed in the public field.
 */
internal class SpenWNoteImpl {
    /**
     * Exposed as a plain JVM field so other classes can read and assign it directly. The value -1
     * marks a released note: close and discard skip their native call when they see it, while
     * finalize and the other wrappers forward it unchanged.
     */
    @JvmField
    var mHandle = 0
    /**
     * Read only by setLastPenInfo and getLastPenInfo, both through !!, so pen info conversions
     * need a context set beforehand; close and discard clear it, after which those conversions
     * raise NullPointerException.
     */
    @JvmField
    var mContext: Context? = null
    /**
     * Read-only view of the same integer held in mHandle; it does not check for -1.
     */
    internal val handle: Int
        get() = mHandle

    // Error codes 10 and 11 are reported as I/O errors, 19 as an already closed note.
    @Throws(IOException::class)
    internal fun close(isCheckOnlyChanged: Boolean) {
        // Guarding on -1 turns a repeated close into a no-op instead of a second native call on a
        // released handle.
        if (mHandle != -1) {
            // The caller's flag goes straight to the native close as its second argument; this
            // wrapper gives it no meaning of its own.
            if (!WNote_close(mHandle, isCheckOnlyChanged)) {
                val errorCode = SpenError.getError()
                if (errorCode == 10 || errorCode == 11) {
                    throw IOException("close : errno($errorCode) " + SpenError.getErrorModule())
                } else if (errorCode == 19) {
                    throw SpenAlreadyClosedException("SpenWNote($this) is already closed. : " + SpenError.getErrorModule())
                } else {
                    // Every code other than 10, 11 and 19 is handed to SpenError's own unchecked
                    // mapping, not to this class's throwUncheckedException.
                    SpenError.ThrowUncheckedException(errorCode)
                }
            }
            // The handle and context are cleared only after the native close reports success; when
            // any branch above throws, both fields keep their old values, so the note is still
            // addressed by the same handle.
            mHandle = -1
            mContext = null
        }
    }

    /**
     * The JvmName keeps the JVM method name plain, since internal members would otherwise get a
     * mangled name; as a no-argument method called finalize it overrides Object.finalize, so the
     * garbage collector may invoke it.
     */
    @Throws(Throwable::class)
    @JvmName("finalize")
    internal fun finalize() {
        // Unlike close, there is no -1 check here: the current handle, including -1 after close or
        // discard, is forwarded as is.
        WNote_finalize(mHandle)
        mHandle = -1
    }

    /**
     * The native changed state; clearChangedFlag resets it without saving.
     */
    internal fun isChanged(): Boolean {
        return WNote_isChanged(mHandle)
    }

    /**
     * Reports the native flag as is, with no error translation.
     */
    internal fun isChangedOnlyThumbnail(): Boolean {
        return WNote_isChangedOnlyThumbnail(mHandle)
    }

    /**
     * Clears the flag that isChanged reports; nothing is written to disk.
     */
    internal fun clearChangedFlag() {
        WNote_clearChangedFlag(mHandle)
    }

    /**
     * Asks the native side instead of testing mHandle, so it gives the native answer even after
     * this object set the handle to -1.
     */
    internal fun isClosed(): Boolean {
        return WNote_isClosed(mHandle)
    }

    internal fun isCorruptedFileInfoFound(): Boolean {
        return WNote_isCorruptedFileInfoFound(mHandle)
    }

    /**
     * A null array is the failure signal and raises through throwUncheckedException; a non-null
     * array, even an empty one, is returned untouched. The same pattern holds for redoAll, undo
     * and redo.
     */
    internal fun undoAll(): Array<SpenHistoryUpdateInfo?>? {
        val result: Array<SpenHistoryUpdateInfo?>? = WNote_undoAll(mHandle)
        if (result == null) {
            // If the error path returns without throwing, the nullable result is still returned,
            // since the declared type allows null.
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    internal fun redoAll(): Array<SpenHistoryUpdateInfo?>? {
        val result: Array<SpenHistoryUpdateInfo?>? = WNote_redoAll(mHandle)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    /**
     * Undoes one step and returns the native update records describing what changed, for callers
     * to refresh their view.
     */
    internal fun undo(): Array<SpenHistoryUpdateInfo?>? {
        val result: Array<SpenHistoryUpdateInfo?>? = WNote_undo(mHandle)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    internal fun redo(): Array<SpenHistoryUpdateInfo?>? {
        val result: Array<SpenHistoryUpdateInfo?>? = WNote_redo(mHandle)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    /**
     * Native call returns nothing, so no failure can be seen from here.
     */
    internal fun clearHistory() {
        WNote_clearHistory(mHandle)
    }

    /**
     * Plain native integer; its meaning is defined on the native side and no sentinel is checked.
     */
    internal val undoStatus: Int
        get() = WNote_getUndoStatus(mHandle)

    internal val redoStatus: Int
        get() = WNote_getRedoStatus(mHandle)

    internal fun isUndoHeavy(): Boolean {
        return WNote_isUndoHeavy(mHandle)
    }

    internal fun isRedoHeavy(): Boolean {
        return WNote_isRedoHeavy(mHandle)
    }

    /**
     * isUndoable and isRedoable return the native Boolean directly and never throw from this
     * layer.
     */
    internal fun isUndoable(): Boolean {
        return WNote_isUndoable(mHandle)
    }

    internal fun isRedoable(): Boolean {
        return WNote_isRedoable(mHandle)
    }

    /**
     * Same as calling beginHistoryGroup(null). The result is returned to the caller rather than
     * checked, unlike commitHistory, which throws on false.
     */
    internal fun beginHistoryGroup(): Boolean {
        return WNote_beginHistoryGroup(mHandle, null)
    }

    internal fun beginHistoryGroup(tag: String?): Boolean {
        return WNote_beginHistoryGroup(mHandle, tag)
    }

    /**
     * Returns the native Boolean; a false here raises nothing.
     */
    internal fun endHistoryGroup(): Boolean {
        return WNote_endHistoryGroup(mHandle)
    }

    /**
     * Failure is only signalled by false, after which the stored error code selects the exception.
     */
    internal fun commitHistory() {
        val ret: Boolean = WNote_commitHistory(mHandle)
        if (ret == false) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Reports whether a history group opened by beginHistoryGroup is still active on the native
     * side.
     */
    internal fun isGroupingHistory(): Boolean {
        return WNote_isGroupingHistory(mHandle)
    }

    /**
     * The native setter returns Unit, so an out-of-range limit cannot be detected here.
     */
    internal fun setUndoLimit(limit: Int) {
        WNote_setUndoLimit(mHandle, limit)
    }

    internal fun getUndoLimit(): Int {
        return WNote_getUndoLimit(mHandle)
    }

    /**
     * The native Boolean is handed back rather than converted into an exception.
     */
    internal fun setTimeLimitForUndoRedo(timeLimit: Long): Boolean {
        return WNote_setTimeLimitForUndoRedo(mHandle, timeLimit)
    }

    internal fun getTimeLimitForUndoRedo(): Long {
        return WNote_getTimeLimitForUndoRedo(mHandle)
    }

    /**
     * isEditingByCoedit and setEditingByCoedit are plain forwards; the setter's native call
     * returns nothing.
     */
    internal fun isEditingByCoedit(): Boolean {
        return WNote_isEditingByCoedit(mHandle)
    }

    internal fun setEditingByCoedit(isEditing: Boolean) {
        WNote_setEditingByCoedit(mHandle, isEditing)
    }

    /**
     * Raises on false; the matching getter below reads the value without any error check.
     */
    internal fun setTapeVisibility(isVisible: Boolean) {
        val ret: Boolean = WNote_setTapeVisibility(mHandle, isVisible)
        if (ret == false) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal val tapeVisibility: Boolean
        get() = WNote_getTapeVisibility(mHandle)

    /**
     * Raises through throwUncheckedException when the native call returns false.
     */
    internal fun initializeCoeditData() {
        if (!WNote_initializeCoeditData(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Raw native integer, with no sentinel check.
     */
    internal fun getCoeditXmlDataWeight(): Int {
        return WNote_getCoeditXmlDataWeight(mHandle)
    }

    /**
     * Raw native index; no -1 check is applied, unlike getOrientation.
     */
    internal val lastEditedPageIndex: Int
        get() = WNote_getLastEditedPageIndex(mHandle)

    internal fun getStrokeGroupSize(): Int {
        return WNote_getStrokeGroupSize(mHandle)
    }

    /**
     * A false from the native setter raises; the value itself is not validated in Kotlin.
     */
    internal fun setStrokeGroupSize(strokeCount: Int) {
        if (!WNote_setStrokeGroupSize(mHandle, strokeCount)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal val lastRecognizedDataModifiedTime: Long
        get() = WNote_getLastRecognizedDataModifiedTime(mHandle)

    /**
     * Raw count from the native side; no failure value is checked.
     */
    internal val pageCount: Int
        get() = WNote_getPageCount(mHandle)

    /**
     * Any negative index counts as failure, so -1 and -2 both raise, while 0 is a valid first
     * page.
     */
    internal fun getPageIndex(page: SpenWPageNativeBindingRef?): Int {
        val result: Int = WNote_getPageIndex(mHandle, page)
        if (result < 0) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    /**
     * Only exactly -1 counts as failure here; another negative value would be returned as an
     * index, unlike getPageIndex.
     */
    internal fun getPageIndexById(pageId: String): Int {
        val result: Int = WNote_getPageIndexById(mHandle, pageId)
        if (result == -1) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    /**
     * Each read makes a fresh native call, so holding the list does not track later page changes.
     */
    internal val pageList: ArrayList<out SpenWPageNativeBindingRef?>
        get() {
            val result: ArrayList<out SpenWPageNativeBindingRef?>? = WNote_getPageList(mHandle)
            if (result == null) {
                throwUncheckedException(SpenError.getError())
            }
            // The !! relies on the error branch having thrown; a null that got past it would raise
            // NullPointerException here.
            return result!!
        }

    /**
     * The index is not range-checked in Kotlin; an out-of-range index surfaces as a null from
     * native and then as the mapped exception.
     */
    internal fun getPage(index: Int): SpenWPageNativeBindingRef {
        val result: SpenWPageNativeBindingRef? = WNote_getPage(mHandle, index)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * Reverse of getPageIndexById: page id for a position, raising on null.
     */
    internal fun getPageIdByIndex(index: Int): String {
        val result: String? = WNote_getPageIdByIndex(mHandle, index)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * Appends through a separate native entry point from the history-aware overloads below.
     */
    internal fun appendPage(): SpenWPageNativeBindingRef {
        val result: SpenWPageNativeBindingRef? = WNote_appendPage1(mHandle)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * Passes false for the history flag, so this overload behaves like appendPage(referenceId,
     * position, false).
     */
    internal fun appendPage(referenceId: Int, position: Int): SpenWPageNativeBindingRef {
        val result: SpenWPageNativeBindingRef? = WNote_appendPageWithHistory(mHandle, referenceId, position, false)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * Insert with only an index; the three-argument overload also passes referenceId and position.
     */
    internal fun insertPage(index: Int): SpenWPageNativeBindingRef {
        val result: SpenWPageNativeBindingRef? = WNote_insertPage1(mHandle, index)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    internal fun insertPage(index: Int, referenceId: Int, position: Int): SpenWPageNativeBindingRef {
        val result: SpenWPageNativeBindingRef? = WNote_insertPage2(mHandle, index, referenceId, position)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * Removal by index; a false result raises through throwUncheckedException.
     */
    internal fun removePage(index: Int) {
        val ret: Boolean = WNote_removePage(mHandle, index)
        if (ret == false) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The list is passed through unchanged, including null, and the native side decides whether
     * that is valid.
     */
    internal fun removePageList(pages: ArrayList<out SpenWPageNativeBindingRef?>?) {
        if (!WNote_removePageList(mHandle, pages)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun copyPage(page: SpenWPageNativeBindingRef?, destIndex: Int): SpenWPageNativeBindingRef {
        // A null page raises IllegalArgumentException before any native call, whereas
        // movePageIndex forwards a null page as is.
        requireNotNull(page)
        val result: SpenWPageNativeBindingRef? = WNote_copyPage(mHandle, page, destIndex)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    internal fun movePageIndex(page: SpenWPageNativeBindingRef?, index: Int) {
        if (!WNote_movePageIndex(mHandle, page, index)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Moves several pages given by their source indices to one destination index in a single
     * native call.
     */
    internal fun movePageIndex(srcPageIndexList: IntArray, index: Int) {
        if (!WNote_movePageIndex2(mHandle, srcPageIndexList, index)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The two integers go to the native parameters orientationMode and lastPageIndex, in that
     * order.
     */
    internal fun changeOrientation(changeOption: Int, setChangeResult: Int) {
        if (!WNote_changeOrientation(mHandle, changeOption, setChangeResult)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * -1 is the failure sentinel; any other value, including other negatives, is returned.
     */
    internal fun getOrientation(): Int {
        val result: Int = WNote_getOrientation(mHandle)
        if (result == -1) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    /**
     * Paired with the pageMode getter below, which uses the same -1 failure sentinel.
     */
    internal fun changePageMode(pageMode: Int) {
        if (!WNote_changePageMode(mHandle, pageMode)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal val pageMode: Int
        get() {
            val result: Int = WNote_getPageMode(mHandle)
            if (result == -1) {
                throwUncheckedException(SpenError.getError())
            }
            return result
        }

    /**
     * Applies the color to the whole note by first reading pageList, so a failure to read the page
     * list raises before any color is set.
     */
    internal fun setBackgroundColor(nColor: Int, addToUndoList: Boolean) {
        setBackgroundColor(pageList, nColor, addToUndoList)
    }

    /**
     * Colors only the given pages; the undo flag is forwarded as is.
     */
    internal fun setBackgroundColor(pages: ArrayList<out SpenWPageNativeBindingRef?>?, nColor: Int, addToUndoList: Boolean) {
        if (!WNote_setBackgroundColor(mHandle, pages, nColor, addToUndoList)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Raises on false; isBackgroundColorInverted reads the resulting state.
     */
    internal fun invertBackgroundColor(addToUndoList: Boolean) {
        if (!WNote_invertBackgroundColor(mHandle, addToUndoList)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun isBackgroundColorInverted(): Boolean {
        return WNote_isBackgroundColorInverted(mHandle)
    }

    /**
     * Checked variant: -1 raises. nativeGetDocumentType calls the same native function but returns
     * -1 unchanged.
     */
    internal fun getDocumentType(): Int {
        val docType: Int = WNote_getDocumentType(mHandle)
        if (docType == -1) {
            throwUncheckedException(SpenError.getError())
        }
        return docType
    }

    /**
     * Raises on false; no range check on the type value in Kotlin.
     */
    internal fun setDocumentType(docType: Int) {
        if (!WNote_setDocumentType(mHandle, docType)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Raw total from native with no type mask, unlike the body and page counts.
     */
    internal fun getAllObjectCount(): Int {
        return WNote_getAllObjectCount(mHandle)
    }

    // 16777215 (0xFFFFFF) is the default object type mask
    internal fun getBodyObjectCount(): Int {
        return getBodyObjectCount(16777215)
    }

    internal fun getBodyObjectCount(flag: Int): Int {
        return WNote_getBodyObjectCount(mHandle, flag)
    }

    internal fun getPageObjectCount(): Int {
        // Uses the same default mask as getBodyObjectCount, so both defaults count the same object
        // types.
        return getPageObjectCount(16777215)
    }

    internal fun getPageObjectCount(flag: Int): Int {
        return WNote_getPageObjectCount(mHandle, flag)
    }

    /**
     * Returns the native list as is; null is passed through without raising.
     */
    internal fun getSelectedObject(): ArrayList<SpenObjectBase?>? {
        return WNote_getSelectedObject(mHandle)
    }

    /**
     * Removes every object span in one call; removeObjectSpan below removes a single one.
     */
    internal fun clearObjectSpan() {
        val ret: Boolean = WNote_clearObjectSpan(mHandle)
        if (ret == false) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun removeObjectSpan(spanObject: SpenObjectSpan?) {
        val ret: Boolean = WNote_removeObjectSpan(mHandle, spanObject)
        if (ret == false) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Raw native size with no error check.
     */
    internal fun getBoundFilesSize(): Int {
        return WNote_getBoundFilesSize(mHandle)
    }

    /**
     * A false result raises; the path is not checked in Kotlin.
     */
    internal fun detachFile(path: String?) {
        val ret: Boolean = WNote_detachFile(mHandle, path)
        if (ret == false) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Null means failure and raises; a non-null path string is returned.
     */
    internal fun getAttachedFile(path: String?): String {
        val result: String? = WNote_getAttachedFile(mHandle, path)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * Query only; never throws from this layer.
     */
    internal fun hasAttachedFile(path: String?): Boolean {
        return WNote_hasAttachedFile(mHandle, path)
    }

    internal fun setLastPenInfo(penInfo: SpenSettingUIPenInfo?) {
        // A null pen info skips the size conversion but is still forwarded to the native setter,
        // which decides whether null is accepted.
        if (penInfo != null) {
            if (penInfo.isDpSize) {
                // Dp sizing needs the context, so this branch requires mContext to be set; after
                // close or discard the !! raises.
                penInfo.size = SpenPenUtil.convertSizeLevelToDpSize(mContext!!, penInfo.name, penInfo.sizeLevel)
            } else {
                // Pixel sizing reads width and height, each a separate native call, together with
                // the canvas mode stored on the pen info.
                penInfo.size = SpenPenUtil.convertSizeLevelToPxSize(penInfo.name, penInfo.sizeLevel, width, height, penInfo.penSizeCanvasMode)
            }
        }
        // The native side receives the pen info with size already recomputed from its size level,
        // so the stored size matches this note's dimensions.
        if (!WNote_setLastPenInfo(mHandle, penInfo)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getLastPenInfo(): SpenSettingUIPenInfo? {
        var penInfo: SpenSettingUIPenInfo? = WNote_getLastPenInfo(mHandle)
        if (penInfo != null) {
            // Reverse of setLastPenInfo: only the stored size is trusted, and sizeLevel is
            // recomputed from it with the note's current width and height before returning.
            penInfo.sizeLevel = SpenPenUtil.convertSizeToSizeLevel(mContext!!, penInfo.name, penInfo.size, width, height)
        }
        return penInfo
    }

    /**
     * The created and modified display times are set and read with plain forwards; setters return
     * the native Boolean instead of raising.
     */
    internal fun setDisplayCreatedTime(time: Long): Boolean {
        return WNote_setDisplayCreatedTime(mHandle, time)
    }

    internal fun getDisplayCreatedTime(): Long {
        return WNote_getDisplayCreatedTime(mHandle)
    }

    internal fun setDisplayModifiedTime(time: Long): Boolean {
        return WNote_setDisplayModifiedTime(mHandle, time)
    }

    internal fun getDisplayModifiedTime(): Long {
        return WNote_getDisplayModifiedTime(mHandle)
    }

    /**
     * Raises on false; getServerCheckPoint reads it back with no check.
     */
    internal fun setServerCheckPoint(value: Long) {
        if (!WNote_setServerCheckPoint(mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getServerCheckPoint(): Long {
        return WNote_getServerCheckPoint(mHandle)
    }

    /**
     * The string is passed as the native json parameter; its content is not checked in Kotlin.
     */
    internal fun setAppCustomData(customData: String) {
        if (!WNote_setAppCustomData(mHandle, customData)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Returns null as is when the native side has nothing.
     */
    internal fun getAppCustomData(): String? {
        return WNote_getAppCustomData(mHandle)
    }

    /**
     * title and bodyText are nullable forwards; a null result raises nothing here.
     */
    internal val title: SpenObjectTextBoxNativeBindingRef?
        get() = WNote_getTitle(mHandle)
    internal val bodyText: SpenObjectTextBoxNativeBindingRef?
        get() = WNote_getBodyText(mHandle)
    /**
     * Read live on each access; the pen size conversions above depend on these values.
     */
    internal val height: Int
        get() = WNote_getHeight(mHandle)
    internal val width: Int
        get() = WNote_getWidth(mHandle)

    /**
     * Creates an empty wrapper; no native object exists until a construct call and a handle are
     * supplied.
     */
    constructor() {}

    /**
     * Forwards the current mHandle with the creation settings and returns the native integer
     * untouched; nothing here stores that result into mHandle.
     */
    internal fun nativeConstructNew(cacheDirPath: String, filepath: String?, canvasWidth: Int, canvasHeight: Int,
                                    documentType: Int, useCanvasImage: Boolean): Int {
        return WNote_constructNew(mHandle, cacheDirPath, filepath, canvasWidth, canvasHeight, documentType, useCanvasImage)
    }

    /**
     * Same shape as nativeConstructNew for loading an existing file; the integer result is
     * returned unchanged.
     */
    internal fun nativeConstructLoad(cacheDirPath: String, filepath: String, mode: Int, documentType: Int,
                                     anonymous: Boolean, caused: Boolean, compatible: Boolean): Int {
        return WNote_constructLoad(mHandle, cacheDirPath, filepath, mode, documentType, anonymous, caused, compatible)
    }

    /**
     * Returns the native result directly with no error mapping.
     */
    internal fun nativeInitCoedit(cacheDirPath: String, filepath: String): Int {
        return WNote_init_coedit(mHandle, cacheDirPath, filepath)
    }

    internal fun nativeGetDocumentType(): Int {
        return WNote_getDocumentType(mHandle)
    }

    /**
     * Raw forms of the save calls: they return the native Boolean with no error translation,
     * whereas saveAsDirectory and saveAsFile convert failure into exceptions.
     */
    internal fun nativeSaveAsDirectory(dir: String?): Boolean {
        return WNote_saveAsDirectory(mHandle, dir)
    }

    internal fun nativeSaveAsFile(filepath: String?): Boolean {
        return WNote_saveAsFile(mHandle, filepath)
    }

    /**
     * Raises on false; getFixedBackgroundTheme treats -1 as failure.
     */
    internal fun setFixedBackgroundTheme(theme: Int) {
        if (!WNote_setFixedBackgroundTheme(mHandle, theme)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getFixedBackgroundTheme(): Int {
        val theme: Int = WNote_getFixedBackgroundTheme(mHandle)
        if (theme == -1) {
            throwUncheckedException(SpenError.getError())
        }
        return theme
    }

    /**
     * The string goes to the native fontPath parameter; failure raises.
     */
    internal fun setFixedFont(font: String) {
        if (!WNote_setFixedFont(mHandle, font)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Nullable forward with no error check, unlike the theme and text direction getters.
     */
    internal val fixedFont: String?
        get() = WNote_getFixedFont(mHandle)

    internal fun setFixedTextDirection(textDirection: Int) {
        if (!WNote_setFixedTextDirection(mHandle, textDirection)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * -1 is the failure sentinel here, as with getFixedBackgroundTheme.
     */
    internal val fixedTextDirection: Int
        get() {
            val textDirection: Int = WNote_getFixedTextDirection(mHandle)
            if (textDirection == -1) {
                throwUncheckedException(SpenError.getError())
            }
            return textDirection
        }

    // Error code 24 means a bound file could not be found.
    @Throws(IOException::class, SpenBoundFileNotFoundException::class)
    internal fun saveAsFile(filepath: String?) {
        // A null path raises IllegalArgumentException before the native save; the two-argument
        // saveAsFile does no such check.
        requireNotNull(filepath)
        // Same checked-exception mapping as close, plus code 24 reported as
        // SpenBoundFileNotFoundException.
        if (!WNote_saveAsFile(mHandle, filepath)) {
            val errorCode = SpenError.getError()
            if (errorCode == 10 || errorCode == 11) {
                throw IOException("saveAsFile : errno($errorCode) " + SpenError.getErrorModule())
            } else if (errorCode == 19) {
                throw SpenAlreadyClosedException("SpenWNote($this) is already closed. : " + SpenError.getErrorModule())
            } else if (errorCode == 24) {
                throw SpenBoundFileNotFoundException("E_BOUND_FILE_NOT_FOUND : Can not find bound file.: " + SpenError.getErrorModule())
            } else {
                SpenError.ThrowUncheckedException(errorCode)
            }
        }
    }

    /**
     * No null check on dir, unlike saveAsFile; null is handed to the native save.
     */
    @Throws(IOException::class, SpenBoundFileNotFoundException::class)
    internal fun saveAsDirectory(dir: String?) {
        if (!WNote_saveAsDirectory(mHandle, dir)) {
            val errorCode = SpenError.getError()
            if (errorCode == 10 || errorCode == 11) {
                throw IOException("saveAsDirectory : errno($errorCode) " + SpenError.getErrorModule())
            } else if (errorCode == 19) {
                throw SpenAlreadyClosedException("SpenWNote($this) is already closed. : " + SpenError.getErrorModule())
            } else if (errorCode == 24) {
                throw SpenBoundFileNotFoundException("E_BOUND_FILE_NOT_FOUND : Can not find bound file.: " + SpenError.getErrorModule())
            } else {
                SpenError.ThrowUncheckedException(errorCode)
            }
        }
    }

    @Throws(IOException::class)
    internal fun reload() {
        // Only 10 and 11 become IOException here; 19 goes through throwUncheckedException, whose
        // message lacks the module text, and 24 gets no special exception.
        if (!WNote_reload(mHandle)) {
            val errorCode = SpenError.getError()
            if (errorCode == 10 || errorCode == 11) {
                throw IOException("reload : errno($errorCode) " + SpenError.getErrorModule())
            } else {
                throwUncheckedException(errorCode)
            }
        }
    }

    @Throws(IOException::class)
    internal fun discard() {
        // Like close, a -1 handle makes this a no-op, and the fields are reset only after the
        // native call succeeds.
        if (mHandle != -1) {
            if (!WNote_discard(mHandle)) {
                val errorCode = SpenError.getError()
                if (errorCode == 10 || errorCode == 11) {
                    throw IOException("discard : errno($errorCode) " + SpenError.getErrorModule())
                } else if (errorCode == 19) {
                    throw SpenAlreadyClosedException("SpenWNote($this) is already closed. : " + SpenError.getErrorModule())
                } else {
                    SpenError.ThrowUncheckedException(errorCode)
                }
            }
            mHandle = -1
            mContext = null
        }
    }

    /**
     * Same error mapping as the save calls; withSnapshot is forwarded without interpretation.
     */
    @Throws(IOException::class, SpenBoundFileNotFoundException::class)
    internal fun snapSave(withSnapshot: Boolean) {
        if (!WNote_snapSave(mHandle, withSnapshot)) {
            val errorCode = SpenError.getError()
            if (errorCode == 10 || errorCode == 11) {
                throw IOException("snapSave : errno($errorCode) " + SpenError.getErrorModule())
            } else if (errorCode == 19) {
                throw SpenAlreadyClosedException("SpenWNote($this) is already closed.: " + SpenError.getErrorModule())
            } else if (errorCode == 24) {
                throw SpenBoundFileNotFoundException("E_BOUND_FILE_NOT_FOUND : Can not find bound file. : " + SpenError.getErrorModule())
            } else {
                SpenError.ThrowUncheckedException(errorCode)
            }
        }
    }

    @Throws(IOException::class, SpenBoundFileNotFoundException::class)
    internal fun quickSave(filepath: String?) {
        // A null path raises IllegalArgumentException first; the two-argument quickSave forwards
        // null instead.
        requireNotNull(filepath)
        if (!WNote_quickSave(mHandle, filepath)) {
            val errorCode: Int = SpenError.getError()
            if (errorCode == 10 || errorCode == 11) {
                throw IOException("quickSave : errno($errorCode) " + SpenError.getErrorModule())
            } else if (errorCode == 19) {
                throw SpenAlreadyClosedException("SpenWNote($this) is already closed.: " + SpenError.getErrorModule())
            } else if (errorCode == 24) {
                throw SpenBoundFileNotFoundException("E_BOUND_FILE_NOT_FOUND : Can not find bound file. : " + SpenError.getErrorModule())
            } else {
                SpenError.ThrowUncheckedException(errorCode)
            }
        }
    }

    /**
     * Compares this note's handle with another raw handle on the native side rather than comparing
     * integers in Kotlin.
     */
    internal fun isSame(handle: Int): Boolean {
        return WNote_isSame(mHandle, handle)
    }

    internal fun setOwnerId(ownerId: String?) {
        // The native setter takes a non-null String, so a null ownerId raises NullPointerException
        // here before any native call.
        if (!WNote_setOwnerId(mHandle, ownerId!!)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getOwnerId(): String? {
        // Null means failure and raises; the declared return stays nullable.
        val result: String? = WNote_getOwnerId(mHandle)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    /**
     * Version queries forward the native integer with no error check.
     */
    internal fun getMinUnknownVersion(): Int {
        return WNote_getMinUnknownVersion(mHandle)
    }

    internal fun getEditableFormatVersion(): Int {
        return WNote_getEditableFormatVersion(mHandle)
    }

    internal fun getFormatVersion(): Int {
        return WNote_getFormatVersion(mHandle)
    }

    /**
     * Read is a plain forward; the setter below raises on false.
     */
    internal fun isPDFReaderMode(): Boolean {
        return WNote_isPDFReaderMode(mHandle)
    }

    internal fun setPDFReaderMode(value: Boolean) {
        if (!WNote_setPDFReaderMode(mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * hasPdfObject and hasAllContentFiles return native Booleans as is.
     */
    internal fun hasPdfObject(): Boolean {
        return WNote_hasPdfObject(mHandle)
    }

    internal fun hasAllContentFiles(): Boolean {
        return WNote_hasAllContentFiles(mHandle)
    }

    /**
     * Two separate native flags; neither wrapper throws.
     */
    internal fun isCoediting(): Boolean {
        return WNote_isCoediting(mHandle)
    }

    internal fun isCoeditMode(): Boolean {
        return WNote_isCoeditMode(mHandle)
    }

    /**
     * The four page default setters share one pattern: the value is forwarded unchecked and a
     * false result raises.
     */
    internal fun setPageDefaultWidth(width: Int) {
        if (!WNote_setPageDefaultWidth(mHandle, width)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setPageDefaultHeight(height: Int) {
        if (!WNote_setPageDefaultHeight(mHandle, height)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setPageHorizontalPadding(padding: Int) {
        if (!WNote_setPageHorizontalPadding(mHandle, padding)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setPageVerticalPadding(padding: Int) {
        if (!WNote_setPageVerticalPadding(mHandle, padding)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Null is forwarded; a false result raises.
     */
    internal fun setTextSummarization(textSummarization: String?) {
        if (!WNote_setTextSummarization(mHandle, textSummarization)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getTextSummarization(): String? {
        return WNote_getTextSummarization(mHandle)
    }

    /**
     * Plain native reads with no error check, mirroring the setters above.
     */
    internal val pageDefaultHeight: Int
        get() = WNote_getPageDefaultHeight(mHandle)

    internal val pageDefaultWidth: Int
        get() = WNote_getPageDefaultWidth(mHandle)

    internal val pageHorizontalPadding: Int
        get() = WNote_getPageHorizontalPadding(mHandle)

    internal val pageVerticalPadding: Int
        get() = WNote_getPageVerticalPadding(mHandle)

    /**
     * Directory paths returned as is; null is passed through.
     */
    internal fun getInternalDirectory(): String? {
        return WNote_getInternalDirectory(mHandle)
    }

    internal fun getInternalTempDirectory(): String? {
        return WNote_getInternalTempDirectory(mHandle)
    }

    /**
     * Query only, forwarded as is.
     */
    internal fun hasSnapSavedData(): Boolean {
        return WNote_hasSnapSavedData(mHandle)
    }

    /**
     * Returns the native Boolean; failure raises nothing.
     */
    internal fun setObjectDefaultFlowLayoutType(type: Int): Boolean {
        return WNote_setObjectDefaultFlowLayoutType(mHandle, type)
    }

    /**
     * The four margin getters and the layout size getters are plain native reads with no sentinel
     * check.
     */
    internal fun getPageLayoutMarginLeft(): Int {
        return WNote_getPageLayoutMarginLeft(mHandle)
    }

    internal fun getPageLayoutMarginRight(): Int {
        return WNote_getPageLayoutMarginRight(mHandle)
    }

    internal fun getPageLayoutMarginTop(): Int {
        return WNote_getPageLayoutMarginTop(mHandle)
    }

    internal fun getPageLayoutMarginBottom(): Int {
        return WNote_getPageLayoutMarginBottom(mHandle)
    }

    internal val pageLayoutWidth: Int
        get() = WNote_getPageLayoutWidth(mHandle)

    internal val pageLayoutHeight: Int
        get() = WNote_getPageLayoutHeight(mHandle)

    /**
     * Raw count, separate from getBoundFilesSize.
     */
    internal fun getAttachedFileCount(): Int {
        return WNote_getAttachedFileCount(mHandle)
    }

    /**
     * The mask is forwarded unchanged; a null list is returned as is.
     */
    internal fun getBodyObjectList(objectTypeMask: Int): ArrayList<SpenObjectBase?>? {
        return WNote_getBodyObjectList(mHandle, objectTypeMask)
    }

    /**
     * Raises on false; getBodyTextFontSizeDelta reads it back.
     */
    internal fun setBodyTextFontSizeDelta(pt: Int) {
        val ret: Boolean = WNote_setBodyTextFontSizeDelta(mHandle, pt)
        if (ret == false) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getBodyTextFontSizeDelta(): Int {
        return WNote_getBodyTextFontSizeDelta(mHandle)
    }

    /**
     * Raw native float, no check.
     */
    internal fun getDocumentDensity(): Float {
        return WNote_getDocumentDensity(mHandle)
    }

    internal fun throwUncheckedException(errorCode: Int) {
        // Code 19 becomes SpenAlreadyClosedException here with a shorter message than the save and
        // close paths, which append SpenError.getErrorModule().
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenWNote($this) is already closed")
        } else {
            // Every other code, including 10, 11 and 24, is left to SpenError's unchecked mapping,
            // so callers of this helper never see the checked exceptions.
            SpenError.ThrowUncheckedException(errorCode)
        }
    }

    /**
     * Counterpart of removeObjectSpan; a false result raises.
     */
    internal fun appendObjectSpan(spanObject: SpenObjectSpan?) {
        if (!WNote_appendObjectSpan(mHandle, spanObject)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Voice data is keyed by the integer timestamp; getVoiceData and removeVoiceData use the same
     * key.
     */
    internal fun insertVoiceData(timestamp: Int, voicePath: SpenVoiceDataCallbackTarget?) {
        val result: Boolean = WNote_insertVoiceData(mHandle, timestamp, voicePath)
        if (result == false) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * A missing entry comes back null from native and raises; a found one is returned non-null.
     */
    internal fun getVoiceData(timestamp: Int): SpenVoiceDataCallbackTarget {
        val result: SpenVoiceDataCallbackTarget? = WNote_getVoiceData(mHandle, timestamp)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * Returns every stored voice entry; null is passed through.
     */
    internal fun getVoiceDataList(): ArrayList<SpenVoiceDataCallbackTarget?>? {
        return WNote_getAllVoiceData(mHandle)
    }

    internal fun hasObject(objectType: Int): Boolean {
        // Accepts 0 to 24 inclusive: 24 reaches native, while 25 or -1 raises
        // IllegalArgumentException without a native call.
        if (objectType < 0 || objectType >= 25) {
            throw IllegalArgumentException("E_INVALID_ARG")
        }
        return WNote_hasObject(mHandle, objectType)
    }

    internal fun hasBodyObject(objectType: Int): Boolean {
        // Same 0 to 24 range check as hasObject.
        if (objectType < 0 || objectType >= 25) {
            throw IllegalArgumentException("E_INVALID_ARG")
        }
        return WNote_hasBodyObject(mHandle, objectType)
    }

    /**
     * No range check here, unlike hasObject; the value goes to native objectTypes and the integer
     * result is returned raw.
     */
    internal fun hasObjects(objectType: Int): Int {
        return WNote_hasObjects(mHandle, objectType)
    }

    internal fun hasBodyObjects(objectTypes: Int): Int {
        return WNote_hasBodyObjects(mHandle, objectTypes)
    }

    /**
     * Each listener kind has a register and deregister pair that forwards the binding reference
     * and raises when native returns false.
     */
    internal fun deregisterHistoryEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_deregisterHistoryEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun registerHistoryEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_registerHistoryEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun deregisterObjectEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_deregisterObjectEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun registerObjectEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_registerObjectEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun deregisterPageEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_deregisterPageEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun registerPageEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_registerPageEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun deregisterCursorEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_deregisterCursorEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Takes a non-null listener, unlike the other register and deregister methods, which accept
     * null.
     */
    internal fun registerCursorEventListener(listener: SpenWNoteEventListenerNativeBindingRef) {
        if (!WNote_registerCursorEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun deregisterTextEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_deregisterTextEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun registerTextEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_registerTextEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun deregisterVoiceDataEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_deregisterVoiceDataEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun registerVoiceDataEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_registerVoiceDataEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun deregisterObjectIndexMovedEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_deregisterObjectIndexMovedEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun registerObjectIndexMovedEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_registerObjectIndexMovedEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun registerObjectSelectedEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_registerObjectSelectedEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun deregisterObjectSelectedEventListener(listener: SpenWNoteEventListenerNativeBindingRef?) {
        if (!WNote_deregisterObjectSelectedEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * A null object returns false with no native call; otherwise the object's runtimeHandle, not
     * the object, is sent.
     */
    internal fun isObjectInUndo(base: SpenObjectBase?): Boolean {
        var result = false
        if (base != null) {
            val handle = base.runtimeHandle
            result = WNote_isObjectInUndo(mHandle, handle)
        }
        return result
    }

    /**
     * Same null handling and handle lookup as isObjectInUndo.
     */
    internal fun isObjectInRedo(base: SpenObjectBase?): Boolean {
        var result = false
        if (base != null) {
            val handle = base.runtimeHandle
            result = WNote_isObjectInRedo(mHandle, handle)
        }
        return result
    }

    /**
     * Custom object register and deregister both require a non-null listener in Kotlin.
     */
    internal fun registerCustomObjectEventListener(listener: SpenWNoteEventListenerNativeBindingRef) {
        if (!WNote_registerCustomObjectEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun deregisterCustomObjectEventListener(listener: SpenWNoteEventListenerNativeBindingRef) {
        if (!WNote_deregisterCustomObjectEventListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The span type is forwarded and the raw integer result is returned.
     */
    internal fun hasHyperTextSpan(spanType: Int): Int {
        return WNote_hasHyperTextSpan(mHandle, spanType)
    }

    internal fun hasCustomObject(): Boolean {
        return WNote_hasCustomObject(mHandle)
    }

    /**
     * Fills the shared native call with null extra text, -1 for the chunk resource id and no pdf
     * data; note thumbnailOption is this overload's third parameter but travels after the chunk
     * id.
     */
    internal fun appendPageList(records: IntArray?, startIndex: Int, thumbnailOption: Int, appendOption: Int,
                                separateText: String?): ArrayList<out SpenWPageNativeBindingRef?> {

        val result: ArrayList<out SpenWPageNativeBindingRef?>? = WNote_appendPageListWithProperties(mHandle, records, startIndex, appendOption, separateText, null,
                -1, thumbnailOption, null)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * Passes null extra text together with the caller's chunk resource id.
     */
    internal fun appendPageList(records: IntArray?, startIndex: Int, appendOption: Int, separateText: String?,
                                pageChunkResId: Int, thumbnailOption: Int, pagePdfDataArr: ArrayList<SpenWPagePdfDataNativeBindingRef?>?): ArrayList<out SpenWPageNativeBindingRef?> {

        val result: ArrayList<out SpenWPageNativeBindingRef?>? = WNote_appendPageListWithProperties(mHandle, records, startIndex, appendOption, separateText, null,
                pageChunkResId,
                thumbnailOption, pagePdfDataArr)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * Passes the caller's extra text with -1 for the chunk resource id, so chunk and extra text
     * are never both supplied by these overloads.
     */
    internal fun appendPageList(records: IntArray?, startIndex: Int, appendOption: Int, separateText: String?,
                                extraText: String?, thumbnailOption: Int, pagePdfDataArr: ArrayList<SpenWPagePdfDataNativeBindingRef?>?): ArrayList<out SpenWPageNativeBindingRef?> {

        val result: ArrayList<out SpenWPageNativeBindingRef?>? = WNote_appendPageListWithProperties(mHandle, records, startIndex, appendOption, separateText, extraText,
                -1,
                thumbnailOption, pagePdfDataArr)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * Same mapping as saveAsDirectory but through the native variant that also takes the flag.
     */
    @Throws(IOException::class, SpenBoundFileNotFoundException::class)
    internal fun saveAsDirectory(dir: String?, isCausedOnlyBySpenNoteDoc: Boolean) {
        if (!WNote_saveAsDirectory2(mHandle, dir, isCausedOnlyBySpenNoteDoc)) {
            val errorCode = SpenError.getError()
            if (errorCode == 10 || errorCode == 11) {
                throw IOException("saveAsDirectory : errno($errorCode) " + SpenError.getErrorModule())
            } else if (errorCode == 19) {
                throw SpenAlreadyClosedException("SpenWNote($this) is already closed.: " + SpenError.getErrorModule())
            } else if (errorCode == 24) {
                throw SpenBoundFileNotFoundException("E_BOUND_FILE_NOT_FOUND : Can not find bound file. : " + SpenError.getErrorModule())
            } else {
                SpenError.ThrowUncheckedException(errorCode)
            }
        }
    }

    @Throws(IOException::class, SpenBoundFileNotFoundException::class)
    internal fun saveAsFile(filepath: String?, isCausedOnlyBySpenNoteDoc: Boolean) {
        // No null check on filepath here, unlike the one-argument saveAsFile.
        val ret: Boolean = WNote_saveAsFile2(mHandle, filepath, isCausedOnlyBySpenNoteDoc)
        if (ret == false) {
            val errorCode = SpenError.getError()
            if (errorCode == 10 || errorCode == 11) {
                throw IOException("saveAsFile : errno($errorCode) " + SpenError.getErrorModule())
            } else if (errorCode == 19) {
                throw SpenAlreadyClosedException("SpenWNote($this) is already closed.: " + SpenError.getErrorModule())
            } else if (errorCode == 24) {
                throw SpenBoundFileNotFoundException("E_BOUND_FILE_NOT_FOUND : Can not find bound file. : " + SpenError.getErrorModule())
            } else {
                SpenError.ThrowUncheckedException(errorCode)
            }
        }
    }

    @Throws(IOException::class, SpenBoundFileNotFoundException::class)
    internal fun quickSave(filepath: String?, isCausedOnlyBySpenNoteDoc: Boolean) {
        // No null check on filepath here, unlike the one-argument quickSave.
        val ret: Boolean = WNote_quickSave2(mHandle, filepath, isCausedOnlyBySpenNoteDoc)
        if (ret == false) {
            val errorCode: Int = SpenError.getError()
            if (errorCode == 10 || errorCode == 11) {
                throw IOException("quickSave : errno($errorCode) " + SpenError.getErrorModule())
            } else if (errorCode == 19) {
                throw SpenAlreadyClosedException("SpenWNote($this) is already closed.: " + SpenError.getErrorModule())
            } else if (errorCode == 24) {
                throw SpenBoundFileNotFoundException("E_BOUND_FILE_NOT_FOUND : Can not find bound file. : " + SpenError.getErrorModule())
            } else {
                SpenError.ThrowUncheckedException(errorCode)
            }
        }
    }

    /**
     * Returns the native Boolean; failure raises nothing.
     */
    internal fun transferObject(base: SpenObjectBase?, spenObjectPosition: Int): Boolean {
        return WNote_transferObject2(mHandle, base, spenObjectPosition)
    }

    /**
     * History-aware append: with true the new page is recorded for undo, and with false it matches
     * appendPage(referenceId, position).
     */
    internal fun appendPage(referenceId: Int, position: Int, addToUndoList: Boolean): SpenWPageNativeBindingRef {
        val result: SpenWPageNativeBindingRef? = WNote_appendPageWithHistory(mHandle, referenceId, position, addToUndoList)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * The count goes to native undoCount; the result is returned rather than raised.
     */
    internal fun combineLastUndo(count: Int): Boolean {
        return WNote_combineLastUndo(mHandle, count)
    }

    internal fun getNewVoiceName(voiceName: String?): String? {
        // Null means failure and raises; the returned name stays nullable.
        val result = WNote_getNewVoiceName(mHandle, voiceName)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    internal fun findVoiceName(voiceName: String?): Boolean {
        return WNote_findVoiceName(mHandle, voiceName)
    }

    /**
     * Raw integer result; no sentinel is checked.
     */
    internal fun registerFile(filepath: String?): Int {
        return WNote_registerFile(mHandle, filepath)
    }

    internal fun attachFile(requestFilePath: String?, responseFilePath: String?) {
        // Only the response path is required; a null request path is forwarded.
        requireNotNull(responseFilePath)
        if (!WNote_attachFile(mHandle, requestFilePath, responseFilePath)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Pair with backupObjectList, which writes objects to the same kind of file path; restore
     * returns null as is.
     */
    internal fun restoreObjectList(filePath: String): ArrayList<SpenObjectBase?>? {
        return WNote_restoreObjectList(mHandle, filePath)
    }

    internal fun backupObjectList(objects: ArrayList<SpenObjectBase?>?, filePath: String?) {
        if (!WNote_backupObjectList(mHandle, objects, filePath)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun selectObject(base: ArrayList<SpenObjectBase?>?) {
        // Without a group tag, both selectObject forms pass the fixed value 7 as the native
        // command.
        if (!WNote_selectObject2(mHandle, base, 7)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun selectObject(base: ArrayList<SpenObjectBase?>?, groupTag: Int) {
        // The caller's groupTag goes to the native command parameter.
        if (!WNote_selectObject2(mHandle, base, groupTag)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun selectObject(base: SpenObjectBase?) {
        if (!WNote_selectObject(mHandle, base, 7)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun selectObject(base: SpenObjectBase?, groupTag: Int) {
        if (!WNote_selectObject(mHandle, base, groupTag)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Inserts the given records starting at index; null from native raises.
     */
    internal fun insertPageList(index: Int, records: IntArray?): ArrayList<out SpenWPageNativeBindingRef?> {
        val result: ArrayList<out SpenWPageNativeBindingRef?>? = WNote_insertPageList(mHandle, index, records)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * Uses its own native entry point, not appendPageListWithProperties.
     */
    internal fun appendPageList(records: IntArray?): ArrayList<out SpenWPageNativeBindingRef?> {
        val result: ArrayList<out SpenWPageNativeBindingRef?>? = WNote_appendPageList(mHandle, records)
        if (result == null) {
            throwUncheckedException(SpenError.getError())
        }
        return result!!
    }

    /**
     * Returns the native Boolean; failure raises nothing.
     */
    internal fun transferObject(pagePos: Int, page: SpenWPageNativeBindingRef?): Boolean {
        return WNote_transferObject(mHandle, pagePos, page)
    }

    internal fun removeVoiceData(timestamp: Int) {
        val result: Boolean = WNote_removeVoiceData(mHandle, timestamp)
        if (result == false) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The two positions go to native left and right; null is passed through.
     */
    internal fun findObjectSpan(startPos: Int, endPos: Int): ArrayList<SpenObjectSpan?>? {
        return WNote_findObjectSpan(mHandle, startPos, endPos)
    }

    /**
     * These members need no note handle, so they change or read settings shared by all notes in
     * the process.
     */
    companion object {
        internal fun getNativeDefaultTextLimit(): Int {
            return WNote_getDefaultTextLimit()
        }

        /**
         * The native setters return Boolean, but both text limit wrappers discard it.
         */
        internal fun setNativeDefaultTextLimit(limit: Int) {
            WNote_setDefaultTextLimit(limit)
        }

        internal fun getNativeDefaultBodyTextLimit(): Int {
            return WNote_getDefaultBodyTextLimit()
        }

        internal fun setNativeDefaultBodyTextLimit(limit: Int) {
            WNote_setDefaultBodyTextLimit(limit)
        }

        /**
         * Builds a file from a directory without any note instance; the Boolean is returned
         * unchanged.
         */
        internal fun nativeMakeFile(sourceDirPath: String, targetFilePath: String): Boolean {
            return WNote_makeFile(sourceDirPath, targetFilePath)
        }

        internal fun nativeEnableFeature(feature: Int, enabled: Boolean): Boolean {
            return WNote_enableFeature(feature, enabled)
        }

        /**
         * JvmStatic makes these true static native methods, so their JNI symbols are bound without
         * a companion instance.
         */
        @JvmStatic
        private external fun WNote_enableFeature(feature: Int, enabled: Boolean): Boolean

        @JvmStatic
        private external fun WNote_getDefaultBodyTextLimit(): Int

        @JvmStatic
        private external fun WNote_getDefaultTextLimit(): Int

        @JvmStatic
        private external fun WNote_makeFile(srcDir: String?, destFilePath: String?): Boolean

        @JvmStatic
        private external fun WNote_setDefaultBodyTextLimit(limit: Int): Boolean

        @JvmStatic
        private external fun WNote_setDefaultTextLimit(limit: Int): Boolean
    }

    /**
     * Instance natives are bound through JNI by class and method name, so renaming any of these
     * breaks the native link.
     */
    private external fun WNote_appendObjectSpan(handle: Int, spanObject: SpenObjectSpan?): Boolean

    private external fun WNote_appendPage1(handle: Int): SpenWPageNativeBindingRef?

    private external fun WNote_appendPageList(handle: Int, pagesArr: IntArray?): ArrayList<out SpenWPageNativeBindingRef?>?

    private external fun WNote_appendPageListWithProperties(handle: Int, records: IntArray?, startIndex: Int, appendOption: Int, separateText: String?, extraText: String?, pageChunkResId: Int, thumbnailOption: Int, pagePdfDataArr: ArrayList<SpenWPagePdfDataNativeBindingRef?>?): ArrayList<out SpenWPageNativeBindingRef?>?

    private external fun WNote_appendPageWithHistory(handle: Int, referenceId: Int, position: Int, addToHistoryList: Boolean): SpenWPageNativeBindingRef?

    private external fun WNote_attachFile(handle: Int, attachedFileName: String?, responseFileName: String?): Boolean

    private external fun WNote_backupObjectList(handle: Int, objectList: ArrayList<SpenObjectBase?>?, wpenFilePath: String?): Boolean

    private external fun WNote_beginHistoryGroup(handle: Int, tag: String?): Boolean

    /**
     * changeOrientation fills orientationMode with changeOption and lastPageIndex with
     * setChangeResult.
     */
    private external fun WNote_changeOrientation(handle: Int, orientationMode: Int, lastPageIndex: Int): Boolean

    private external fun WNote_changePageMode(handle: Int, pageMode: Int): Boolean

    private external fun WNote_clearChangedFlag(handle: Int): Unit

    private external fun WNote_clearHistory(handle: Int): Unit

    private external fun WNote_clearObjectSpan(handle: Int): Boolean

    /**
     * close forwards its isCheckOnlyChanged flag into this second parameter.
     */
    private external fun WNote_close(handle: Int, mIsGracefulClose: Boolean): Boolean

    private external fun WNote_combineLastUndo(handle: Int, undoCount: Int): Boolean

    private external fun WNote_commitHistory(handle: Int): Boolean

    private external fun WNote_constructLoad(handle: Int, cacheDirPath: String?, filepath: String?, mode: Int, documentType: Int,
                                             anonymous: Boolean, caused: Boolean, compatible: Boolean): Int

    private external fun WNote_constructNew(handle: Int, cacheDirPath: String?, filepath: String?, canvasWidth: Int, canvasHeight: Int, documentType: Int, useCanvasImage: Boolean): Int

    private external fun WNote_copyPage(handle: Int, sourcePage: SpenWPageNativeBindingRef?, destIndex: Int): SpenWPageNativeBindingRef?

    private external fun WNote_deregisterCursorEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_deregisterCustomObjectEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_deregisterHistoryEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_deregisterObjectEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_deregisterObjectIndexMovedEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_deregisterObjectSelectedEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_deregisterPageEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_deregisterTextEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_deregisterVoiceDataEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_detachFile(handle: Int, path: String?): Boolean

    private external fun WNote_discard(handle: Int): Boolean

    private external fun WNote_endHistoryGroup(handle: Int): Boolean

    private external fun WNote_finalize(handle: Int): Unit

    private external fun WNote_findObjectSpan(handle: Int, left: Int, right: Int): ArrayList<SpenObjectSpan?>?

    private external fun WNote_findVoiceName(handle: Int, voiceName: String?): Boolean

    private external fun WNote_getAllObjectCount(handle: Int): Int

    private external fun WNote_getAllVoiceData(handle: Int): ArrayList<SpenVoiceDataCallbackTarget?>?

    private external fun WNote_getAppCustomData(handle: Int): String?

    private external fun WNote_getAttachedFile(handle: Int, fileName: String?): String?

    private external fun WNote_getAttachedFileCount(handle: Int): Int

    private external fun WNote_getBodyObjectCount(handle: Int, flag: Int): Int

    private external fun WNote_getBodyObjectList(handle: Int, objectTypes: Int): ArrayList<SpenObjectBase?>?

    private external fun WNote_getBodyText(handle: Int): SpenObjectTextBoxNativeBindingRef?

    private external fun WNote_getBodyTextFontSizeDelta(handle: Int): Int

    private external fun WNote_getBoundFilesSize(handle: Int): Int

    private external fun WNote_getCoeditXmlDataWeight(handle: Int): Int

    private external fun WNote_getDisplayCreatedTime(handle: Int): Long

    private external fun WNote_getDisplayModifiedTime(handle: Int): Long

    private external fun WNote_getDocumentDensity(handle: Int): Float

    private external fun WNote_getDocumentType(handle: Int): Int

    private external fun WNote_getEditableFormatVersion(handle: Int): Int

    private external fun WNote_getFixedBackgroundTheme(handle: Int): Int

    private external fun WNote_getFixedFont(handle: Int): String?

    private external fun WNote_getFixedTextDirection(handle: Int): Int

    private external fun WNote_getFormatVersion(handle: Int): Int

    private external fun WNote_getHeight(handle: Int): Int

    private external fun WNote_getInternalDirectory(handle: Int): String?

    private external fun WNote_getInternalTempDirectory(handle: Int): String?

    private external fun WNote_getLastEditedPageIndex(handle: Int): Int

    private external fun WNote_getLastPenInfo(handle: Int): SpenSettingUIPenInfo?

    private external fun WNote_getLastRecognizedDataModifiedTime(handle: Int): Long

    private external fun WNote_getMinUnknownVersion(handle: Int): Int

    private external fun WNote_getNewVoiceName(handle: Int, voiceName: String?): String?

    private external fun WNote_getOrientation(handle: Int): Int

    private external fun WNote_getOwnerId(handle: Int): String?

    private external fun WNote_getPage(handle: Int, index: Int): SpenWPageNativeBindingRef?

    private external fun WNote_getPageCount(handle: Int): Int

    private external fun WNote_getPageDefaultHeight(handle: Int): Int

    private external fun WNote_getPageDefaultWidth(handle: Int): Int

    private external fun WNote_getPageHorizontalPadding(handle: Int): Int

    private external fun WNote_getPageIdByIndex(handle: Int, index: Int): String?

    private external fun WNote_getPageIndex(handle: Int, page: SpenWPageNativeBindingRef?): Int

    private external fun WNote_getPageIndexById(handle: Int, pageId: String?): Int

    private external fun WNote_getPageLayoutHeight(handle: Int): Int

    private external fun WNote_getPageLayoutMarginBottom(handle: Int): Int

    private external fun WNote_getPageLayoutMarginLeft(handle: Int): Int

    private external fun WNote_getPageLayoutMarginRight(handle: Int): Int

    private external fun WNote_getPageLayoutMarginTop(handle: Int): Int

    private external fun WNote_getPageLayoutWidth(handle: Int): Int

    private external fun WNote_getPageList(handle: Int): ArrayList<out SpenWPageNativeBindingRef?>?

    private external fun WNote_getPageMode(handle: Int): Int

    private external fun WNote_getPageObjectCount(handle: Int, flag: Int): Int

    private external fun WNote_getPageVerticalPadding(handle: Int): Int

    private external fun WNote_getRedoStatus(handle: Int): Int

    private external fun WNote_getSelectedObject(handle: Int): ArrayList<SpenObjectBase?>?

    private external fun WNote_getServerCheckPoint(handle: Int): Long

    private external fun WNote_getStrokeGroupSize(handle: Int): Int

    private external fun WNote_getTapeVisibility(handle: Int): Boolean

    private external fun WNote_getTextSummarization(handle: Int): String?

    private external fun WNote_getTimeLimitForUndoRedo(handle: Int): Long

    private external fun WNote_getTitle(handle: Int): SpenObjectTextBoxNativeBindingRef?

    private external fun WNote_getUndoLimit(handle: Int): Int

    private external fun WNote_getUndoStatus(handle: Int): Int

    private external fun WNote_getVoiceData(handle: Int, timestamp: Int): SpenVoiceDataCallbackTarget?

    private external fun WNote_getWidth(handle: Int): Int

    private external fun WNote_hasAllContentFiles(handle: Int): Boolean

    private external fun WNote_hasAttachedFile(handle: Int, fileName: String?): Boolean

    private external fun WNote_hasBodyObject(handle: Int, objectType: Int): Boolean

    private external fun WNote_hasBodyObjects(handle: Int, objectTypes: Int): Int

    private external fun WNote_hasCustomObject(handle: Int): Boolean

    private external fun WNote_hasHyperTextSpan(handle: Int, spanType: Int): Int

    private external fun WNote_hasObject(handle: Int, objectType: Int): Boolean

    private external fun WNote_hasObjects(handle: Int, objectTypes: Int): Int

    private external fun WNote_hasPdfObject(handle: Int): Boolean

    private external fun WNote_hasSnapSavedData(handle: Int): Boolean

    private external fun WNote_init_coedit(handle: Int, cacheDirPath: String?, filepath: String?): Int

    private external fun WNote_initializeCoeditData(handle: Int): Boolean

    private external fun WNote_insertPage1(handle: Int, index: Int): SpenWPageNativeBindingRef?

    private external fun WNote_insertPage2(handle: Int, index: Int, referenceId: Int, position: Int): SpenWPageNativeBindingRef?

    private external fun WNote_insertPageList(handle: Int, startIndex: Int, pagesArr: IntArray?): ArrayList<out SpenWPageNativeBindingRef?>?

    private external fun WNote_insertVoiceData(handle: Int, timestamp: Int, path: SpenVoiceDataCallbackTarget?): Boolean

    private external fun WNote_invertBackgroundColor(handle: Int, addToUndoList: Boolean): Boolean

    private external fun WNote_isBackgroundColorInverted(handle: Int): Boolean

    private external fun WNote_isChanged(handle: Int): Boolean

    private external fun WNote_isChangedOnlyThumbnail(handle: Int): Boolean

    private external fun WNote_isClosed(handle: Int): Boolean

    private external fun WNote_isCoeditMode(handle: Int): Boolean

    private external fun WNote_isCoediting(handle: Int): Boolean

    private external fun WNote_isCorruptedFileInfoFound(handle: Int): Boolean

    private external fun WNote_isEditingByCoedit(handle: Int): Boolean

    private external fun WNote_isGroupingHistory(handle: Int): Boolean

    private external fun WNote_isObjectInRedo(handle: Int, objectHandle: Int): Boolean

    private external fun WNote_isObjectInUndo(handle: Int, objectHandle: Int): Boolean

    private external fun WNote_isPDFReaderMode(handle: Int): Boolean

    private external fun WNote_isRedoHeavy(handle: Int): Boolean

    private external fun WNote_isRedoable(handle: Int): Boolean

    private external fun WNote_isSame(handle: Int, otherHandle: Int): Boolean

    private external fun WNote_isUndoHeavy(handle: Int): Boolean

    private external fun WNote_isUndoable(handle: Int): Boolean

    private external fun WNote_movePageIndex(handle: Int, pageBase: SpenWPageNativeBindingRef?, index: Int): Boolean

    private external fun WNote_movePageIndex2(handle: Int, srcPageIndexList: IntArray?, index: Int): Boolean

    private external fun WNote_quickSave(handle: Int, filepath: String?): Boolean

    private external fun WNote_quickSave2(handle: Int, filepath: String?, isCausedOnlyBySpenNoteDoc: Boolean): Boolean

    private external fun WNote_redo(handle: Int): Array<SpenHistoryUpdateInfo?>?

    private external fun WNote_redoAll(handle: Int): Array<SpenHistoryUpdateInfo?>?

    private external fun WNote_registerCursorEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_registerCustomObjectEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_registerFile(handle: Int, filepath: String?): Int

    private external fun WNote_registerHistoryEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_registerObjectEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_registerObjectIndexMovedEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_registerObjectSelectedEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_registerPageEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_registerTextEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_registerVoiceDataEventListener(handle: Int, listener: SpenWNoteEventListenerNativeBindingRef?): Boolean

    private external fun WNote_reload(handle: Int): Boolean

    private external fun WNote_removeObjectSpan(handle: Int, spanObject: SpenObjectSpan?): Boolean

    private external fun WNote_removePage(handle: Int, index: Int): Boolean

    private external fun WNote_removePageList(handle: Int, pages: ArrayList<out SpenWPageNativeBindingRef?>?): Boolean

    private external fun WNote_removeVoiceData(handle: Int, timestamp: Int): Boolean

    private external fun WNote_restoreObjectList(handle: Int, wpenFilePath: String?): ArrayList<SpenObjectBase?>?

    private external fun WNote_saveAsDirectory(handle: Int, dir: String?): Boolean

    private external fun WNote_saveAsDirectory2(handle: Int, dir: String?, isCausedOnlyBySpenNoteDoc: Boolean): Boolean

    private external fun WNote_saveAsFile(handle: Int, filepath: String?): Boolean

    private external fun WNote_saveAsFile2(handle: Int, filepath: String?, isCausedOnlyBySpenNoteDoc: Boolean): Boolean

    /**
     * Receives either the caller's groupTag or the fixed 7 used by the one-argument selectObject
     * forms.
     */
    private external fun WNote_selectObject(handle: Int, base: SpenObjectBase?, command: Int): Boolean

    private external fun WNote_selectObject2(handle: Int, base: ArrayList<SpenObjectBase?>?, command: Int): Boolean

    private external fun WNote_setAppCustomData(handle: Int, json: String?): Boolean

    private external fun WNote_setBackgroundColor(handle: Int, pages: ArrayList<out SpenWPageNativeBindingRef?>?, color: Int, addToUndoList: Boolean): Boolean

    private external fun WNote_setBodyTextFontSizeDelta(handle: Int, delta: Int): Boolean

    private external fun WNote_setDisplayCreatedTime(handle: Int, time: Long): Boolean

    private external fun WNote_setDisplayModifiedTime(handle: Int, time: Long): Boolean

    private external fun WNote_setDocumentType(handle: Int, documentType: Int): Boolean

    private external fun WNote_setEditingByCoedit(handle: Int, value: Boolean): Unit

    private external fun WNote_setFixedBackgroundTheme(handle: Int, theme: Int): Boolean

    private external fun WNote_setFixedFont(handle: Int, fontPath: String?): Boolean

    private external fun WNote_setFixedTextDirection(handle: Int, textDirection: Int): Boolean

    private external fun WNote_setLastPenInfo(handle: Int, _penInfo: SpenSettingUIPenInfo?): Boolean

    private external fun WNote_setObjectDefaultFlowLayoutType(handle: Int, flowLayoutType: Int): Boolean

    /**
     * The id parameter is non-null, which is why setOwnerId applies !! before calling.
     */
    private external fun WNote_setOwnerId(handle: Int, id: String): Boolean

    private external fun WNote_setPDFReaderMode(handle: Int, mode: Boolean): Boolean

    private external fun WNote_setPageDefaultHeight(handle: Int, height: Int): Boolean

    private external fun WNote_setPageDefaultWidth(handle: Int, width: Int): Boolean

    private external fun WNote_setPageHorizontalPadding(handle: Int, property: Int): Boolean

    private external fun WNote_setPageVerticalPadding(handle: Int, property: Int): Boolean

    private external fun WNote_setServerCheckPoint(handle: Int, value: Long): Boolean

    private external fun WNote_setStrokeGroupSize(handle: Int, strokeCount: Int): Boolean

    private external fun WNote_setTapeVisibility(handle: Int, visible: Boolean): Boolean

    private external fun WNote_setTextSummarization(handle: Int, textSummarization: String?): Boolean

    private external fun WNote_setTimeLimitForUndoRedo(handle: Int, limit: Long): Boolean

    private external fun WNote_setUndoLimit(handle: Int, limit: Int): Unit

    private external fun WNote_snapSave(handle: Int, withSnapshot: Boolean): Boolean

    private external fun WNote_transferObject(handle: Int, pagePos: Int, page: SpenWPageNativeBindingRef?): Boolean

    private external fun WNote_transferObject2(handle: Int, base: SpenObjectBase?, objectBasePosition: Int): Boolean

    /**
     * undo and undoAll return null on failure, which the wrappers turn into exceptions.
     */
    private external fun WNote_undo(handle: Int): Array<SpenHistoryUpdateInfo?>?

    private external fun WNote_undoAll(handle: Int): Array<SpenHistoryUpdateInfo?>?
}
