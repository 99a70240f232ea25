/*
 * Wraps a painting document held in native code, forwarding each public call to a private external
 * function with a matching name. A document is either created at a given width and height or
 * loaded from a file path, and the constructors pass the app's files directory along in both
 * cases. It is then edited through layer, history and listener calls, and ended by close or
 * discard, which set mHandle to -1 so that later close or discard calls return early. Most
 * mutating calls turn a false, -1 or null native result into an exception built from
 * SpenError.getError(), and error code 19 becomes SpenAlreadyClosedException on every such path.
 */
package com.samsung.android.sdk.pen.document

import android.content.Context
import com.samsung.android.sdk.pen.SpenError
import java.io.IOException

class SpenPelsaTiaDocImpl {
    /**
     * Starts at 0 and is set to -1 by finalize and by successful close or discard. At -1, close
     * and discard return at once without a native call. equals and hashCode compare only this
     * value.
     */
    private var mHandle: Long = 0

    /**
     * These properties query the native document on every read rather than caching, so each value
     * reflects the latest edit, undo, redo or layer change.
     */
    val isGroupingHistory: Boolean
        get() = PelsaTiaDoc_IsGroupingHistory()

    val currentLayerId: Int
        get() = PelsaTiaDoc_GetCurrentLayerId()

    val width: Int
        get() = PelsaTiaDoc_GetWidth()

    val height: Int
        get() = PelsaTiaDoc_GetHeight()

    val layerCount: Int
        get() = PelsaTiaDoc_GetLayerCount()

    val isRedoable: Boolean
        get() = PelsaTiaDoc_isRedoable()

    /**
     * Read from native on each access. undo() throws instead of returning null when its native
     * call yields no array, so this can serve as a check beforehand.
     */
    val isUndoable: Boolean
        get() = PelsaTiaDoc_isUndoable()

    /**
     * Both constructor natives return an Int that the constructors treat as failure when it is 0.
     * mode receives MODE_READ_ONLY or MODE_WRITABLE.
     */
    private external fun PelsaTiaDoc_ConstructLoad(absolutePath: String, filePath: String, mode: Int): Int

    private external fun PelsaTiaDoc_ConstructNew(absolutePath: String, width: Int, height: Int): Int

    private external fun PelsaTiaDoc_finalize()

    @Throws(Throwable::class)
    internal fun finalize() {
        PelsaTiaDoc_finalize()
        mHandle = -1
    }

    private external fun PelsaTiaDoc_IsGroupingHistory(): Boolean

    private external fun PelsaTiaDoc_BeginHistoryGroup(): Boolean

    private external fun PelsaTiaDoc_EndHistoryGroup(): Boolean

    /**
     * Backs the endHistoryGroup overload that takes userData, which passes that object to native
     * when the group ends.
     */
    private external fun PelsaTiaDoc_EndHistoryGroup2(userData: SpenHistoryUpdateInfo): Boolean

    private external fun PelsaTiaDoc_CancelHistoryGroup(): Boolean

    /**
     * Takes a nullable value. commitHistory forwards null unchanged, and a false result becomes an
     * exception.
     */
    private external fun PelsaTiaDoc_commitHistory(info: SpenHistoryUpdateInfo?): Boolean

    private external fun PelsaTiaDoc_commitHistory2(infos: Array<SpenHistoryUpdateInfo>?): Boolean

    private external fun PelsaTiaDoc_clearHistory()

    private external fun PelsaTiaDoc_clearRedoHistory()

    /**
     * Returns null on failure. undo, undoAll, redo and redoAll each turn that null into an
     * exception.
     */
    private external fun PelsaTiaDoc_redo(): Array<SpenHistoryUpdateInfo>?

    private external fun PelsaTiaDoc_redoAll(): Array<SpenHistoryUpdateInfo>?

    private external fun PelsaTiaDoc_undo(): Array<SpenHistoryUpdateInfo>?

    private external fun PelsaTiaDoc_undoAll(): Array<SpenHistoryUpdateInfo>?

    private external fun PelsaTiaDoc_isUndoable(): Boolean

