/*
 * Wraps one native page, identified by the integer mHandle, and exposes its objects, custom
 * objects, background, template, size, recognition data and PDF data through internal Kotlin
 * methods. Each method passes mHandle and its own arguments to a private external function in the
 * companion object. Most mutating calls get a Boolean back; on false they read the pending code
 * from SpenError.getError() and pass it to throwUncheckedException. Lookups that return lists or
 * single objects treat a null result the same way, while plain getters return the native value
 * unchecked. mHandle starts at 0, and finalize releases the native page and then sets it to -1.
 */
package com.samsung.android.sdk.pen.worddoc

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException
import com.samsung.android.sdk.pen.document.SpenObjectBase
import com.samsung.android.sdk.pen.document.SpenObjectContainer
import com.samsung.android.sdk.pen.document.SpenObjectFactory
import com.samsung.android.sdk.pen.document.SpenPageDoc

/**
 * The class that contains the handle of native-created Page
 */
class SpenWPageImpl {
    @JvmField
    var mHandle: Int

    /**
     * 0 is the starting value, meaning no native page has been attached yet. finalize uses -1
     * instead, so the two states can be told apart.
     */
    init {
        mHandle = 0
    }

    /**
     * Casts and throws the exception with respect to the error state.
     *
     * @param error Error code
     * @throws SpenAlreadyClosedException
     */
    private fun throwUncheckedException(error: Int) {
        // 19: the native page has already been closed
        if (error == 19) {
            // The message embeds this object's toString, so the log names the exact wrapper
            // instance whose page was closed.
            throw SpenAlreadyClosedException("SpenWPage($this) is already closed")
        } else {
            // Every other code goes to SpenError.ThrowUncheckedException, which converts it there.
            // This method adds no handling of its own beyond the closed-page case above.
            SpenError.ThrowUncheckedException(error)
        }
    }

