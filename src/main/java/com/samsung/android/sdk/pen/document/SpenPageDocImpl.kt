/*
 * Wraps one native page document, addressed by the integer handle mHandle, and turns its JNI entry
 * points into Kotlin methods that throw on failure. Object work and history work sit in two inner
 * classes. The outer class's internal methods forward to those classes, or call natives directly
 * for page properties, layers, extra data, tags, recording and saving. A failure shows up in one
 * of three ways: a false status, a null result or a negative index. Each is routed through
 * throwUncheckedException with the code from SpenError.getError(). mHandle must hold a live native
 * handle before any call is made, and finalize releases it.
 */
package com.samsung.android.sdk.pen.document

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo

import java.io.IOException

/**
 * Keeps no page state of its own apart from mHandle. Every getter reads from the native side and
 * every setter writes to it, so there is no Kotlin-side cache that could fall out of step with the
 * native document. Because the class is internal, only code in the same module can call these
 * methods.
 */
internal class SpenPageDocImpl {
    companion object {
        @JvmStatic external fun PageDoc_SetDefaultSaveOption(defaultSave: Boolean)
    }

    @JvmField
    var mHandle = 0

    /**
     * Created eagerly when the outer object is built. As an inner-class instance it holds a
     * reference to the outer object, not to the handle value, so a later assignment to mHandle is
     * still seen by every binding method.
     */
    private val objectCommandBinding = ObjectCommandBinding()

    /**
     * Groups the object-level operations of the page: adding, inserting, removing, moving,
     * grouping, selecting, spatial lookups and listener registration. Three rules apply
     * throughout. Commands whose native call returns a Boolean throw when it is false. List or
     * container lookups throw when the native result is null. getObjectIndex throws on a negative
     * index. Methods whose native call returns a plain count or a non-null object are passed
     * through unchecked.
     */
    inner class ObjectCommandBinding {
        /** 向页面添加对象 */
        fun appendObject(base: SpenObjectBase?) {
            // A null base is handed to native as is. Only a false status from the native call
            // turns into an exception.
            throwIfFalse(PageDoc_AppendObject(mHandle, base))
        }

        /** 向页面添加对象列表 */
        fun appendObjectList(list: ArrayList<SpenObjectBase>?) {
            throwIfFalse(PageDoc_AppendObjectList(mHandle, list))
        }

        /** 复制并添加对象列表 */
        fun copyNAppendObject(list: ArrayList<SpenObjectBase>?) {
            // Goes to its own native entry, separate from PageDoc_AppendObjectList. Both treat a
            // false status as failure and throw.
            throwIfFalse(PageDoc_CopyNAppendObject(mHandle, list))
        }

        // The three deregister calls below pass the listener straight to native. This class keeps
        // no reference to any listener, so native code alone decides whether the listener was
        // known.
        fun deregisterObjectIndexMovedListener(listener: SpenPageDoc.ObjectIndexMovedListener?) {
            throwIfFalse(PageDoc_DeregisterObjectIndexMovedListener(mHandle, listener))
        }

        fun deregisterObjectListener(listener: SpenPageDoc.ObjectListener?) {
            throwIfFalse(PageDoc_DeregisterObjectListener(mHandle, listener))
        }

        fun deregisterObjectSelectedListener(listener: SpenPageDoc.ObjectSelectedListener?) {
            throwIfFalse(PageDoc_DeregisterObjectSelectedListener(mHandle, listener))
        }

        // Only a null result throws. An empty list from native is returned unchanged. So if no
        // object lies at (10, 20), the caller gets an empty list rather than an exception,
        // provided native returns an empty list and not null.
        fun findObjectAtPosition(layerId: Int, x: Float, y: Float): ArrayList<SpenObjectBase> {
            return PageDoc_FindObjectAtPosition(mHandle, layerId, x, y) ?: throwIfNull(null)
        }

        // Follows the same null rule as findObjectAtPosition. The threshold is forwarded without
        // any range check, so a value such as 0 or a negative number reaches native unchanged.
        fun findObjectAtPositionWithThreshold(
            layerId: Int,
            x: Float,
            y: Float,
            threshold: Float
        ): ArrayList<SpenObjectBase> {
            return PageDoc_FindObjectAtPositionWithThreshold(mHandle, layerId, x, y, threshold)
                ?: throwIfNull(null)
        }

        // The count is sent separately from the array, and nothing here checks it against
        // points.size. The two-argument overload in the outer class fills it with points.size.
        fun findObjectInClosedCurve(
            layerId: Int, points: Array<PointF>, count: Int
        ): ArrayList<SpenObjectBase> {
            return PageDoc_FindObjectInClosedCurve(mHandle, layerId, points, count)
                ?: throwIfNull(null)
        }

        // fullyInside is forwarded unchanged and selects between the native's two
        // rectangle-matching rules. A null list throws, just as in the other lookups.
        fun findObjectInRect(
            layerId: Int, rect: RectF, fullyInside: Boolean
        ): ArrayList<SpenObjectBase> {
            return PageDoc_FindObjectInRect(mHandle, layerId, rect, fullyInside)
                ?: throwIfNull(null)
        }

        fun findObjectInRectIntersect(layerId: Int, rect: RectF): ArrayList<SpenObjectBase> {
            return PageDoc_FindObjectInRectIntersect(mHandle, layerId, rect) ?: throwIfNull(null)
        }

        // Unlike the list lookups, this result gets no null check. The native declaration is
        // non-null and the value is returned as received. The threshold variant below behaves the
        // same way.
        fun findTopObjectAtPosition(layerId: Int, x: Float, y: Float): SpenObjectBase {
            return PageDoc_FindTopObjectAtPosition(mHandle, layerId, x, y)
        }

        fun findTopObjectAtPositionWithThreshold(
            layerId: Int,
            x: Float,
            y: Float,
            threshold: Float
        ): SpenObjectBase {
            return PageDoc_FindTopObjectAtPositionWithThreshold(mHandle, layerId, x, y, threshold)
        }

        // The index reaches native without a Kotlin-side bounds check. A null object from native
        // throws with the current SpenError code.
        fun getObject(index: Int): SpenObjectBase {
            return PageDoc_GetObject(mHandle, index) ?: throwIfNull(null)
        }

        // Looks the object up by the runtime handle the caller supplies, not by list position. A
        // null result throws.
        fun getObjectByRuntimeHandle(runtimeHandle: Int): SpenObjectBase {
            return PageDoc_GetObjectByRuntimeHandle(mHandle, runtimeHandle) ?: throwIfNull(null)
        }

        // Returns the native count without any error check. A failing call therefore cannot be
        // told apart here by an exception, and the same holds for getObjectCount2.
        fun getObjectCount(includeChildren: Boolean): Int {
            return PageDoc_GetObjectCount(mHandle, includeChildren)
        }

        fun getObjectCount2(includeChildren: Boolean, layerId: Int): Int {
            return PageDoc_GetObjectCount2(mHandle, includeChildren, layerId)
        }

        // `also` runs the check and then returns the same value. For example, a result of 3 is
        // returned, while -1 throws through throwIfNegative using the current SpenError code.
        fun getObjectIndex(base: SpenObjectBase?): Int {
            return PageDoc_GetObjectIndex(mHandle, base).also { throwIfNegative(it) }
        }

        fun getObjectList(): ArrayList<SpenObjectBase> {
            return PageDoc_GetObjectList(mHandle) ?: throwIfNull(null)
        }

        fun getObjectList2(layerId: Int): ArrayList<SpenObjectBase> {
            return PageDoc_GetObjectList2(mHandle, layerId) ?: throwIfNull(null)
        }

        // Filters the layer's objects by a key with an Int value. getObjectList4 is the
        // String-valued counterpart. Both forward a null key unchanged and throw on a null list.
        fun getObjectList3(layerId: Int, key: String?, value: Int): ArrayList<SpenObjectBase> {
            return PageDoc_GetObjectList3(mHandle, layerId, key, value) ?: throwIfNull(null)
        }

        fun getObjectList4(layerId: Int, key: String?, value: String?): ArrayList<SpenObjectBase> {
            return PageDoc_GetObjectList4(mHandle, layerId, key, value) ?: throwIfNull(null)
        }

        // Returns rectangles rather than objects for the given layer, and applies the same
        // null-means-failure rule.
        fun getObjectRectList(layerId: Int): ArrayList<RectF> {
            return PageDoc_GetObjectRectList(mHandle, layerId) ?: throwIfNull(null)
        }

        fun getSelectedObject(): ArrayList<SpenObjectBase> {
            return PageDoc_GetSelectedObject(mHandle) ?: throwIfNull(null)
        }

        // The count is returned unchecked. getSelectedObject above is the list form and throws on
        // null.
        fun getSelectedObjectCount(): Int {
            return PageDoc_GetSelectedObjectCount(mHandle)
        }

        fun getTemplateObjectList(): ArrayList<SpenObjectBase> {
            return PageDoc_GetTemplateObjectList(mHandle) ?: throwIfNull(null)
        }

        // Returns the new container that native creates. keepOrder is forwarded unchanged, and a
        // null container throws. groupSelectedObject uses the current selection instead of an
        // explicit list.
        fun groupObject(
            list: ArrayList<SpenObjectBase>?, keepOrder: Boolean
        ): SpenObjectContainer {
            return PageDoc_GroupObject(mHandle, list, keepOrder) ?: throwIfNull(null)
        }

        fun groupSelectedObject(keepOrder: Boolean): SpenObjectContainer {
            return PageDoc_GroupSelectedObject(mHandle, keepOrder) ?: throwIfNull(null)
        }

        fun insertObject(base: SpenObjectBase?, index: Int) {
            throwIfFalse(PageDoc_InsertObject(mHandle, base, index))
        }

        // A null base short-circuits to false without calling native. Otherwise the index is
        // compared with -1 instead of going through throwIfNegative, so an object missing from the
        // page yields false, not an exception, unlike getObjectIndex.
        fun isObjectContained(base: SpenObjectBase?): Boolean {
            return if (base == null) false else PageDoc_GetObjectIndex(mHandle, base) != -1
        }

        // Shifts every object by (dx, dy). moveObject below limits the shift to the given list.
        // Both throw on a false status.
        fun moveAllObject(dx: Float, dy: Float) {
            throwIfFalse(PageDoc_MoveAllObject(mHandle, dx, dy))
        }

        fun moveObject(objectList: ArrayList<SpenObjectBase>, dx: Float, dy: Float) {
            throwIfFalse(PageDoc_MoveObject(mHandle, objectList, dx, dy))
        }

        // Changes an object's position in the page's ordering. obj is non-null on the Kotlin side,
        // while index and keepLayer are forwarded unchecked.
        fun moveObjectIndex(obj: SpenObjectBase, index: Int, keepLayer: Boolean) {
            throwIfFalse(PageDoc_MoveObjectIndex(mHandle, obj, index, keepLayer))
        }

        // Registration failure shows up only as a false status, which throws. Nothing is stored on
        // the Kotlin side, so deregistering depends entirely on native bookkeeping.
        fun registerObjectIndexMovedListener(listener: SpenPageDoc.ObjectIndexMovedListener?) {
            throwIfFalse(PageDoc_RegisterObjectIndexMovedListener(mHandle, listener))
        }

        fun registerObjectListener(listener: SpenPageDoc.ObjectListener?) {
            throwIfFalse(PageDoc_RegisterObjectListener(mHandle, listener))
        }

        fun registerObjectSelectedListener(listener: SpenPageDoc.ObjectSelectedListener?) {
            throwIfFalse(PageDoc_RegisterObjectSelectedListener(mHandle, listener))
        }

        // Clears all objects in one native call. A false status throws.
        fun removeAllObject() {
            throwIfFalse(PageDoc_RemoveAllObject(mHandle))
        }

        fun removeObject(base: SpenObjectBase?) {
            throwIfFalse(PageDoc_RemoveObject(mHandle, base))
        }

        fun removeSelectedObject() {
            throwIfFalse(PageDoc_RemoveSelectedObject(mHandle))
        }

        fun selectObject(base: SpenObjectBase?) {
            throwIfFalse(PageDoc_SelectObject(mHandle, base))
        }

        // Unlike the register methods, this sets a listener per layerId. Passing a null listener
        // forwards null to native.
        fun setObjectEventListener(layerId: Int, listener: SpenPageDoc.ObjectEventListener?) {
            throwIfFalse(PageDoc_SetObjectEventListener(mHandle, layerId, listener))
        }

        // Splits the given container back into its children. ungroupSelectedObject works on the
        // current selection. keepOrder is forwarded in both.
        fun ungroupObject(container: SpenObjectContainer?, keepOrder: Boolean) {
            throwIfFalse(PageDoc_UngroupObject(mHandle, container, keepOrder))
        }

        fun ungroupSelectedObject(keepOrder: Boolean) {
            throwIfFalse(PageDoc_UngroupSelectedObject(mHandle, keepOrder))
        }

        // Shares its native name with the single-object selectObject above. Kotlin picks the
        // overload from the argument's static type, a single SpenObjectBase? or an ArrayList.
        fun selectObject(list: ArrayList<SpenObjectBase>?) {
            throwIfFalse(PageDoc_SelectObject(mHandle, list))
        }
    }