    private external fun PelsaTiaDoc_isRedoable(): Boolean

    /**
     * flag receives the safe argument of close(safe); the no-argument close() always passes false.
     */
    private external fun PelsaTiaDoc_close(flag: Boolean): Boolean

    private external fun PelsaTiaDoc_discard(): Boolean

    private external fun PelsaTiaDoc_GetWidth(): Int

    private external fun PelsaTiaDoc_GetHeight(): Int

    private external fun PelsaTiaDoc_GetCurrentLayerId(): Int

    private external fun PelsaTiaDoc_GetLayerCount(): Int

    private external fun PelsaTiaDoc_registerHistoryEventListener(listener: SpenPelsaTiaDocHistoryEventListenerCallbackTarget): Boolean

    private external fun PelsaTiaDoc_deregisterHistoryEventListener(listener: SpenPelsaTiaDocHistoryEventListenerCallbackTarget): Boolean

    /**
     * Returns null when no object matches; getObjectByRuntimeHandle converts that null into an
     * exception.
     */
    private external fun PelsaTiaDoc_GetObjectByRuntimeHandle(objectHandle: Int): SpenObjectBase?

    private external fun PelsaTiaDoc_GetObjectCount(layerID: Int, noVisible: Boolean): Int

    /**
     * The Boolean result drives the IOException and SpenAlreadyClosedException mapping in save.
     */
    private external fun PelsaTiaDoc_save(filepath: String): Boolean

    private external fun PelsaTiaDoc_AppendLayer(layerId: Int): Boolean

    /**
     * duplicateLayers passes its srcIdList as arrayOut and its destIdList as arrayIn, in that
     * order.
     */
    private external fun PelsaTiaDoc_DuplicateLayers(layerId: Int, arrayOut: IntArray, arrayIn: IntArray): Boolean

    private external fun PelsaTiaDoc_RemoveLayer(layerId: Int): Boolean

    private external fun PelsaTiaDoc_GetLayerIndex(layerId: Int): Int

    private external fun PelsaTiaDoc_GetLayerIdByIndex(index: Int): Int

    private external fun PelsaTiaDoc_SetLayerLockState(layerId: Int, enable: Boolean): Boolean

    private external fun PelsaTiaDoc_GetLayerLockState(layerId: Int): Boolean

    /**
     * moveLayerIndex passes its index argument into prevLayerId.
     */
    private external fun PelsaTiaDoc_MoveLayerIndex(moveLayerId: Int, prevLayerId: Int): Boolean

    private external fun PelsaTiaDoc_MergeLayers(moveLayerId: Int, arrayIn: IntArray): Boolean

    private external fun PelsaTiaDoc_SetCurrentLayer(layerID: Int): Boolean

    private external fun PelsaTiaDoc_SetLayerBlendMode(layerID: Int, blendModeType: Int): Boolean

    private external fun PelsaTiaDoc_GetLayerBlendMode(layerID: Int): Int

    private external fun PelsaTiaDoc_SetLayerShadowEffect(layerID: Int, shadowEffect: SpenPelsaTiaDocShadowEffectData): Boolean

    /**
     * Fills the shadowEffectData object passed in and reports success as a Boolean.
     */
    private external fun PelsaTiaDoc_GetLayerShadowEffect(layerID: Int, shadowEffectData: SpenPelsaTiaDocShadowEffectData): Boolean

    private external fun PelsaTiaDoc_SetLayerShadowEffectVisibility(layerID: Int, visibility: Boolean): Boolean

    private external fun PelsaTiaDoc_IsLayerShadowEffectVisible(layerID: Int): Boolean

    private external fun PelsaTiaDoc_setLayerVisibility(layerID: Int, visibility: Boolean): Boolean

    private external fun PelsaTiaDoc_SetLayerAlphaLock(layerID: Int, lock: Boolean): Boolean

    private external fun PelsaTiaDoc_IsLayerAlphaLock(layerID: Int): Boolean

    private external fun PelsaTiaDoc_isLayerVisible(layerID: Int): Boolean