    /**
     * Each function here is a static JNI entry point taking the page handle first. The JVM binds
     * it by name when it is first called, so a missing native symbol surfaces as
     * UnsatisfiedLinkError at that call, not at class load.
     */
    companion object {
        @JvmStatic private external fun WPage_AppendCustomObject(handle: Int, customObject: SpenCustomObjectCallbackTarget?): Boolean
        @JvmStatic private external fun WPage_AppendObject(handle: Int, obj: SpenObjectBase?): Boolean
        @JvmStatic private external fun WPage_AppendObjectList(handle: Int, objectList: ArrayList<SpenObjectBase>?): Boolean
        @JvmStatic private external fun WPage_ClearCanvasCacheData(handle: Int)
        @JvmStatic private external fun WPage_ClearChangedFlag(handle: Int)
        /**
         * Copies content from another native page into this one, with flag passed through
         * unchanged. It is used only by the deprecated copy method.
         */
        @JvmStatic private external fun WPage_Copy(handle: Int, sourcePage: SpenWPageNativeBindingRef?, flag: Int): Boolean
        @JvmStatic private external fun WPage_finalize(handle: Int)
        /**
         * This search has no threshold, unlike WPage_FindObjectAtPositionWithThreshold below,
         * which adds a hit tolerance around the point.
         */
        @JvmStatic private external fun WPage_FindObjectAtPosition(handle: Int, flag: Int, x: Float, y: Float): ArrayList<SpenObjectBase>?
        @JvmStatic private external fun WPage_FindObjectAtPositionWithThreshold(handle: Int, flag: Int, x: Float, y: Float, threshold: Float): ArrayList<SpenObjectBase>?
        @JvmStatic private external fun WPage_FindObjectInClosedCurve(handle: Int, flag: Int, points: Array<PointF?>?, count: Int): ArrayList<SpenObjectBase>?
        @JvmStatic private external fun WPage_FindObjectInRect(handle: Int, flag: Int, rect: RectF?, sort: Boolean): ArrayList<SpenObjectBase>?
        @JvmStatic private external fun WPage_FindObjectInRectIntersect(handle: Int, flag: Int, rect: RectF?): ArrayList<SpenObjectBase>?
        @JvmStatic private external fun WPage_FindTopObjectAtPosition(handle: Int, flag: Int, x: Float, y: Float): SpenObjectBase?
        @JvmStatic private external fun WPage_FindTopObjectAtPositionWithThreshold(handle: Int, flag: Int, x: Float, y: Float, threshold: Float): SpenObjectBase?
        @JvmStatic private external fun WPage_GetBackgroundColor(handle: Int): Int
        @JvmStatic private external fun WPage_GetBackgroundImage(handle: Int): Bitmap?
        @JvmStatic private external fun WPage_GetBackgroundImageId(handle: Int): Int
        @JvmStatic private external fun WPage_GetBackgroundImageMode(handle: Int): Int
        @JvmStatic private external fun WPage_GetBackgroundImagePath(handle: Int): String?
        @JvmStatic private external fun WPage_GetCanvasCachePath(handle: Int, dataType: Int): String?
        @JvmStatic private external fun WPage_GetCustomObject(handle: Int, index: Int): SpenCustomObjectCallbackTarget?
        @JvmStatic private external fun WPage_GetCustomObjectCount(handle: Int): Int
        @JvmStatic private external fun WPage_GetDrawnRectOfAllObject(handle: Int): RectF?
        @JvmStatic private external fun WPage_GetHeight(handle: Int): Int
        @JvmStatic private external fun WPage_GetId(handle: Int): String?
        @JvmStatic private external fun WPage_GetModifiedTime(handle: Int): Long
        @JvmStatic private external fun WPage_GetObject(handle: Int, index: Int): SpenObjectBase?
        @JvmStatic private external fun WPage_GetObjectByRuntimeHandle(handle: Int, runtimeHandle: Int): SpenObjectBase?
        @JvmStatic private external fun WPage_GetObjectCount(handle: Int, includeNoti: Boolean): Int
        @JvmStatic private external fun WPage_GetObjectCount2(handle: Int, includeNoti: Boolean, typeFilter: Int): Int
        /**
         * Returns -1 when the object has no index on this page. Both getObjectIndex and
         * isObjectContained test for that exact value.
         */
        @JvmStatic private external fun WPage_GetObjectIndex(handle: Int, obj: SpenObjectBase?): Int
        @JvmStatic private external fun WPage_GetObjectList(handle: Int): ArrayList<SpenObjectBase>?
        @JvmStatic private external fun WPage_GetObjectList2(handle: Int, typeFilter: Int): ArrayList<SpenObjectBase>?
        @JvmStatic private external fun WPage_GetOffset(handle: Int): Point?
        @JvmStatic private external fun WPage_GetPDFData(handle: Int): ArrayList<SpenWPagePdfDataNativeBindingRef>?
        @JvmStatic private external fun WPage_GetRecognizedDataModifiedTime(handle: Int): Long
        @JvmStatic private external fun WPage_GetRuntimeHandle(handle: Int): Int
        @JvmStatic private external fun WPage_GetStrokeRecognitionData(handle: Int): ArrayList<SpenWPageStrokeRecognitionDataNativeBindingRef>?
        @JvmStatic private external fun WPage_GetTemplateType(handle: Int): Int
        @JvmStatic private external fun WPage_GetTemplateURI(handle: Int): String?
        @JvmStatic private external fun WPage_GetWidth(handle: Int): Int
        @JvmStatic private external fun WPage_HasBackgroundImage(handle: Int): Boolean
        @JvmStatic private external fun WPage_HasPDF(handle: Int): Boolean
        @JvmStatic private external fun WPage_InsertCustomObject(handle: Int, customObject: SpenCustomObjectCallbackTarget?, index: Int): Boolean
        @JvmStatic private external fun WPage_InsertObject(handle: Int, obj: SpenObjectBase?, index: Int): Boolean
        @JvmStatic private external fun WPage_InsertObjectList(handle: Int, objList: ArrayList<SpenObjectBase>?, index: Int): Boolean
        @JvmStatic private external fun WPage_IsChanged(handle: Int): Boolean
        @JvmStatic private external fun WPage_IsEditingByCoedit(handle: Int): Boolean
        @JvmStatic private external fun WPage_IsObjectInRect(handle: Int, rect: RectF?): Boolean
        @JvmStatic private external fun WPage_IsValid(handle: Int): Boolean
        @JvmStatic private external fun WPage_MoveAllObject(handle: Int, x: Float, y: Float): Boolean
        @JvmStatic private external fun WPage_MoveObject(handle: Int, objectList: ArrayList<SpenObjectBase>?, x: Float, y: Float): Boolean
        /**
         * The numbered MoveObject variants differ only in destination: MoveObject1 targets another
         * page at an index, and MoveObject2 targets an object container.
         */
        @JvmStatic private external fun WPage_MoveObject1(handle: Int, objectList: ArrayList<SpenObjectBase>?, pageDoc: SpenWPageNativeBindingRef?, targetIndex: Int): Boolean
        @JvmStatic private external fun WPage_MoveObject2(handle: Int, objectList: ArrayList<SpenObjectBase>?, targetContainer: SpenObjectContainer?): Boolean
        @JvmStatic private external fun WPage_MoveObjectIndex(handle: Int, obj: SpenObjectBase?, targetIndex: Int, forceMove: Boolean): Boolean
        @JvmStatic private external fun WPage_RemoveAllCustomObject(handle: Int): Boolean
        @JvmStatic private external fun WPage_RemoveAllObject(handle: Int): Boolean
        @JvmStatic private external fun WPage_RemoveCustomObject(handle: Int, index: Int): Boolean
        @JvmStatic private external fun WPage_RemoveCustomObject1(handle: Int, customObject: SpenCustomObjectCallbackTarget?): Boolean
        @JvmStatic private external fun WPage_RemoveObject(handle: Int, obj: SpenObjectBase?): Boolean
        @JvmStatic private external fun WPage_RemoveObjectList(handle: Int, objectList: ArrayList<SpenObjectBase>?): Boolean
        @JvmStatic private external fun WPage_RemoveObjects(handle: Int, typeFilter: Int): Boolean
        @JvmStatic private external fun WPage_RemoveSelectedObject(handle: Int): Boolean
        @JvmStatic private external fun WPage_RemoveStrokes(handle: Int, pencilName: String?): Boolean
        /**
         * withUndo is forwarded as given. The one-argument setBackgroundColor always passes false.
         */
        @JvmStatic private external fun WPage_SetBackgroundColor(handle: Int, color: Int, withUndo: Boolean): Boolean
        /**
         * doCopy is forwarded as given. The one-argument setBackgroundImage always passes false.
         */
        @JvmStatic private external fun WPage_SetBackgroundImage(handle: Int, imagePath: String?, doCopy: Boolean): Boolean
        @JvmStatic private external fun WPage_SetBackgroundImageById(handle: Int, imageId: Int, doCopy: Boolean): Boolean
        @JvmStatic private external fun WPage_SetBackgroundImageMode(handle: Int, bgImageMode: Int): Boolean
        @JvmStatic private external fun WPage_SetPDFData(handle: Int, pdfDataList: ArrayList<SpenWPagePdfDataNativeBindingRef>?): Boolean
        @JvmStatic private external fun WPage_SetRecognizedDataModifiedTime(handle: Int, timeStamp: Long): Boolean
        @JvmStatic private external fun WPage_SetSize(handle: Int, width: Int, height: Int): Boolean
        @JvmStatic private external fun WPage_SetStrokeRecognitionData(handle: Int, recoStrokeList: ArrayList<SpenWPageStrokeRecognitionDataNativeBindingRef>?): Boolean
        @JvmStatic private external fun WPage_SetTemplateType(handle: Int, templateType: Int): Boolean
        @JvmStatic private external fun WPage_SetTemplateURI(handle: Int, templateURI: String?): Boolean
        /**
         * Moves objects from another page document into this page, shifted by moveDeltaX and
         * offset. It is called only from transferObjects.
         */
        @JvmStatic private external fun WPage_TransferObjects(handle: Int, sourcePageDoc: SpenPageDoc?, moveDeltaX: Float, offset: PointF?): Boolean
    }