    /**
     * Created eagerly, like objectCommandBinding, and it reads mHandle at each call for the same
     * reason.
     */
    private val historyBinding = HistoryBinding()

    /**
     * Wraps the page's undo/redo history. Only calls whose native returns a Boolean or a nullable
     * array are checked. clearHistory, clearRedoHistory, setUndoLimit, useHistoryManager and the
     * plain getters pass results through with no exception path.
     */
    inner class HistoryBinding {
        fun clearHistory() {
            // The native call returns nothing, so no failure can be reported from here.
            PageDoc_clearHistory(mHandle)
        }

        fun clearHistoryTag() {
            throwIfFalse(PageDoc_clearHistoryTag(mHandle))
        }

        fun clearRedoHistory() {
            PageDoc_clearRedoHistory(mHandle)
        }

        // userData must be non-null on the Kotlin side. A false status throws.
        fun commitHistory(userData: SpenHistoryUpdateInfo) {
            throwIfFalse(PageDoc_commitHistory(mHandle, userData))
        }

        fun deregisterHistoryListener(listener: SpenPageDoc.HistoryListener?) {
            throwIfFalse(PageDoc_deregisterHistoryListener(mHandle, listener))
        }

        // The native declaration is non-null, so no null check is applied and the list is returned
        // as received.
        fun getHistoryUpdateRect(): ArrayList<RectF> {
            return PageDoc_GetHistoryUpdateRect(mHandle)
        }

        // Returned unchecked. A negative id is not rejected here, unlike the checked index
        // getters. The same applies to getLayerHistoryId.
        fun getLastHistoryId(): Int {
            return PageDoc_getLastHistoryId(mHandle)
        }

        fun getLayerHistoryId(layerId: Int): Int {
            return PageDoc_GetLayerHistoryId(mHandle, layerId)
        }

        // Returns the native limit as is. setUndoLimit below writes it without validation.
        fun getUndoLimit(): Int {
            return PageDoc_getUndoLimit(mHandle)
        }

        fun isHistoryManagerUsed(): Boolean {
            return PageDoc_IsHistoryManagerUsed(mHandle)
        }

        fun isRedoable(): Boolean {
            return PageDoc_isRedoable(mHandle)
        }

        fun isUndoable(): Boolean {
            return PageDoc_isUndoable(mHandle)
        }

        // Returns the update records that native produces for the step. A null array throws, while
        // an empty array is passed back unchanged. redo, redoAll, undo, undoAll and undoToTag all
        // share this rule.
        fun redo(): Array<SpenHistoryUpdateInfo> {
            return PageDoc_redo(mHandle) ?: throwIfNull(null)
        }

        fun redoAll(): Array<SpenHistoryUpdateInfo> {
            return PageDoc_redoAll(mHandle) ?: throwIfNull(null)
        }

        fun registerHistoryListener(listener: SpenPageDoc.HistoryListener?) {
            throwIfFalse(PageDoc_registerHistoryListener(mHandle, listener))
        }

        // Forwards the id unchanged. A false status throws.
        fun setHistoryId(historyId: Int) {
            throwIfFalse(PageDoc_setHistoryId(mHandle, historyId))
        }

        fun setHistoryTag() {
            // setHistoryTag, undoToTag and clearHistoryTag are independent native calls. No order
            // among them is enforced on the Kotlin side.
            throwIfFalse(PageDoc_setHistoryTag(mHandle))
        }

        fun setUndoLimit(limit: Int) {
            // No status is returned and the limit is not checked, so a value such as 0 or -5
            // reaches native unchanged.
            PageDoc_setUndoLimit(mHandle, limit)
        }

        fun undo(): Array<SpenHistoryUpdateInfo> {
            return PageDoc_undo(mHandle) ?: throwIfNull(null)
        }

        fun undoAll(): Array<SpenHistoryUpdateInfo> {
            return PageDoc_undoAll(mHandle) ?: throwIfNull(null)
        }

        fun undoToTag(): Array<SpenHistoryUpdateInfo> {
            return PageDoc_undoToTag(mHandle) ?: throwIfNull(null)
        }

        fun useHistoryManager(enabled: Boolean) {
            // Only toggles the native flag. isHistoryManagerUsed reads it back, and no exception
            // is possible here.
            PageDoc_UseHistoryManager(mHandle, enabled)
        }
    }