    private external fun PelsaTiaDoc_IsLayerHasDirtyBitmap(layerID: Int): Boolean

    private external fun PelsaTiaDoc_SetLayerTransparency(layerID: Int, transparency: Int): Boolean

    private external fun PelsaTiaDoc_GetLayerTransparency(layerID: Int): Int

    private external fun PelsaTiaDoc_RegisterLayerEventListener(listener: SpenPelsaTiaDocLayerEventListenerCallbackTarget): Boolean

    private external fun PelsaTiaDoc_DeregisterLayerEventListener(listener: SpenPelsaTiaDocLayerEventListenerCallbackTarget): Boolean

    private external fun PelsaTiaDoc_RegisterObjectEventListener(listener: SpenPelsaTiaDocObjectEventListenerCallbackTarget): Boolean

    private external fun PelsaTiaDoc_DeregisterObjectEventListener(listener: SpenPelsaTiaDocObjectEventListenerCallbackTarget): Boolean

    private external fun PelsaTiaDoc_SetBackgroundColor(color: Int): Boolean

    /**
     * The native Boolean is ignored, so this returns normally whether or not the lock state
     * changed.
     */
    fun setLayerLockState(layerID: Int, lock: Boolean) {
        PelsaTiaDoc_SetLayerLockState(layerID, lock)
    }

    fun getLayerLockState(layerID: Int): Boolean {
        return PelsaTiaDoc_GetLayerLockState(layerID)
    }

    fun setLayerAlphaLock(layerID: Int, lock: Boolean) {
        PelsaTiaDoc_SetLayerAlphaLock(layerID, lock)
    }

    fun isLayerAlphaLock(layerID: Int): Boolean {
        return PelsaTiaDoc_IsLayerAlphaLock(layerID)
    }

    /**
     * Looks up the layer's index first: -1 means the id is unknown, and the pending error is
     * raised before visibility is queried. An unknown id therefore throws instead of returning
     * false.
     */
    fun isLayerVisible(layerID: Int): Boolean {
        if (PelsaTiaDoc_GetLayerIndex(layerID) == -1) {
            throwUncheckedException(SpenError.getError())
        }

        return PelsaTiaDoc_isLayerVisible(layerID)
    }

    fun isLayerHasDirtyBitmap(layerID: Int): Boolean {
        return PelsaTiaDoc_IsLayerHasDirtyBitmap(layerID)
    }