    /**
     * Returns the native result directly. A null means no object was hit, and no error code is
     * consulted, unlike the list-returning findObjectAtPosition.
     */
    internal fun findTopObjectAtPosition(typeFilter: Int, x: Float, y: Float): SpenObjectBase? {
        val obj = WPage_FindTopObjectAtPosition(mHandle, typeFilter, x, y)
        return obj
    }

    /**
     * Same contract as the three-argument overload, with threshold as an extra hit tolerance
     * forwarded as-is.
     */
    internal fun findTopObjectAtPosition(typeFilter: Int, x: Float, y: Float, threshold: Float): SpenObjectBase? {
        val obj: SpenObjectBase? = WPage_FindTopObjectAtPositionWithThreshold(mHandle, typeFilter, x, y, threshold)
        return obj
    }

    /**
     * The Kotlin parameters come in the order (type, includeNoti), but the native call takes
     * (includeNoti, typeFilter). Keep that reordering when editing either side.
     */
    internal fun getObjectCount(type: Int, includeNoti: Boolean): Int {
        val count = WPage_GetObjectCount2(mHandle, includeNoti, type)
        return count
    }

    /**
     * Pattern shared by the void mutators: on a false return, the error code is fetched
     * immediately, so no other native call runs between the failure and the lookup.
     */
    internal fun removeAllObject() {
        if (!WPage_RemoveAllObject(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Removes the matching instance. The overload taking an Int removes by position, through a
     * different native function.
     */
    internal fun removeCustomObject(customObject: SpenCustomObjectCallbackTarget) {
        if (!WPage_RemoveCustomObject1(mHandle, customObject)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Both background-colour overloads go through WPage_SetBackgroundColor; only this one lets the
     * caller choose withUndo.
     */
    internal fun setBackgroundColor(bgColor: Int, withUndo: Boolean) {
        if (!WPage_SetBackgroundColor(mHandle, bgColor, withUndo)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Both path-based overloads go through WPage_SetBackgroundImage; only this one lets the caller
     * choose doCopy.
     */
    internal fun setBackgroundImage(imagePath: String?, doCopy: Boolean) {
        if (!WPage_SetBackgroundImage(mHandle, imagePath, doCopy)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Only null counts as failure. An empty list is a valid result, meaning nothing was found
     * within threshold of (x, y), and is returned unchanged.
     */
    internal fun findObjectAtPosition(typeFilter: Int, x: Float, y: Float, threshold: Float): ArrayList<SpenObjectBase> {
        val list = WPage_FindObjectAtPositionWithThreshold(mHandle, typeFilter, x, y, threshold)
        if (list == null) {
            throwUncheckedException(SpenError.getError())
        }
        return list!!
    }

    /**
     * Filtered form of getObjectList(), backed by WPage_GetObjectList2. A null list is turned into
     * an exception, as in the other finders.
     */
    internal fun getObjectList(typeFilter: Int): ArrayList<SpenObjectBase> {
        val list = WPage_GetObjectList2(mHandle, typeFilter)
        if (list == null) {
            throwUncheckedException(SpenError.getError())
        }
        return list!!
    }

    /**
     * The parameter is non-null, so the Kotlin compiler's null checks keep null from reaching the
     * native call.
     */
    internal fun appendCustomObject(obj: SpenCustomObjectCallbackTarget) {
        if (!WPage_AppendCustomObject(mHandle, obj)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * A null obj fails here with IllegalArgumentException carrying this message, before any native
     * call. Native failures are reported through throwUncheckedException instead.
     */
    internal fun appendObject(obj: SpenObjectBase?) {
        require(obj != null) { "Required value was null." }

        if (!WPage_AppendObject(mHandle, obj)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Only a null list is rejected here. An empty list is forwarded, and the native side decides
     * its outcome.
     */
    internal fun appendObjectList(objectList: ArrayList<SpenObjectBase>?) {
        require(objectList != null) { "Required value was null." }

        if (!WPage_AppendObjectList(mHandle, objectList)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Neither cache clearing nor clearChangedFlag below returns a status, so no error is checked.
     * After clearChangedFlag, isChanged reflects only later edits.
     */
    internal fun clearCanvasCacheData() {
        WPage_ClearCanvasCacheData(mHandle)
    }

    internal fun clearChangedFlag() {
        WPage_ClearChangedFlag(mHandle)
    }

    /**
     * Uses the same failure pattern as the other mutators, delegating to WPage_Copy with
     * sourcePage and flag as given.
     */
    @Deprecated("")
    internal fun copy(sourcePage: SpenWPageNativeBindingRef, flag: Int) {
        if (!WPage_Copy(mHandle, sourcePage, flag)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("finalize")
    internal fun finalize() {
        // The native page is released first, while mHandle still holds its key. Only then is the
        // field overwritten.
        WPage_finalize(mHandle)
        // -1 marks the handle as released. Any later method call still forwards -1 to native code.
        mHandle = -1
    }

    internal fun findObjectAtPosition(typeFilter: Int, x: Float, y: Float): ArrayList<SpenObjectBase> {
        val list = WPage_FindObjectAtPosition(mHandle, typeFilter, x, y)
        if (list == null) {
            throwUncheckedException(SpenError.getError())
        }
        return list!!
    }

    /**
     * The count argument is points.size. For example, a four-point curve sends count 4. Null
     * entries are allowed by the array type and passed through.
     */
    internal fun findObjectInClosedCurve(typeFilter: Int, points: Array<PointF?>): ArrayList<SpenObjectBase> {
        val list = WPage_FindObjectInClosedCurve(mHandle, typeFilter, points, points.size)
        if (list == null) {
            throwUncheckedException(SpenError.getError())
        }
        return list!!
    }

    /**
     * sort is forwarded to the native search, and the list is returned in whatever order native
     * code produces.
     */
    internal fun findObjectInRect(typeFilter: Int, rectf: RectF, sort: Boolean): ArrayList<SpenObjectBase> {
        val list = WPage_FindObjectInRect(mHandle, typeFilter, rectf, sort)
        if (list == null) {
            throwUncheckedException(SpenError.getError())
        }
        return list!!
    }

    /**
     * rect is nullable here, unlike findObjectInRect, and is passed to native code without a
     * check.
     */
    internal fun findObjectInRectIntersect(typeFilter: Int, rect: RectF?): ArrayList<SpenObjectBase> {
        val list = WPage_FindObjectInRectIntersect(mHandle, typeFilter, rect)
        if (list == null) {
            throwUncheckedException(SpenError.getError())
        }
        return list!!
    }

    /**
     * This getter and the plain getters below return the native value directly. They check no
     * error code, so failures show only in the value itself.
     */
    internal fun getBackgroundColor(): Int {
        val bgColor = WPage_GetBackgroundColor(mHandle)
        return bgColor
    }

    internal fun getBackgroundImage(): Bitmap? {
        val image = WPage_GetBackgroundImage(mHandle)
        return image
    }

    internal fun getBackgroundImageId(): Int {
        val id = WPage_GetBackgroundImageId(mHandle)
        return id
    }

    internal fun getBackgroundImageMode(): Int {
        val mode = WPage_GetBackgroundImageMode(mHandle)
        return mode
    }

    internal fun getBackgroundImagePath(): String? {
        val path = WPage_GetBackgroundImagePath(mHandle)
        return path
    }

    /**
     * A null result becomes an exception, so in practice the returned value is non-null whenever
     * throwUncheckedException throws.
     */
    internal fun getCustomObject(index: Int): SpenCustomObjectCallbackTarget? {
        val customObject = WPage_GetCustomObject(mHandle, index)
        if (customObject == null) {
            throwUncheckedException(SpenError.getError())
        }
        return customObject
    }

    internal fun getCustomObjectCount(): Int {
        val count = WPage_GetCustomObjectCount(mHandle)
        return count
    }

    internal fun getDrawnRectOfAllObject(): RectF? {
        val rect = WPage_GetDrawnRectOfAllObject(mHandle)
        return rect
    }

    internal fun getHeight(): Int {
        val height = WPage_GetHeight(mHandle)
        return height
    }

    internal fun getId(): String? {
        val id = WPage_GetId(mHandle)
        return id
    }

    internal fun getModifiedTime(): Long {
        val time = WPage_GetModifiedTime(mHandle)
        return time
    }

    internal fun getObject(index: Int): SpenObjectBase? {
        val obj = WPage_GetObject(mHandle, index)
        if (obj == null) {
            throwUncheckedException(SpenError.getError())
        }
        return obj
    }

    /**
     * Returns a non-null object: a null native result raises through throwUncheckedException
     * before the !! is reached.
     */
    internal fun getObjectByRuntimeHandle(runtimeHandle: Int): SpenObjectBase {
        val obj = WPage_GetObjectByRuntimeHandle(mHandle, runtimeHandle)
        if (obj == null) {
            throwUncheckedException(SpenError.getError())
        }
        return obj!!
    }

    /**
     * Unfiltered count. The two-argument getObjectCount adds a type filter through
     * WPage_GetObjectCount2.
     */
    internal fun getObjectCount(includeNoti: Boolean): Int {
        val count = WPage_GetObjectCount(mHandle, includeNoti)
        return count
    }

    /**
     * The -1 sentinel is turned into an exception. For an object not on this page, this method
     * raises, whereas isObjectContained returns false.
     */
    internal fun getObjectIndex(obj: SpenObjectBase?): Int {
        val index = WPage_GetObjectIndex(mHandle, obj)
        if (index == -1) {
            throwUncheckedException(SpenError.getError())
        }
        return index
    }

    internal fun getObjectList(): ArrayList<SpenObjectBase> {
        val list = WPage_GetObjectList(mHandle)
        if (list == null) {
            throwUncheckedException(SpenError.getError())
        }
        return list!!
    }

    internal fun getOffset(): Point? {
        val offset = WPage_GetOffset(mHandle)
        return offset
    }

    /**
     * Alias spelling. It returns exactly what getPdfData returns, with no error check, so a null
     * list reaches the caller.
     */
    internal fun getPDFData(): ArrayList<SpenWPagePdfDataNativeBindingRef>? {
        return getPdfData()
    }

    internal fun getPdfData(): ArrayList<SpenWPagePdfDataNativeBindingRef>? {
        val list = WPage_GetPDFData(mHandle)
        return list
    }

    internal fun getRecognizedDataModifiedTime(): Long {
        val time = WPage_GetRecognizedDataModifiedTime(mHandle)
        return time
    }

    internal fun getRuntimeHandle(): Int {
        val runtimeHandle = WPage_GetRuntimeHandle(mHandle)
        return runtimeHandle
    }

    /**
     * Unlike getPdfData, a null list here is treated as failure and routed to
     * throwUncheckedException.
     */
    internal fun getStrokeRecognitionData(): ArrayList<SpenWPageStrokeRecognitionDataNativeBindingRef>? {
        val list = WPage_GetStrokeRecognitionData(mHandle)
        if (list == null) {
            throwUncheckedException(SpenError.getError())
        }
        return list
    }

    internal fun getTemplateType(): Int {
        val type = WPage_GetTemplateType(mHandle)
        return type
    }

    internal fun getTemplateURI(): String? {
        val templateURI = WPage_GetTemplateURI(mHandle)
        return templateURI
    }

    internal fun getWidth(): Int {
        val width = WPage_GetWidth(mHandle)
        return width
    }

    internal fun hasBackgroundImage(): Boolean {
        val hasBackgroundImage = WPage_HasBackgroundImage(mHandle)
        return hasBackgroundImage
    }

    internal fun hasPDF(): Boolean {
        val hasPDF = WPage_HasPDF(mHandle)
        return hasPDF
    }

    internal fun insertCustomObject(obj: SpenCustomObjectCallbackTarget, index: Int) {
        if (!WPage_InsertCustomObject(mHandle, obj, index)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun insertObject(obj: SpenObjectBase?, index: Int) {
        if (!WPage_InsertObject(mHandle, obj, index)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun insertObjectList(objList: ArrayList<SpenObjectBase>?, index: Int) {
        if (!WPage_InsertObjectList(mHandle, objList, index)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun isChanged(): Boolean {
        val bChanged = WPage_IsChanged(mHandle)
        return bChanged
    }

    internal fun isEditingByCoedit(): Boolean {
        val isEditingByCoedit = WPage_IsEditingByCoedit(mHandle)
        return isEditingByCoedit
    }

    /**
     * Membership test built on the index lookup. Index -1 gives false and any other index gives
     * true; for example, 0 or 3 both give true. No error code is read, so a missing object does
     * not raise.
     */
    internal fun isObjectContained(obj: SpenObjectBase?): Boolean {
        require(obj != null) { "Required value was null." }

        val index = WPage_GetObjectIndex(mHandle, obj)

        if (index == -1) {
            return false
        } else {
            return true
        }
    }

    internal fun isObjectInRect(rectF: RectF): Boolean {
        val isObjectInRect = WPage_IsObjectInRect(mHandle, rectF)
        return isObjectInRect
    }

    internal fun isValid(): Boolean {
        val isValid = WPage_IsValid(mHandle)
        return isValid
    }

    internal fun moveAllObject(moveDeltaX: Float, moveDeltaY: Float) {
        if (!WPage_MoveAllObject(mHandle, moveDeltaX, moveDeltaY)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Only the destination page is required to be non-null. objectList, null or empty, goes to
     * native code unchecked.
     */
    internal fun moveObject(objectList: ArrayList<SpenObjectBase>?, pageDoc: SpenWPageNativeBindingRef?, targetIndex: Int) {
        require(pageDoc != null) { "Required value was null." }

        if (!WPage_MoveObject1(mHandle, objectList, pageDoc, targetIndex)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * forceMove is forwarded unchanged. Only a false native result leads to an exception.
     */
    internal fun moveObjectIndex(obj: SpenObjectBase?, targetIndex: Int, forceMove: Boolean) {
        if (!WPage_MoveObjectIndex(mHandle, obj, targetIndex, forceMove)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun removeAllCustomObject() {
        if (!WPage_RemoveAllCustomObject(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Removes by position, in contrast to removeCustomObject(customObject), which removes by
     * instance.
     */
    internal fun removeCustomObject(index: Int) {
        if (!WPage_RemoveCustomObject(mHandle, index)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Null is rejected with IllegalArgumentException before the native call. removeObjectList
     * below forwards a null list without this check.
     */
    internal fun removeObject(obj: SpenObjectBase?) {
        require(obj != null) { "Required value was null." }

        if (!WPage_RemoveObject(mHandle, obj)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun removeObjectList(objectList: ArrayList<SpenObjectBase>?) {
        if (!WPage_RemoveObjectList(mHandle, objectList)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The filter must fit in 24 bits, from 0 to 0xFFFFFF inclusive. For example, -1 or 0x1000000
     * fails here with IllegalArgumentException and never reaches native code.
     */
    internal fun removeObjects(typeFilter: Int) {
        require(typeFilter in 0..0xFFFFFF) { "typeFileter is invalid" }

        if (!WPage_RemoveObjects(mHandle, typeFilter)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun removeSelectedObject() {
        if (!WPage_RemoveSelectedObject(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * penName is passed as the native pencilName argument. Which strokes match is decided by
     * native code.
     */
    internal fun removeStrokes(penName: String) {
        if (!WPage_RemoveStrokes(mHandle, penName)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Shortcut for setBackgroundColor(bgColor, false).
     */
    internal fun setBackgroundColor(bgColor: Int) {
        if (!WPage_SetBackgroundColor(mHandle, bgColor, false)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Shortcut for setBackgroundImage(imagePath, false).
     */
    internal fun setBackgroundImage(imagePath: String?) {
        if (!WPage_SetBackgroundImage(mHandle, imagePath, false)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setBackgroundImageMode(bgImageMode: Int) {
        if (!WPage_SetBackgroundImageMode(mHandle, bgImageMode)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Alias spelling that delegates to setPdfData, so both names apply the same null check.
     */
    internal fun setPDFData(pdfDataList: ArrayList<SpenWPagePdfDataNativeBindingRef>?) {
        setPdfData(pdfDataList)
    }

    internal fun setPdfData(pdfDataList: ArrayList<SpenWPagePdfDataNativeBindingRef>?) {
        require(pdfDataList != null) { "Required value was null." }

        if (!WPage_SetPDFData(mHandle, pdfDataList)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setRecognizedDataModifiedTime(timeStamp: Long) {
        if (!WPage_SetRecognizedDataModifiedTime(mHandle, timeStamp)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The returned Boolean is only ever true. Failure is reported through throwUncheckedException,
     * not through the result.
     */
    internal fun setSize(width: Int, height: Int): Boolean {
        if (!WPage_SetSize(mHandle, width, height)) {
            throwUncheckedException(SpenError.getError())
        }
        return true
    }

    internal fun setStrokeRecognitionData(recoStrokeList: ArrayList<SpenWPageStrokeRecognitionDataNativeBindingRef>?) {
        // A null list fails at the !! with NullPointerException, not the IllegalArgumentException
        // that require gives elsewhere.
        if (!WPage_SetStrokeRecognitionData(mHandle, recoStrokeList!!)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setTemplateType(templateType: Int) {
        if (!WPage_SetTemplateType(mHandle, templateType)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun setTemplateURI(templateURI: String?) {
        if (!WPage_SetTemplateURI(mHandle, templateURI)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * sourcePageDoc must be non-null, checked by require. offset is non-null by type, and
     * moveDeltaX is forwarded unchanged.
     */
    internal fun transferObjects(sourcePageDoc: SpenPageDoc?, moveDeltaX: Float, offset: PointF) {
        require(sourcePageDoc != null) { "Required value was null." }

        if (!WPage_TransferObjects(mHandle, sourcePageDoc, moveDeltaX, offset)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Moves the listed objects into the given container through WPage_MoveObject2. Both arguments
     * are forwarded without null checks.
     */
    internal fun moveObject(objectList: ArrayList<SpenObjectBase>?, container: SpenObjectContainer?) {
        if (!WPage_MoveObject2(mHandle, objectList, container)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Id-based counterpart of the path overloads, backed by WPage_SetBackgroundImageById, with
     * doCopy chosen by the caller.
     */
    internal fun setBackgroundImage(imageId: Int, doCopy: Boolean) {
        if (!WPage_SetBackgroundImageById(mHandle, imageId, doCopy)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Uses neither mHandle nor any native page call. The object comes from SpenObjectFactory and
     * is not added to this page, so an append or insert call is still needed to place it.
     */
    internal fun createObject(objectType: Int): SpenObjectBase? {
        val obj = SpenObjectFactory.createObject(objectType)
        return obj
    }
}