    /**
     * Returns normally on true. On false it reads the current error code and throws through
     * throwUncheckedException.
     */
    private fun throwIfFalse(condition: Boolean) {
        if (!condition) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * 0 and positive values pass. Any negative value, such as -1, throws with the current
     * SpenError code.
     */
    private fun throwIfNegative(value: Int) {
        if (value < 0) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Declared Nothing and always throws, whatever the argument. Because of that, `nativeCall() ?:
     * throwIfNull(null)` takes the non-null type of the native result, which is why binding
     * methods can promise a non-null return.
     */
    private fun throwIfNull(value: Any?): Nothing {
        throwUncheckedException(SpenError.getError())
    }

    /**
     * The single exit for every error path in this class. It returns Nothing, so callers can use
     * it in expression position.
     */
    private fun throwUncheckedException(code: Int): Nothing {
        // 错误码19表示文档已关闭
        if (code == 19) {
            throw SpenAlreadyClosedException("SpenPageDoc is already closed")
        } else {
            // Every code other than 19 is delegated to SpenError.ThrowUncheckedException. That
            // call is expected to throw, as the message below states.
            SpenError.ThrowUncheckedException(code)
        }
        // Exists only so the function can be typed Nothing. It runs only if the delegated call
        // returns normally.
        throw AssertionError("Unreachable: ThrowUncheckedException must throw")
    }

    /*
    ========================================
    Native 方法声明
    ========================================
     */
    private external fun PageDoc_clearHistory(handle: Int)
    /**
     * Every native below takes the page handle as its first argument. Boolean results are success
     * flags fed to throwIfFalse, and declarations with no return type give the Kotlin side nothing
     * to check.
     */
    private external fun PageDoc_clearHistoryTag(handle: Int): Boolean
    private external fun PageDoc_clearRedoHistory(handle: Int)
    private external fun PageDoc_commitHistory(handle: Int, userData: SpenHistoryUpdateInfo): Boolean
    private external fun PageDoc_deregisterHistoryListener(handle: Int, listener: SpenPageDoc.HistoryListener?): Boolean
    private external fun PageDoc_getUndoLimit(handle: Int): Int
    private external fun PageDoc_isRedoable(handle: Int): Boolean
    private external fun PageDoc_isUndoable(handle: Int): Boolean
    /**
     * The `?` on these array and list returns is what lets callers use the elvis-throw pattern.
     * Natives declared non-null, such as PageDoc_GetHistoryUpdateRect, are returned without any
     * check.
     */
    private external fun PageDoc_redo(handle: Int): Array<SpenHistoryUpdateInfo>?
    private external fun PageDoc_redoAll(handle: Int): Array<SpenHistoryUpdateInfo>?
    private external fun PageDoc_registerHistoryListener(handle: Int, listener: SpenPageDoc.HistoryListener?): Boolean
    private external fun PageDoc_setHistoryId(handle: Int, historyId: Int): Boolean
    private external fun PageDoc_setHistoryTag(handle: Int): Boolean
    private external fun PageDoc_setUndoLimit(handle: Int, limit: Int)
    private external fun PageDoc_undo(handle: Int): Array<SpenHistoryUpdateInfo>?
    private external fun PageDoc_undoAll(handle: Int): Array<SpenHistoryUpdateInfo>?
    private external fun PageDoc_undoToTag(handle: Int): Array<SpenHistoryUpdateInfo>?
    private external fun PageDoc_UseHistoryManager(handle: Int, enabled: Boolean)

    /**
     * Page-level natives used directly by the outer class, mixed with the object natives that
     * ObjectCommandBinding calls.
     */
    private external fun PageDoc_AddTag(handle: Int, tag: String?): Boolean
    private external fun PageDoc_AppendLayer(handle: Int, layerId: Int): Boolean
    private external fun PageDoc_AppendObject(handle: Int, base: SpenObjectBase?): Boolean
    private external fun PageDoc_AppendObjectList(handle: Int, list: ArrayList<SpenObjectBase>?): Boolean
    private external fun PageDoc_ClearChangedFlag(handle: Int)
    private external fun PageDoc_ClearRecordedObject(handle: Int): Boolean
    private external fun PageDoc_Copy(handle: Int, doc: SpenPageDoc?, option: Int): Boolean
    /**
     * An overload of PageDoc_Copy with an extra flag. Each Kotlin copy method maps to exactly one
     * of the two.
     */
    private external fun PageDoc_Copy(handle: Int, original: SpenPageDoc, option: Int, flag: Boolean): Boolean
    private external fun PageDoc_CopyNAppendObject(handle: Int, list: ArrayList<SpenObjectBase>?): Boolean
    private external fun PageDoc_DeregisterObjectIndexMovedListener(handle: Int, listener: SpenPageDoc.ObjectIndexMovedListener?): Boolean
    private external fun PageDoc_DeregisterObjectListener(handle: Int, listener: SpenPageDoc.ObjectListener?): Boolean
    private external fun PageDoc_DeregisterObjectSelectedListener(handle: Int, listener: SpenPageDoc.ObjectSelectedListener?): Boolean
    private external fun PageDoc_EnableLayerEventForward(handle: Int, layerId: Int, enabled: Boolean): Boolean
    /**
     * Called only from finalize, and only when mHandle is non-zero.
     */
    private external fun PageDoc_finalize(handle: Int)
    private external fun PageDoc_FindObjectAtPosition(handle: Int, layerId: Int, x: Float, y: Float): ArrayList<SpenObjectBase>?
    private external fun PageDoc_FindObjectAtPositionWithThreshold(handle: Int, layerId: Int, x: Float, y: Float, threshold: Float): ArrayList<SpenObjectBase>?
    private external fun PageDoc_FindObjectInClosedCurve(handle: Int, layerId: Int, points: Array<PointF>, count: Int): ArrayList<SpenObjectBase>?
    private external fun PageDoc_FindObjectInRect(handle: Int, layerId: Int, rect: RectF, fullyInside: Boolean): ArrayList<SpenObjectBase>?
    private external fun PageDoc_FindObjectInRectIntersect(handle: Int, layerId: Int, rect: RectF): ArrayList<SpenObjectBase>?
    private external fun PageDoc_FindTopObjectAtPosition(handle: Int, layerId: Int, x: Float, y: Float): SpenObjectBase
    private external fun PageDoc_FindTopObjectAtPositionWithThreshold(handle: Int, layerId: Int, x: Float, y: Float, threshold: Float): SpenObjectBase
    private external fun PageDoc_GetBackgroundColor(handle: Int): Int
    private external fun PageDoc_GetBackgroundEffect(handle: Int): SpenPageDoc.BackgroundEffect
    private external fun PageDoc_GetBackgroundImage(handle: Int): Bitmap
    private external fun PageDoc_GetBackgroundImageMode(handle: Int): Int
    private external fun PageDoc_GetBackgroundImagePath(handle: Int): String
    private external fun PageDoc_GetCurrentLayerId(handle: Int): Int
    /**
     * The extra-data getters are declared non-null and are called without a prior has-check.
     * Callers can query the matching hasExtraData* method first.
     */
    private external fun PageDoc_GetExtraDataByteArray(handle: Int, key: String?): ByteArray
    private external fun PageDoc_GetExtraDataInt(handle: Int, key: String?): Int
    private external fun PageDoc_GetExtraDataString(handle: Int, key: String?): String
    private external fun PageDoc_GetExtraDataStringArray(handle: Int, key: String?): Array<String>
    private external fun PageDoc_GetGeoTagLatitude(handle: Int): Double
    private external fun PageDoc_GetGeoTagLongitude(handle: Int): Double
    private external fun PageDoc_GetGeoTagState(handle: Int): Int
    private external fun PageDoc_GetHeight(handle: Int): Int
    private external fun PageDoc_GetHistoryUpdateRect(handle: Int): ArrayList<RectF>
    private external fun PageDoc_GetId(handle: Int): String
    private external fun PageDoc_GetLastEditedTime(handle: Int): Long
    private external fun PageDoc_GetLayerCount(handle: Int): Int
    private external fun PageDoc_GetLayerHistoryId(handle: Int, layerId: Int): Int
    private external fun PageDoc_GetLayerIdByIndex(handle: Int, index: Int): Int
    /**
     * Shared by getLayerIndex, which throws on any negative value, and isLayerEventForwardEnabled,
     * which throws only on -1.
     */
    private external fun PageDoc_GetLayerIndex(handle: Int, layerId: Int): Int
    private external fun PageDoc_GetLayerName(handle: Int, layerId: Int): String
    private external fun PageDoc_GetObject(handle: Int, index: Int): SpenObjectBase?
    private external fun PageDoc_GetObjectByRuntimeHandle(handle: Int, runtimeHandle: Int): SpenObjectBase?
    private external fun PageDoc_GetObjectCount(handle: Int, includeChildren: Boolean): Int
    private external fun PageDoc_GetObjectCount2(handle: Int, includeChildren: Boolean, layerId: Int): Int
    /**
     * Shared by getObjectIndex, which throws on negative, and isObjectContained, which maps -1 to
     * false.
     */
    private external fun PageDoc_GetObjectIndex(handle: Int, base: SpenObjectBase?): Int
    private external fun PageDoc_GetObjectList(handle: Int): ArrayList<SpenObjectBase>?
    private external fun PageDoc_GetObjectList2(handle: Int, layerId: Int): ArrayList<SpenObjectBase>?
    private external fun PageDoc_GetObjectList3(handle: Int, layerId: Int, key: String?, value: Int): ArrayList<SpenObjectBase>?
    private external fun PageDoc_GetObjectList4(handle: Int, layerId: Int, key: String?, value: String?): ArrayList<SpenObjectBase>?
    private external fun PageDoc_GetObjectRectList(handle: Int, layerId: Int): ArrayList<RectF>?
    private external fun PageDoc_GetOrientation(handle: Int): Int
    private external fun PageDoc_GetRectOfAllObject(handle: Int): RectF
    private external fun PageDoc_GetSelectedObject(handle: Int): ArrayList<SpenObjectBase>?
    private external fun PageDoc_GetSelectedObjectCount(handle: Int): Int
    /**
     * Nullable, and checked directly in getTag instead of in a binding.
     */
    private external fun PageDoc_GetTag(handle: Int): ArrayList<String>?
    private external fun PageDoc_GetTemplateObjectList(handle: Int): ArrayList<SpenObjectBase>?
    private external fun PageDoc_GetTemplateUri(handle: Int): String
    private external fun PageDoc_GetThumbnail(handle: Int): Bitmap
    private external fun PageDoc_GetThumbnailPath(handle: Int): String
    private external fun PageDoc_GetVoiceData(handle: Int): String
    private external fun PageDoc_GetWidth(handle: Int): Int
    private external fun PageDoc_GroupObject(handle: Int, list: ArrayList<SpenObjectBase>?, keepOrder: Boolean): SpenObjectContainer?
    private external fun PageDoc_GroupSelectedObject(handle: Int, keepOrder: Boolean): SpenObjectContainer?
    private external fun PageDoc_HasBackgroundImage(handle: Int): Boolean
    private external fun PageDoc_HasExtraDataByteArray(handle: Int, key: String?): Boolean
    private external fun PageDoc_HasExtraDataInt(handle: Int, key: String?): Boolean
    private external fun PageDoc_HasExtraDataString(handle: Int, key: String?): Boolean
    private external fun PageDoc_HasExtraDataStringArray(handle: Int, key: String?): Boolean
    private external fun PageDoc_HasRecordedObject(handle: Int): Boolean
    private external fun PageDoc_InsertLayer(handle: Int, layerId: Int, index: Int): Boolean
    private external fun PageDoc_InsertObject(handle: Int, base: SpenObjectBase?, index: Int): Boolean
    private external fun PageDoc_IsChanged(handle: Int): Boolean
    private external fun PageDoc_IsHistoryManagerUsed(handle: Int): Boolean
    private external fun PageDoc_IsLayerEventForwardable(handle: Int, layerId: Int): Boolean
    private external fun PageDoc_IsObjectLoaded(handle: Int): Boolean
    private external fun PageDoc_IsRecording(handle: Int): Boolean
    private external fun PageDoc_IsTextOnly(handle: Int): Boolean
    private external fun PageDoc_IsValid(handle: Int): Boolean
    private external fun PageDoc_LoadHeader(handle: Int, filePath: String): Boolean
    private external fun PageDoc_LoadObject(handle: Int): Boolean
    private external fun PageDoc_MoveAllObject(handle: Int, dx: Float, dy: Float): Boolean
    private external fun PageDoc_MoveLayerIndex(handle: Int, fromIndex: Int, toIndex: Int): Boolean
    private external fun PageDoc_MoveObject(handle: Int, objectList: ArrayList<SpenObjectBase>?, dx: Float, dy: Float): Boolean
    private external fun PageDoc_MoveObjectIndex(handle: Int, obj: SpenObjectBase, index: Int, keepLayer: Boolean): Boolean
    private external fun PageDoc_RegisterObjectIndexMovedListener(handle: Int, listener: SpenPageDoc.ObjectIndexMovedListener?): Boolean
    private external fun PageDoc_RegisterObjectListener(handle: Int, listener: SpenPageDoc.ObjectListener?): Boolean
    private external fun PageDoc_RegisterObjectSelectedListener(handle: Int, listener: SpenPageDoc.ObjectSelectedListener?): Boolean
    private external fun PageDoc_RemoveAllObject(handle: Int): Boolean
    private external fun PageDoc_RemoveExtraDataByteArray(handle: Int, key: String?): Boolean
    private external fun PageDoc_RemoveExtraDataInt(handle: Int, key: String?): Boolean
    private external fun PageDoc_RemoveExtraDataString(handle: Int, key: String?): Boolean
    private external fun PageDoc_RemoveExtraDataStringArray(handle: Int, key: String?): Boolean
    private external fun PageDoc_RemoveGeoTag(handle: Int): Boolean
    private external fun PageDoc_RemoveLayer(handle: Int, layerId: Int): Boolean
    private external fun PageDoc_RemoveObject(handle: Int, base: SpenObjectBase?): Boolean
    private external fun PageDoc_RemoveSelectedObject(handle: Int): Boolean
    private external fun PageDoc_RemoveTag(handle: Int, tag: String?): Boolean
    private external fun PageDoc_Save(handle: Int): Boolean
    private external fun PageDoc_SelectObject(handle: Int, base: SpenObjectBase?): Boolean
    private external fun PageDoc_SelectObject(handle: Int, list: ArrayList<SpenObjectBase>?): Boolean
    private external fun PageDoc_SetAutoUnloadable(handle: Int, autoUnloadable: Boolean): Boolean
    private external fun PageDoc_SetBackgroundColor(handle: Int, color: Int): Boolean
    private external fun PageDoc_SetBackgroundEffect(handle: Int, effect: SpenPageDoc.BackgroundEffect?): Boolean
    private external fun PageDoc_SetBackgroundEffect2(handle: Int, effect: SpenPageDoc.BackgroundEffect?, applyToAll: Boolean): Boolean
    private external fun PageDoc_SetBackgroundImage(handle: Int, path: String?): Boolean
    private external fun PageDoc_SetBackgroundImageMode(handle: Int, mode: Int): Boolean
    private external fun PageDoc_SetCurrentLayer(handle: Int, layerId: Int): Boolean
    /**
     * Takes an explicit count. The two Kotlin overloads either derive it from the array size or
     * pass the caller's value through.
     */
    private external fun PageDoc_SetExtraDataByteArray(handle: Int, key: String?, value: ByteArray?, count: Int): Boolean
    private external fun PageDoc_SetExtraDataInt(handle: Int, key: String?, value: Int): Boolean
    private external fun PageDoc_SetExtraDataString(handle: Int, key: String?, value: String?): Boolean
    private external fun PageDoc_SetExtraDataStringArray(handle: Int, key: String?, values: Array<String>?, count: Int): Boolean
    private external fun PageDoc_SetGeoTag(handle: Int, latitude: Double, longitude: Double): Boolean
    private external fun PageDoc_SetLayerName(handle: Int, layerId: Int, name: String?): Boolean
    private external fun PageDoc_SetObjectEventListener(handle: Int, layerId: Int, listener: SpenPageDoc.ObjectEventListener?): Boolean
    private external fun PageDoc_SetTemplateUri(handle: Int, uri: String?): Boolean
    private external fun PageDoc_SetThumbnail(handle: Int, bitmap: Bitmap?): Boolean
    private external fun PageDoc_SetThumbnailPath(handle: Int, path: String?): Boolean
    /**
     * Returns nothing, so setVoiceData has no failure path.
     */
    private external fun PageDoc_SetVoiceData(handle: Int, filepath: String?)
    private external fun PageDoc_SetVolatileBackgroundImage(handle: Int, bitmap: Bitmap?): Boolean
    private external fun PageDoc_StartRecord(handle: Int): Boolean
    private external fun PageDoc_StopRecord(handle: Int): Boolean
    private external fun PageDoc_UngroupObject(handle: Int, container: SpenObjectContainer?, keepOrder: Boolean): Boolean
    private external fun PageDoc_UngroupSelectedObject(handle: Int, keepOrder: Boolean): Boolean
    private external fun PageDoc_getLastHistoryId(handle: Int): Int
    private external fun PageDoc_getLastPenInfo(handle: Int): SpenSettingUIPenInfo?
    private external fun PageDoc_isLayerVisible(handle: Int, layerId: Int): Boolean
    private external fun PageDoc_setLastPenInfo(handle: Int, info: SpenSettingUIPenInfo?): Boolean
    private external fun PageDoc_setLayerVisibility(handle: Int, layerId: Int, visible: Boolean): Boolean
    private external fun PageDoc_UnloadObject(handle: Int): Boolean

    /*
    ========================================
    转发到Native方法的方法
    ========================================
     */

    internal fun appendObject(base: SpenObjectBase?) { objectCommandBinding.appendObject(base) }

    /**
     * The internal methods below mostly forward to one of the two bindings. The binding applies
     * the error check, so these one-line forwarders add none of their own.
     */
    internal fun appendObjectList(list: ArrayList<SpenObjectBase>?) { objectCommandBinding.appendObjectList(list) }

    internal fun clearHistory() { historyBinding.clearHistory() }

    internal fun clearHistoryTag() { historyBinding.clearHistoryTag() }

    internal fun clearRedoHistory() { historyBinding.clearRedoHistory() }

    internal fun commitHistory(userData: SpenHistoryUpdateInfo) { historyBinding.commitHistory(userData) }

    internal fun copyNAppendObject(list: ArrayList<SpenObjectBase>?) { objectCommandBinding.copyNAppendObject(list) }

    internal fun deregisterHistoryListener(listener: SpenPageDoc.HistoryListener?) { historyBinding.deregisterHistoryListener(listener) }

    internal fun deregisterObjectIndexMovedListener(listener: SpenPageDoc.ObjectIndexMovedListener?) { objectCommandBinding.deregisterObjectIndexMovedListener(listener) }

    internal fun deregisterObjectListener(listener: SpenPageDoc.ObjectListener?) { objectCommandBinding.deregisterObjectListener(listener) }

    internal fun deregisterObjectSelectedListener(listener: SpenPageDoc.ObjectSelectedListener?) { objectCommandBinding.deregisterObjectSelectedListener(listener) }

    internal fun findObjectAtPosition(layerId: Int, x: Float, y: Float): ArrayList<SpenObjectBase> { return objectCommandBinding.findObjectAtPosition(layerId, x, y) }

    internal fun findObjectAtPositionWithThreshold(layerId: Int, x: Float, y: Float, threshold: Float): ArrayList<SpenObjectBase> { return objectCommandBinding.findObjectAtPositionWithThreshold(layerId, x, y, threshold) }

    internal fun findObjectInClosedCurve(layerId: Int, points: Array<PointF>, count: Int): ArrayList<SpenObjectBase> { return objectCommandBinding.findObjectInClosedCurve(layerId, points, count) }

    internal fun findObjectInRect(layerId: Int, rect: RectF, fullyInside: Boolean): ArrayList<SpenObjectBase> { return objectCommandBinding.findObjectInRect(layerId, rect, fullyInside) }

    internal fun findObjectInRectIntersect(layerId: Int, rect: RectF): ArrayList<SpenObjectBase> { return objectCommandBinding.findObjectInRectIntersect(layerId, rect) }

    internal fun findTopObjectAtPosition(layerId: Int, x: Float, y: Float): SpenObjectBase { return objectCommandBinding.findTopObjectAtPosition(layerId, x, y) }

    internal fun findTopObjectAtPositionWithThreshold(layerId: Int, x: Float, y: Float, threshold: Float): SpenObjectBase { return objectCommandBinding.findTopObjectAtPositionWithThreshold(layerId, x, y, threshold) }

    /**
     * Background getters call native directly with no status or null check, and return what native
     * gives.
     */
    internal fun getBackgroundColor(): Int { return PageDoc_GetBackgroundColor(mHandle) }

    internal fun getBackgroundEffect(): SpenPageDoc.BackgroundEffect { return PageDoc_GetBackgroundEffect(mHandle) }

    internal fun getBackgroundImage(): Bitmap { return PageDoc_GetBackgroundImage(mHandle) }

    internal fun getBackgroundImageMode(): Int { return PageDoc_GetBackgroundImageMode(mHandle) }

    internal fun getBackgroundImagePath(): String { return PageDoc_GetBackgroundImagePath(mHandle) }

    internal fun getCurrentLayerId(): Int { return PageDoc_GetCurrentLayerId(mHandle) }

    /**
     * The extra-data getters forward the key, including null, and apply no check to the result.
     */
    internal fun getExtraDataByteArray(key: String?): ByteArray { return PageDoc_GetExtraDataByteArray(mHandle, key) }

    internal fun getExtraDataInt(key: String?): Int { return PageDoc_GetExtraDataInt(mHandle, key) }

    internal fun getExtraDataString(key: String?): String { return PageDoc_GetExtraDataString(mHandle, key) }

    internal fun getExtraDataStringArray(key: String?): Array<String> { return PageDoc_GetExtraDataStringArray(mHandle, key) }

    /**
     * The latitude and longitude are returned as raw doubles. getGeoTagState is a separate native
     * read, and these getters do not consult it.
     */
    internal fun getGeoTagLatitude(): Double { return PageDoc_GetGeoTagLatitude(mHandle) }

    internal fun getGeoTagLongitude(): Double { return PageDoc_GetGeoTagLongitude(mHandle) }

    internal fun getGeoTagState(): Int { return PageDoc_GetGeoTagState(mHandle) }

    internal fun getHeight(): Int { return PageDoc_GetHeight(mHandle) }

    internal fun getHistoryUpdateRect(): ArrayList<RectF> { return historyBinding.getHistoryUpdateRect() }

    internal fun getId(): String { return PageDoc_GetId(mHandle) }

    internal fun getLastEditedTime(): Long { return PageDoc_GetLastEditedTime(mHandle) }

    internal fun getLastHistoryId(): Int { return historyBinding.getLastHistoryId() }

    internal fun getLastPenInfo(): SpenSettingUIPenInfo? { return PageDoc_getLastPenInfo(mHandle) }

    internal fun getLayerCount(): Int { return PageDoc_GetLayerCount(mHandle) }

    internal fun getLayerHistoryId(layerId: Int): Int { return historyBinding.getLayerHistoryId(layerId) }

    /**
     * Rejects a negative id from native with an exception. Any id of 0 or above is returned.
     */
    internal fun getLayerIdByIndex(index: Int): Int { return PageDoc_GetLayerIdByIndex(mHandle, index).also { throwIfNegative(it) } }

    /**
     * Any negative index throws here. isLayerEventForwardEnabled applies its own narrower -1 test
     * to the same native call.
     */
    internal fun getLayerIndex(layerId: Int): Int { return PageDoc_GetLayerIndex(mHandle, layerId).also { throwIfNegative(it) } }

    internal fun getLayerName(layerId: Int): String { return PageDoc_GetLayerName(mHandle, layerId) }

    internal fun getObject(index: Int): SpenObjectBase { return objectCommandBinding.getObject(index) }

    internal fun getObjectByRuntimeHandle(runtimeHandle: Int): SpenObjectBase { return objectCommandBinding.getObjectByRuntimeHandle(runtimeHandle) }

    internal fun getObjectCount(includeChildren: Boolean): Int { return objectCommandBinding.getObjectCount(includeChildren) }

    internal fun getObjectCount2(includeChildren: Boolean, layerId: Int): Int { return objectCommandBinding.getObjectCount2(includeChildren, layerId) }

    internal fun getObjectIndex(base: SpenObjectBase?): Int { return objectCommandBinding.getObjectIndex(base) }

    internal fun getObjectList(): ArrayList<SpenObjectBase> { return objectCommandBinding.getObjectList() }

    internal fun getObjectList2(layerId: Int): ArrayList<SpenObjectBase> { return objectCommandBinding.getObjectList2(layerId) }

    internal fun getObjectList3(layerId: Int, key: String?, value: Int): ArrayList<SpenObjectBase> { return objectCommandBinding.getObjectList3(layerId, key, value) }

    internal fun getObjectList4(layerId: Int, key: String?, value: String?): ArrayList<SpenObjectBase> { return objectCommandBinding.getObjectList4(layerId, key, value) }

    internal fun getObjectRectList(layerId: Int): ArrayList<RectF> { return objectCommandBinding.getObjectRectList(layerId) }

    /**
     * Orientation is the one plain page property that gets a negative check before it is returned.
     */
    internal fun getOrientation(): Int { return PageDoc_GetOrientation(mHandle).also { throwIfNegative(it) } }

    internal fun getRectOfAllObject(): RectF { return PageDoc_GetRectOfAllObject(mHandle) }

    internal fun getSelectedObject(): ArrayList<SpenObjectBase> { return objectCommandBinding.getSelectedObject() }

    internal fun getSelectedObjectCount(): Int { return objectCommandBinding.getSelectedObjectCount() }

    /**
     * Uses the elvis-throw pattern inline, since tags have no binding.
     */
    internal fun getTag(): ArrayList<String> { return PageDoc_GetTag(mHandle) ?: throwIfNull(null) }

    internal fun getTemplateObjectList(): ArrayList<SpenObjectBase> { return objectCommandBinding.getTemplateObjectList() }

    internal fun getTemplateUri(): String { return PageDoc_GetTemplateUri(mHandle) }

    internal fun getThumbnail(): Bitmap { return PageDoc_GetThumbnail(mHandle) }

    internal fun getThumbnailPath(): String { return PageDoc_GetThumbnailPath(mHandle) }

    internal fun getUndoLimit(): Int { return historyBinding.getUndoLimit() }

    internal fun getVoiceData(): String { return PageDoc_GetVoiceData(mHandle) }

    internal fun getWidth(): Int { return PageDoc_GetWidth(mHandle) }

    internal fun groupObject(list: ArrayList<SpenObjectBase>?, keepOrder: Boolean): SpenObjectContainer { return objectCommandBinding.groupObject(list, keepOrder) }

    internal fun groupSelectedObject(keepOrder: Boolean): SpenObjectContainer { return objectCommandBinding.groupSelectedObject(keepOrder) }

    internal fun hasBackgroundImage(): Boolean { return PageDoc_HasBackgroundImage(mHandle) }

    internal fun hasExtraDataByteArray(key: String?): Boolean { return PageDoc_HasExtraDataByteArray(mHandle, key) }

    internal fun hasExtraDataInt(key: String?): Boolean { return PageDoc_HasExtraDataInt(mHandle, key) }

    internal fun hasExtraDataString(key: String?): Boolean { return PageDoc_HasExtraDataString(mHandle, key) }

    internal fun hasExtraDataStringArray(key: String?): Boolean { return PageDoc_HasExtraDataStringArray(mHandle, key) }

    internal fun hasRecordedObject(): Boolean { return PageDoc_HasRecordedObject(mHandle) }

    /**
     * Checked directly with throwIfFalse. appendLayer and removeLayer further down follow the same
     * rule.
     */
    internal fun insertLayer(layerId: Int, index: Int) { throwIfFalse(PageDoc_InsertLayer(mHandle, layerId, index)) }

    internal fun insertObject(base: SpenObjectBase?, index: Int) { objectCommandBinding.insertObject(base, index) }

    /**
     * Reads the native changed flag. clearChangedFlag resets it without reporting any status.
     */
    internal fun isChanged(): Boolean { return PageDoc_IsChanged(mHandle) }

    internal fun isHistoryManagerUsed(): Boolean { return historyBinding.isHistoryManagerUsed() }

    internal fun isObjectContained(base: SpenObjectBase?): Boolean { return objectCommandBinding.isObjectContained(base) }

    /**
     * Reflects the state that loadObject and unloadObject change. Both of those throw on a false
     * status.
     */
    internal fun isObjectLoaded(): Boolean { return PageDoc_IsObjectLoaded(mHandle) }

    internal fun isRedoable(): Boolean { return historyBinding.isRedoable() }

    internal fun isTextOnly(): Boolean { return PageDoc_IsTextOnly(mHandle) }

    internal fun isUndoable(): Boolean { return historyBinding.isUndoable() }

    internal fun moveAllObject(dx: Float, dy: Float) { objectCommandBinding.moveAllObject(dx, dy) }

    internal fun moveObject(objectList: ArrayList<SpenObjectBase>, dx: Float, dy: Float) { objectCommandBinding.moveObject(objectList, dx, dy) }

    internal fun moveObjectIndex(obj: SpenObjectBase, index: Int, keepLayer: Boolean) { objectCommandBinding.moveObjectIndex(obj, index, keepLayer) }

    internal fun redo(): Array<SpenHistoryUpdateInfo> { return historyBinding.redo() }

    internal fun redoAll(): Array<SpenHistoryUpdateInfo> { return historyBinding.redoAll() }

    internal fun registerHistoryListener(listener: SpenPageDoc.HistoryListener?) { historyBinding.registerHistoryListener(listener) }

    internal fun registerObjectIndexMovedListener(listener: SpenPageDoc.ObjectIndexMovedListener?) { objectCommandBinding.registerObjectIndexMovedListener(listener) }

    internal fun registerObjectListener(listener: SpenPageDoc.ObjectListener?) { objectCommandBinding.registerObjectListener(listener) }

    internal fun registerObjectSelectedListener(listener: SpenPageDoc.ObjectSelectedListener?) { objectCommandBinding.registerObjectSelectedListener(listener) }

    internal fun removeAllObject() { objectCommandBinding.removeAllObject() }

    internal fun removeObject(base: SpenObjectBase?) { objectCommandBinding.removeObject(base) }

    internal fun removeSelectedObject() { objectCommandBinding.removeSelectedObject() }

    internal fun selectObject(base: SpenObjectBase?) { objectCommandBinding.selectObject(base) }

    internal fun setObjectEventListener(layerId: Int, listener: SpenPageDoc.ObjectEventListener?) { objectCommandBinding.setObjectEventListener(layerId, listener) }

    internal fun undo(): Array<SpenHistoryUpdateInfo> { return historyBinding.undo() }

    internal fun undoAll(): Array<SpenHistoryUpdateInfo> { return historyBinding.undoAll() }

    internal fun undoToTag(): Array<SpenHistoryUpdateInfo> { return historyBinding.undoToTag() }

    internal fun ungroupObject(container: SpenObjectContainer?, keepOrder: Boolean) { objectCommandBinding.ungroupObject(container, keepOrder) }

    internal fun ungroupSelectedObject(keepOrder: Boolean) { objectCommandBinding.ungroupSelectedObject(keepOrder) }

    internal fun useHistoryManager(enabled: Boolean) { historyBinding.useHistoryManager(enabled) }

    /**
     * Forwards a null tag unchanged. Only a false status throws.
     */
    internal fun addTag(tag: String?) {
        throwIfFalse(PageDoc_AddTag(mHandle, tag))
    }

    internal fun appendLayer(layerId: Int) {
        throwIfFalse(PageDoc_AppendLayer(mHandle, layerId))
    }

    /**
     * The native call returns nothing, so no failure is reported.
     */
    internal fun clearChangedFlag() {
        PageDoc_ClearChangedFlag(mHandle)
    }

    internal fun clearRecordedObject() {
        throwIfFalse(PageDoc_ClearRecordedObject(mHandle))
    }

    /**
     * Copies in the direction native defines between this page and doc. A null doc is forwarded,
     * and a false status throws.
     */
    internal fun copy(doc: SpenPageDoc?, option: Int) {
        throwIfFalse(PageDoc_Copy(mHandle, doc, option))
    }

    /**
     * Differs from the other copy only by the flag passed to the second native overload.
     */
    internal fun copy(original: SpenPageDoc, option: Int, flag: Boolean) {
        throwIfFalse(PageDoc_Copy(mHandle, original, option, flag))
    }

    /**
     * enabled is forwarded per layer. isLayerEventForwardable and isLayerEventForwardEnabled read
     * the result back.
     */
    internal fun enableLayerEventForward(layerId: Int, enabled: Boolean) {
        throwIfFalse(PageDoc_EnableLayerEventForward(mHandle, layerId, enabled))
    }

    /**
     * Native release happens only when the handle is non-zero. Either way, the handle is left at
     * -1 afterwards.
     */
    internal fun finalize() {
        if (mHandle != 0) {
            PageDoc_finalize(mHandle)
        }
        mHandle = -1
    }

    /**
     * Fills count from the array length, so passing 4 points sends count 4.
     */
    internal fun findObjectInClosedCurve(layerId: Int, points: Array<PointF>): ArrayList<SpenObjectBase> {
        return findObjectInClosedCurve(layerId, points, points.size)
    }

    /**
     * Checks the layer first through PageDoc_GetLayerIndex. The `let` result is thrown away, since
     * the block exists only for its throw. If the index is -1, the current error code is raised
     * before any forwardability query is made.
     */
    internal fun isLayerEventForwardEnabled(layerId: Int): Boolean {
        // 先检查layerId是否有效，如果无效直接抛出异常
        PageDoc_GetLayerIndex(mHandle, layerId).let { layerIndex ->
            if (layerIndex == -1) {
                throwUncheckedException(SpenError.getError())
            }
        }

        return PageDoc_IsLayerEventForwardable(mHandle, layerId)
    }

    /**
     * Skips the layer-validity check that isLayerEventForwardEnabled makes, and returns the native
     * answer directly.
     */
    internal fun isLayerEventForwardable(layerId: Int): Boolean {
        return PageDoc_IsLayerEventForwardable(mHandle, layerId)
    }

    internal fun isLayerVisible(layerId: Int): Boolean {
        return PageDoc_isLayerVisible(mHandle, layerId)
    }

    internal fun isRecording(): Boolean {
        return PageDoc_IsRecording(mHandle)
    }

    /**
     * Asks native whether the handle refers to a usable page. No exception path is involved.
     */
    internal fun isValid(): Boolean {
        return PageDoc_IsValid(mHandle)
    }

    /**
     * filePath is non-null on the Kotlin side. A false status throws.
     */
    internal fun loadHeader(filePath: String) {
        throwIfFalse(PageDoc_LoadHeader(mHandle, filePath))
    }

    internal fun loadObject() {
        throwIfFalse(PageDoc_LoadObject(mHandle))
    }

    /**
     * Both indices are forwarded without bounds checks.
     */
    internal fun moveLayerIndex(fromIndex: Int, toIndex: Int) {
        throwIfFalse(PageDoc_MoveLayerIndex(mHandle, fromIndex, toIndex))
    }

    /**
     * The four extra-data removers differ only in the value type. Each throws on a false status.
     */
    internal fun removeExtraDataByteArray(key: String?) {
        throwIfFalse(PageDoc_RemoveExtraDataByteArray(mHandle, key))
    }

    internal fun removeExtraDataInt(key: String?) {
        throwIfFalse(PageDoc_RemoveExtraDataInt(mHandle, key))
    }

    internal fun removeExtraDataString(key: String?) {
        throwIfFalse(PageDoc_RemoveExtraDataString(mHandle, key))
    }

    internal fun removeExtraDataStringArray(key: String?) {
        throwIfFalse(PageDoc_RemoveExtraDataStringArray(mHandle, key))
    }

    internal fun removeGeoTag() {
        throwIfFalse(PageDoc_RemoveGeoTag(mHandle))
    }

    internal fun removeLayer(layerId: Int) {
        throwIfFalse(PageDoc_RemoveLayer(mHandle, layerId))
    }

    internal fun removeTag(tag: String?) {
        throwIfFalse(PageDoc_RemoveTag(mHandle, tag))
    }

    @Throws(IOException::class)
    internal fun save() {
        val rt = PageDoc_Save(mHandle)

        if (!rt) {
            // SpenError.getError() is read once to choose the branch, and read again in the else
            // branch to build the unchecked exception.
            when (SpenError.getError()) {
                // Only code 11 becomes a checked IOException. Every other code, including 19, goes
                // through throwUncheckedException.
                11 -> throw IOException("SpenPageDoc failed to save the page")
                else -> throwUncheckedException(SpenError.getError())
            }
        }
    }

    /**
     * The flag is forwarded to native. A false status throws.
     */
    internal fun setAutoUnloadable(autoUnloadable: Boolean) {
        throwIfFalse(PageDoc_SetAutoUnloadable(mHandle, autoUnloadable))
    }

    /**
     * The color Int is forwarded without any check.
     */
    internal fun setBackgroundColor(color: Int) {
        throwIfFalse(PageDoc_SetBackgroundColor(mHandle, color))
    }

    internal fun setBackgroundEffect(effect: SpenPageDoc.BackgroundEffect?) {
        throwIfFalse(PageDoc_SetBackgroundEffect(mHandle, effect))
    }

    /**
     * The same as setBackgroundEffect, with an extra applyToAll flag sent to a separate native
     * entry.
     */
    internal fun setBackgroundEffect2(effect: SpenPageDoc.BackgroundEffect?, applyToAll: Boolean) {
        throwIfFalse(PageDoc_SetBackgroundEffect2(mHandle, effect, applyToAll))
    }

    internal fun setBackgroundImage(path: String?) {
        throwIfFalse(PageDoc_SetBackgroundImage(mHandle, path))
    }

    internal fun setBackgroundImageMode(mode: Int) {
        throwIfFalse(PageDoc_SetBackgroundImageMode(mHandle, mode))
    }
    
    internal fun setCurrentLayer(layerId: Int) {
        throwIfFalse(PageDoc_SetCurrentLayer(mHandle, layerId))
    }

    internal fun setExtraDataByteArray(key: String?, value: ByteArray?) {
        // The count follows the array. A 16-byte array sends count 16, while null sends null with
        // count 0.
        if (value != null) {
            throwIfFalse(PageDoc_SetExtraDataByteArray(mHandle, key, value, value.size))
        } else {
            throwIfFalse(PageDoc_SetExtraDataByteArray(mHandle, key, null, 0))
        }
    }

    /**
     * length is not checked against value.size, so the caller must keep it within the array's
     * bounds.
     */
    internal fun setExtraDataByteArray(key: String?, value: ByteArray?, length: Int) {
        throwIfFalse(PageDoc_SetExtraDataByteArray(mHandle, key, value, length))
    }

    internal fun setExtraDataInt(key: String?, value: Int) {
        throwIfFalse(PageDoc_SetExtraDataInt(mHandle, key, value))
    }

    internal fun setExtraDataString(key: String?, value: String?) {
        throwIfFalse(PageDoc_SetExtraDataString(mHandle, key, value))
    }

    internal fun setExtraDataStringArray(key: String?, values: Array<String>?) {
        // Same rule as the byte-array overload: 3 strings send count 3, and null sends count 0.
        if (values != null) {
            throwIfFalse(PageDoc_SetExtraDataStringArray(mHandle, key, values, values.size))
        } else {
            throwIfFalse(PageDoc_SetExtraDataStringArray(mHandle, key, null, 0))
        }
    }

    /**
     * count is forwarded without being compared to values.size.
     */
    internal fun setExtraDataStringArray(key: String?, values: Array<String>?, count: Int) {
        throwIfFalse(PageDoc_SetExtraDataStringArray(mHandle, key, values, count))
    }

    /**
     * Latitude and longitude are not range-checked before reaching native.
     */
    internal fun setGeoTag(latitude: Double, longitude: Double) {
        throwIfFalse(PageDoc_SetGeoTag(mHandle, latitude, longitude))
    }

    internal fun setLastPenInfo(info: SpenSettingUIPenInfo?) {
        throwIfFalse(PageDoc_setLastPenInfo(mHandle, info))
    }

    /**
     * A null name is forwarded. A false status throws.
     */
    internal fun setLayerName(layerId: Int, name: String?) {
        throwIfFalse(PageDoc_SetLayerName(mHandle, layerId, name))
    }

    /**
     * The visibility flag is forwarded per layer. isLayerVisible reads it back.
     */
    internal fun setLayerVisibility(layerId: Int, visibility: Boolean) {
        throwIfFalse(PageDoc_setLayerVisibility(mHandle, layerId, visibility))
    }

    internal fun selectObject(list: ArrayList<SpenObjectBase>?) {
        objectCommandBinding.selectObject(list)
    }

    /**
     * uri is non-null here, though the native declaration accepts null.
     */
    internal fun setTemplateUri(uri: String) {
        throwIfFalse(PageDoc_SetTemplateUri(mHandle, uri))
    }

    internal fun setThumbnail(bitmap: Bitmap?) {
        throwIfFalse(PageDoc_SetThumbnail(mHandle, bitmap))
    }

    internal fun setThumbnailPath(path: String?) {
        throwIfFalse(PageDoc_SetThumbnailPath(mHandle, path))
    }

    internal fun setHistoryId(historyId: Int) {
        historyBinding.setHistoryId(historyId)
    }

    internal fun setHistoryTag() {
        historyBinding.setHistoryTag()
    }

    internal fun setUndoLimit(limit: Int) {
        historyBinding.setUndoLimit(limit)
    }

    /**
     * No status is returned, so a bad path produces no exception here.
     */
    internal fun setVoiceData(filepath: String) {
        PageDoc_SetVoiceData(mHandle, filepath)
    }

    internal fun setVolatileBackgroundImage(bitmap: Bitmap?) {
        // A recycled bitmap is rejected before reaching native. A null bitmap is allowed and
        // forwarded.
        if (bitmap != null && bitmap.isRecycled) {
            throw IllegalArgumentException("bitmap is recyled.")
        }
        throwIfFalse(PageDoc_SetVolatileBackgroundImage(mHandle, bitmap))
    }

    /**
     * startRecord and stopRecord each throw on a false status. isRecording reports the native
     * state between them.
     */
    internal fun startRecord() {
        throwIfFalse(PageDoc_StartRecord(mHandle))
    }

    internal fun stopRecord() {
        throwIfFalse(PageDoc_StopRecord(mHandle))
    }

    /**
     * Paired with loadObject, and isObjectLoaded reflects the result.
     */
    internal fun unloadObject() {
        throwIfFalse(PageDoc_UnloadObject(mHandle))
    }



}