    /**
     * transparency is forwarded without range checking here; any range rule comes from native,
     * reported through a false result.
     */
    fun setLayerTransparency(layerID: Int, transparency: Int) {
        if (!PelsaTiaDoc_SetLayerTransparency(layerID, transparency)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun getLayerTransparency(layerID: Int): Int {
        return PelsaTiaDoc_GetLayerTransparency(layerID)
    }

    /**
     * -1 is the native not-found value and becomes an exception, so this method never returns -1.
     */
    fun getLayerIndex(layerId: Int): Int {
        val index = PelsaTiaDoc_GetLayerIndex(layerId)
        if (index == -1) {
            throwUncheckedException(SpenError.getError())
        }
        return index
    }

    /**
     * Same -1 convention as getLayerIndex, applied to a position: an index with no layer throws
     * instead of returning -1.
     */
    fun getLayerIdByIndex(index: Int): Int {
        val layerId = PelsaTiaDoc_GetLayerIdByIndex(index)
        if (layerId == -1) {
            throwUncheckedException(SpenError.getError())
        }
        return layerId
    }

    /**
     * index is handed to the native call as its prevLayerId argument.
     */
    fun moveLayerIndex(moveLayerId: Int, index: Int) {
        if (!PelsaTiaDoc_MoveLayerIndex(moveLayerId, index)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * moveLayerId is the layer id given to the native append.
     */
    fun appendLayer(moveLayerId: Int) {
        if (!PelsaTiaDoc_AppendLayer(moveLayerId)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Keeps the argument order of the native call: srcIdList goes out as arrayOut and destIdList
     * as arrayIn.
     */
    fun duplicateLayers(srcId: Int, srcIdList: IntArray, destIdList: IntArray) {
        if (!PelsaTiaDoc_DuplicateLayers(srcId, srcIdList, destIdList)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun removeLayer(layerID: Int) {
        if (!PelsaTiaDoc_RemoveLayer(layerID)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Sends moveLayerId together with the ids in srcIdList to native; a false result throws.
     */
    fun mergeLayers(moveLayerId: Int, srcIdList: IntArray) {
        if (!PelsaTiaDoc_MergeLayers(moveLayerId, srcIdList)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun setCurrentLayer(layerId: Int) {
        if (!PelsaTiaDoc_SetCurrentLayer(layerId)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun setLayerVisibility(layerId: Int, visibility: Boolean) {
        if (!PelsaTiaDoc_setLayerVisibility(layerId, visibility)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun setLayerBlendMode(layerId: Int, blendModeType: Int) {
        if (!PelsaTiaDoc_SetLayerBlendMode(layerId, blendModeType)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun getLayerBlendMode(layerId: Int): Int {
        return PelsaTiaDoc_GetLayerBlendMode(layerId)
    }

    fun setLayerShadowEffect(layerId: Int, effect: SpenPelsaTiaDocShadowEffectData) {
        if (!PelsaTiaDoc_SetLayerShadowEffect(layerId, effect)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Creates a new SpenPelsaTiaDocShadowEffectData on each call and lets the native getter fill
     * it. When the getter fails, throwUncheckedException raises the stored error.
     */
    fun getLayerShadowEffect(layerId: Int): SpenPelsaTiaDocShadowEffectData? {
        val shadowEffectData = SpenPelsaTiaDocShadowEffectData()
        if (!PelsaTiaDoc_GetLayerShadowEffect(layerId, shadowEffectData)) {
            throwUncheckedException(SpenError.getError())
            return null
        }
        return shadowEffectData
    }

    fun setLayerShadowEffectVisibility(layerId: Int, visibility: Boolean) {
        if (!PelsaTiaDoc_SetLayerShadowEffectVisibility(layerId, visibility)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun isLayerShadowEffectVisible(layerId: Int): Boolean {
        return PelsaTiaDoc_IsLayerShadowEffectVisible(layerId)
    }

    /**
     * noVisible is forwarded unchanged; counting is done entirely in native.
     */
    fun getObjectCount(layerId: Int, noVisible: Boolean): Int {
        return PelsaTiaDoc_GetObjectCount(layerId, noVisible)
    }

    /**
     * Neither clear call checks a result, so both return normally in every case.
     */
    fun clearHistory() {
        PelsaTiaDoc_clearHistory()
    }

    fun clearRedoHistory() {
        PelsaTiaDoc_clearRedoHistory()
    }

    @Throws(IOException::class)
    fun close() {
        if (mHandle == -1L) {
            return
        }

        if (!PelsaTiaDoc_close(false)) {
            val error = SpenError.getError()
            if (error == 11) {
                throw IOException()
            }

            if (error == 19) {
                throw SpenAlreadyClosedException("SpenPelsaTiaDoc($this) is already closed.")
            }

            SpenError.ThrowUncheckedException(SpenError.getError())
        }

        mHandle = -1L
    }

    @Throws(IOException::class)
    fun close(safe: Boolean) {
        if (mHandle == -1L) {
            return
        }

        if (!PelsaTiaDoc_close(safe)) {
            val error = SpenError.getError()
            if (error == 11) {
                throw IOException()
            }

            if (error == 19) {
                throw SpenAlreadyClosedException("SpenPelsaTiaDoc($this) is already closed.")
            }

            SpenError.ThrowUncheckedException(SpenError.getError())
        }

        mHandle = -1L
    }

    @Throws(IOException::class)
    fun discard() {
        if (mHandle == -1L) {
            return
        }

        if (!PelsaTiaDoc_discard()) {
            val error = SpenError.getError()
            if (error == 11) {
                throw IOException()
            }

            if (error == 19) {
                throw SpenAlreadyClosedException("SpenPelsaTiaDoc($this) is already closed.")
            }

            SpenError.ThrowUncheckedException(SpenError.getError())
        }

        mHandle = -1L
    }

    /**
     * The history group calls return the native Boolean as it is and never throw, so callers must
     * check the result themselves.
     */
    fun beginHistoryGroup(): Boolean {
        return PelsaTiaDoc_BeginHistoryGroup()
    }

    fun endHistoryGroup(): Boolean {
        return PelsaTiaDoc_EndHistoryGroup()
    }

    fun endHistoryGroup(userData: SpenHistoryUpdateInfo): Boolean {
        return PelsaTiaDoc_EndHistoryGroup2(userData)
    }

    fun cancelHistoryGroup(): Boolean {
        return PelsaTiaDoc_CancelHistoryGroup()
    }

    /**
     * Accepts null and forwards it as it is; a false native result raises the stored error.
     */
    fun commitHistory(historyUpdateInfo: SpenHistoryUpdateInfo?) {
        if (!PelsaTiaDoc_commitHistory(historyUpdateInfo)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun commitHistory(historyUpdateInfos: Array<SpenHistoryUpdateInfo>?) {
        if (!PelsaTiaDoc_commitHistory2(historyUpdateInfos)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Registration and deregistration throw when native reports failure, including for code 19
     * once the document is closed.
     */
    fun registerHistoryEventListener(listener: SpenPelsaTiaDocHistoryEventListenerCallbackTarget) {
        if (!PelsaTiaDoc_registerHistoryEventListener(listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun deregisterHistoryEventListener(listener: SpenPelsaTiaDocHistoryEventListenerCallbackTarget) {
        if (!PelsaTiaDoc_deregisterHistoryEventListener(listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * A null native result goes to throwUncheckedException; the following !! depends on that
     * helper having thrown.
     */
    fun getObjectByRuntimeHandle(objectHandle: Int): SpenObjectBase {
        val spenObject = PelsaTiaDoc_GetObjectByRuntimeHandle(objectHandle)
        if (spenObject == null) {
            throwUncheckedException(SpenError.getError())
        }
        return spenObject!!
    }

    @Throws(IOException::class)
    fun save(filepath: String) {
        if (!PelsaTiaDoc_save(filepath)) {
            val error = SpenError.getError()
            if (error == 11) {
                throw IOException()
            }

            if (error == 19) {
                throw SpenAlreadyClosedException("SpenPelsaTiaDoc($this) is already closed.")
            }

            SpenError.ThrowUncheckedException(SpenError.getError())
        }
    }

    fun setBackgroundColor(color: Int) {
        if (!PelsaTiaDoc_SetBackgroundColor(color)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun registerLayerEventListener(listener: SpenPelsaTiaDocLayerEventListenerCallbackTarget) {
        if (!PelsaTiaDoc_RegisterLayerEventListener(listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun deregisterLayerEventListener(listener: SpenPelsaTiaDocLayerEventListenerCallbackTarget) {
        if (!PelsaTiaDoc_DeregisterLayerEventListener(listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun registerObjectEventListener(listener: SpenPelsaTiaDocObjectEventListenerCallbackTarget) {
        if (!PelsaTiaDoc_RegisterObjectEventListener(listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun deregisterObjectEventListener(listener: SpenPelsaTiaDocObjectEventListenerCallbackTarget) {
        if (!PelsaTiaDoc_DeregisterObjectEventListener(listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Returns the native array unchanged, including an empty one. Only a null result raises the
     * stored error.
     */
    fun undoAll(): Array<SpenHistoryUpdateInfo>? {
        var returnValue: Array<SpenHistoryUpdateInfo>?

        returnValue = PelsaTiaDoc_undoAll()
        if (returnValue == null) {
            throwUncheckedException(SpenError.getError())
            return null
        }

        return returnValue
    }

    fun undo(): Array<SpenHistoryUpdateInfo>? {
        var returnValue: Array<SpenHistoryUpdateInfo>?

        returnValue = PelsaTiaDoc_undo()
        if (returnValue == null) {
            throwUncheckedException(SpenError.getError())
            return null
        }

        return returnValue
    }

    fun redoAll(): Array<SpenHistoryUpdateInfo>? {
        var returnValue: Array<SpenHistoryUpdateInfo>?

        returnValue = PelsaTiaDoc_redoAll()
        if (returnValue == null) {
            throwUncheckedException(SpenError.getError())
            return null
        }

        return returnValue
    }

    fun redo(): Array<SpenHistoryUpdateInfo>? {
        var returnValue: Array<SpenHistoryUpdateInfo>?

        returnValue = PelsaTiaDoc_redo()
        if (returnValue == null) {
            throwUncheckedException(SpenError.getError())
            return null
        }

        return returnValue
    }

    /**
     * Equality depends only on mHandle. For example, two instances that have both been closed hold
     * -1 and compare equal.
     */
    override fun equals(obj: Any?): Boolean {
        return if (obj is SpenPelsaTiaDocImpl) {
            return mHandle == obj.mHandle
        } else false

    }

    /**
     * Narrows the Long handle with toInt(). Equal handles give equal hash codes, which matches
     * equals.
     */
    override fun hashCode(): Int {
        return mHandle.toInt()
    }

    /**
     * Code 19 becomes SpenAlreadyClosedException with this instance in the message, and every
     * other code is passed to SpenError. Unlike close and save, 11 is not mapped to IOException
     * here.
     */
    private fun throwUncheckedException(errorCode: Int) {
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenPelsaTiaDoc($this) is already closed")
        }

        SpenError.ThrowUncheckedException(errorCode)
    }

    /**
     * Makes no native call, so mHandle stays 0.
     */
    constructor()

    /**
     * A null or empty filePath creates a new document of width by height. Any other path is loaded
     * in MODE_WRITABLE and width and height are not used; for example, "" leads to ConstructNew. A
     * result of 0 is mapped as in close: 11 to IOException, 19 to SpenAlreadyClosedException,
     * anything else to SpenError.
     */
    constructor(context: Context, width: Int, height: Int, filePath: String?) {
        val result: Int
        if (filePath == null || filePath.isEmpty()) {
            result = PelsaTiaDoc_ConstructNew(
                context.filesDir.absolutePath,
                width, height)
        } else {
            result = PelsaTiaDoc_ConstructLoad(context.filesDir.absolutePath,
                filePath, MODE_WRITABLE)
        }
        if (result == 0) {
            val error = SpenError.getError()
            if (error == 11) {
                throw IOException()
            }

            if (error == 19) {
                throw SpenAlreadyClosedException("SpenPelsaTiaDoc($this) is already closed.")
            }

            SpenError.ThrowUncheckedException(SpenError.getError())
        }
    }

    /**
     * Loads filePath with the caller's mode. Besides the 11 and 19 mappings, code 13 raises
     * SpenUnsupportedTypeException, so a file in an unrecognized format gets its own exception
     * type.
     */
    constructor(context: Context, filePath: String, mode: Int) {
        val result = PelsaTiaDoc_ConstructLoad(context.filesDir.absolutePath,
            filePath, mode)
        if (result == 0) {
            val error = SpenError.getError()
            if (error == 11) {
                throw IOException()
            }

            if (error == 13) {
                throw SpenUnsupportedTypeException("E_UNSUPPORTED_TYPE : It does not correspond to the PaintingDoc file format")
            }

            if (error == 19) {
                throw SpenAlreadyClosedException("SpenPelsaTiaDoc($this) is already closed.")
            }

            SpenError.ThrowUncheckedException(SpenError.getError())
        }
    }

    companion object {
        /**
         * These values are passed as the native mode; the size-taking constructor always uses
         * MODE_WRITABLE.
         */
        const val MODE_READ_ONLY = 0
        const val MODE_WRITABLE = 1

        @JvmStatic
        private external fun PelsaTiaDoc_IsValid(filePath: String): Boolean

        @JvmStatic
        fun isValid(filePath: String): Boolean {
            return PelsaTiaDoc_IsValid(filePath)
        }
    }

}
