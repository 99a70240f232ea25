/*
 * Public handle to a layered drawing document with undo and redo history. It forwards every method
 * and property to one implementation object, which is fixed for the life of the handle. Shadow
 * settings are copied field by field between the public ShadowEffect and the implementation's data
 * type, in both directions. History groups are opened with beginHistoryGroup and then closed by
 * endHistoryGroup or dropped by cancelHistoryGroup. Because the class is AutoCloseable, a Kotlin
 * use block or a Java try-with-resources block releases the document through close().
 */
package com.samsung.android.sdk.pen.document

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import com.samsung.android.sdk.pen.document.changedInfo.SpenLayerChangedInfo
import com.samsung.android.sdk.pen.document.changedInfo.SpenLayerInsertedInfo
import com.samsung.android.sdk.pen.document.changedInfo.SpenObjectChangedInfo
import java.io.IOException

/**
 * Thin facade: every call goes to the single SpenPelsaTiaDocImpl created in the constructor,
 * and identity (equals, hashCode) follows that object too.
 */
class SpenPelsaTiaDoc : AutoCloseable {

    companion object {
        /**
         * Mode values for the open-from-file constructor; passed through unchanged as its mode
         * argument.
         */
        const val MODE_READ_ONLY: Int = 0
        const val MODE_WRITABLE: Int = 1

        /**
         * JvmStatic lets Java callers write SpenPelsaTiaDoc.isValid(path) rather than going
         * through Companion; no document object is needed.
         */
        @JvmStatic
        fun isValid(filePath: String): Boolean =
            SpenPelsaTiaDocImpl.isValid(filePath)
    }

    /**
     * Every constructor sets this exactly once and it is never reassigned, so equals and hashCode
     * give the same answer for the whole life of the handle.
     */
    private val mImpl: SpenPelsaTiaDocImpl

    private constructor() {
        mImpl = SpenPelsaTiaDocImpl()
    }

    /**
     * Creates a new document of the given width and height; filePath may be null.
     */
    constructor(context: Context, width: Int, height: Int, filePath: String?) {
        mImpl = SpenPelsaTiaDocImpl(context, width, height, filePath)
    }

    /**
     * Opens the document at filePath, with mode expected to be MODE_READ_ONLY or MODE_WRITABLE.
     */
    constructor(context: Context, filePath: String, mode: Int) {
        mImpl = SpenPelsaTiaDocImpl(context, filePath, mode)
    }

    /**
     * The add* methods and the deprecated register* methods call the same register functions, so
     * either spelling adds the listener the same way.
     */
    fun addHistoryEventListener(listener: HistoryEventListener) =
        mImpl.registerHistoryEventListener(listener)

    fun addLayerEventListener(listener: LayerEventListener) =
        mImpl.registerLayerEventListener(listener)

    fun addObjectEventListener(listener: ObjectEventListener) =
        mImpl.registerObjectEventListener(listener)

    fun appendLayer(layerId: Int) =
        mImpl.appendLayer(layerId)

    /**
     * The Boolean results of beginHistoryGroup, cancelHistoryGroup and endHistoryGroup come
     * straight from the implementation and are not checked here.
     */
    fun beginHistoryGroup(): Boolean =
        mImpl.beginHistoryGroup()

    fun cancelHistoryGroup(): Boolean =
        mImpl.cancelHistoryGroup()

    fun clearHistory() =
        mImpl.clearHistory()

    fun clearRedoHistory() =
        mImpl.clearRedoHistory()

    @Throws(IOException::class)
    override fun close() =
        mImpl.close()

    /**
     * Both close overloads may throw IOException; the no-argument form is the one that use blocks
     * call.
     */
    @Throws(IOException::class)
    fun close(fastClose: Boolean) =
        mImpl.close(fastClose)

    /**
     * Nullable arrays and infos are passed through as given; whatever happens on null is up to the
     * implementation.
     */
    fun commitHistory(infos: Array<SpenHistoryUpdateInfo>?) =
        mImpl.commitHistory(infos)

    fun commitHistory(info: SpenHistoryUpdateInfo?) =
        mImpl.commitHistory(info)

    /**
     * Same target as removeHistoryEventListener; the two deprecated deregister methods below are
     * paired with their remove* versions in the same way.
     */
    @Deprecated("")
    fun deregisterHistoryEventListener(listener: HistoryEventListener) =
        mImpl.deregisterHistoryEventListener(listener)

    @Deprecated("")
    fun deregisterLayerEventListener(listener: LayerEventListener) =
        mImpl.deregisterLayerEventListener(listener)

    @Deprecated("")
    fun deregisterObjectEventListener(listener: ObjectEventListener) =
        mImpl.deregisterObjectEventListener(listener)

    @Throws(IOException::class)
    fun discard() =
        mImpl.discard()

    fun duplicateLayers(layerId: Int, srcIdList: IntArray, destIdList: IntArray) =
        mImpl.duplicateLayers(layerId, srcIdList, destIdList)

    fun endHistoryGroup(): Boolean =
        mImpl.endHistoryGroup()

    fun endHistoryGroup(userData: SpenHistoryUpdateInfo): Boolean =
        mImpl.endHistoryGroup(userData)

    /**
     * Two handles are equal exactly when their implementations are equal, so handles wrapping
     * equal implementations count as the same document.
     */
    override fun equals(other: Any?): Boolean =
        other is SpenPelsaTiaDoc && mImpl == other.mImpl

    /**
     * This is a plain public function rather than an override, and it forwards directly to the
     * implementation's finalize.
     */
    fun finalize() =
        mImpl.finalize()

    val currentLayerId: Int get() = mImpl.currentLayerId

    val height: Int get() = mImpl.height

    fun getLayerBlendMode(layerId: Int): Int =
        mImpl.getLayerBlendMode(layerId)

    val layerCount: Int get() = mImpl.layerCount

    fun getLayerIdByIndex(index: Int): Int =
        mImpl.getLayerIdByIndex(index)

    fun getLayerIndex(layerId: Int): Int =
        mImpl.getLayerIndex(layerId)

    fun getLayerLockState(layerId: Int): Boolean =
        mImpl.getLayerLockState(layerId)

    /**
     * Returns null when the implementation has no effect for the layer. Otherwise it builds a new
     * ShadowEffect and copies offset, variance, color and scale into it.
     */
    fun getLayerShadowEffect(layerId: Int): ShadowEffect? =
        mImpl.getLayerShadowEffect(layerId)?.let { impl ->
            ShadowEffect().also {
                it.offset = impl.offset
                it.variance = impl.variance
                it.color = impl.color
                it.scale = impl.scale
            }
        }

    fun getLayerTransparency(layerId: Int): Int =
        mImpl.getLayerTransparency(layerId)

    /**
     * Internal accessor that gives code in this module direct access to the wrapped
     * implementation.
     */
    internal fun getMImpl(): SpenPelsaTiaDocImpl {
        return mImpl
    }

    fun getObjectByRuntimeHandle(handle: Int): SpenObjectBase? =
        mImpl.getObjectByRuntimeHandle(handle)

    fun getObjectCount(layerId: Int, b: Boolean): Int =
        mImpl.getObjectCount(layerId, b)

    val width: Int get() = mImpl.width

    /**
     * Matches equals: both use only mImpl, so equal handles always hash alike.
     */
    override fun hashCode(): Int =
        mImpl.hashCode()

    val isGroupingHistory: Boolean get() = mImpl.isGroupingHistory

    fun isLayerAlphaLock(layerId: Int): Boolean =
        mImpl.isLayerAlphaLock(layerId)

    fun isLayerHasDirtyBitmap(layerId: Int): Boolean =
        mImpl.isLayerHasDirtyBitmap(layerId)

    fun isLayerShadowEffectVisible(layerId: Int): Boolean =
        mImpl.isLayerShadowEffectVisible(layerId)

    fun isLayerVisible(layerId: Int): Boolean =
        mImpl.isLayerVisible(layerId)

    val isRedoable: Boolean get() = mImpl.isRedoable

    val isUndoable: Boolean get() = mImpl.isUndoable

    fun mergeLayers(layerId: Int, srcIdList: IntArray) =
        mImpl.mergeLayers(layerId, srcIdList)

    fun moveLayerIndex(fromIndex: Int, toIndex: Int) =
        mImpl.moveLayerIndex(fromIndex, toIndex)

    /**
     * The !! turns a null result from the implementation into a NullPointerException, so callers
     * always get a non-null array. undo, undoAll and redoAll do the same.
     */
    fun redo(): Array<SpenHistoryUpdateInfo> =
        mImpl.redo()!!

    fun redoAll(): Array<SpenHistoryUpdateInfo> =
        mImpl.redoAll()!!

    @Deprecated("")
    fun registerHistoryEventListener(listener: HistoryEventListener) =
        mImpl.registerHistoryEventListener(listener)

    @Deprecated("")
    fun registerLayerEventListener(listener: LayerEventListener) =
        mImpl.registerLayerEventListener(listener)

    @Deprecated("")
    fun registerObjectEventListener(listener: ObjectEventListener) =
        mImpl.registerObjectEventListener(listener)

    /**
     * Shares its target with the deprecated deregisterHistoryEventListener.
     */
    fun removeHistoryEventListener(listener: HistoryEventListener) =
        mImpl.deregisterHistoryEventListener(listener)

    fun removeLayer(layerId: Int) =
        mImpl.removeLayer(layerId)

    fun removeLayerEventListener(listener: LayerEventListener) =
        mImpl.deregisterLayerEventListener(listener)

    fun removeObjectEventListener(listener: ObjectEventListener) =
        mImpl.deregisterObjectEventListener(listener)

    @Throws(IOException::class)
    fun save(filepath: String) =
        mImpl.save(filepath)

    fun setBackgroundColor(color: Int) =
        mImpl.setBackgroundColor(color)

    fun setCurrentLayer(layerId: Int) =
        mImpl.setCurrentLayer(layerId)

    fun setLayerAlphaLock(layerId: Int, enabled: Boolean) =
        mImpl.setLayerAlphaLock(layerId, enabled)

    fun setLayerBlendMode(layerId: Int, blendMode: Int) =
        mImpl.setLayerBlendMode(layerId, blendMode)

    fun setLayerLockState(layerId: Int, isLocked: Boolean) =
        mImpl.setLayerLockState(layerId, isLocked)

    /**
     * Each call builds a new SpenPelsaTiaDocShadowEffectData and copies the same four fields into
     * it, so the caller's ShadowEffect object is never handed to the implementation.
     */
    fun setLayerShadowEffect(layerId: Int, effect: ShadowEffect) =
        mImpl.setLayerShadowEffect(layerId, SpenPelsaTiaDocShadowEffectData().also {
            it.offset = effect.offset
            it.variance = effect.variance
            it.color = effect.color
            it.scale = effect.scale
        })

    fun setLayerShadowEffectVisibility(layerId: Int, isVisible: Boolean) =
        mImpl.setLayerShadowEffectVisibility(layerId, isVisible)

    fun setLayerTransparency(layerId: Int, transparency: Int) =
        mImpl.setLayerTransparency(layerId, transparency)

    fun setLayerVisibility(layerId: Int, isVisible: Boolean) =
        mImpl.setLayerVisibility(layerId, isVisible)

    fun undo(): Array<SpenHistoryUpdateInfo> =
        mImpl.undo()!!

    fun undoAll(): Array<SpenHistoryUpdateInfo> =
        mImpl.undoAll()!!

    /**
     * Each listener interface extends an implementation callback-target interface, which lets one
     * listener object be registered through the forwarding methods above.
     */
    interface HistoryEventListener : SpenPelsaTiaDocHistoryEventListenerCallbackTarget {
        fun onCommit(doc: SpenPelsaTiaDoc)

        fun onRedoable(doc: SpenPelsaTiaDoc, isRedoable: Boolean)

        fun onUndoable(doc: SpenPelsaTiaDoc, isUndoable: Boolean)
    }

    interface LayerEventListener : SpenPelsaTiaDocLayerEventListenerCallbackTarget{
        fun onLayerChanged(
            doc: SpenPelsaTiaDoc,
            changedInfo: ArrayList<SpenLayerChangedInfo>,
            type: Int
        )
        fun onLayerIndexMoved(
            doc: SpenPelsaTiaDoc,
            layerIds: ArrayList<Int>,
            beforeIndex: ArrayList<Int>,
            afterIndex: ArrayList<Int>,
            type: Int
        )

        fun onLayerInserted(
            doc: SpenPelsaTiaDoc,
            insertedInfo: SpenLayerInsertedInfo,
            type: Int
        )

        fun onLayerRemoved(
            doc: SpenPelsaTiaDoc,
            layerIds: ArrayList<Int>,
            type: Int
        )

        /**
         * Values received as the type argument of the layer callbacks.
         */
        companion object {
            const val TYPE_COMMIT = 0
            const val TYPE_UNDO = 1
            const val TYPE_REDO = 2
            const val TYPE_REMOVE = 3
            const val TYPE_SUBMIT = 4
        }
    }

    interface ObjectEventListener : SpenPelsaTiaDocObjectEventListenerCallbackTarget {
        fun onObjectAdded(
            doc: SpenPelsaTiaDoc,
            objects: ArrayList<SpenObjectBase>,
            type: Int
        )

        fun onObjectChanged(
            doc: SpenPelsaTiaDoc,
            changedInfo: SpenObjectChangedInfo,
            type: Int
        )

        fun onObjectRemoved(
            doc: SpenPelsaTiaDoc,
            objects: ArrayList<SpenObjectBase>,
            type : Int
        )

        /**
         * Values received as the type argument of the object callbacks. Undo and redo use the same
         * numbers as in LayerEventListener, but the first value here is TYPE_SET rather than
         * TYPE_COMMIT.
         */
        companion object {
            const val TYPE_SET = 0
            const val TYPE_UNDO = 1
            const val TYPE_REDO = 2
        }
    }

    /**
     * Mutable holder with JvmField fields, so Java reads and writes them directly without
     * accessors. A new instance has scale 0, variance 0, offset (0, 0) and color Color.BLACK.
     */
    class ShadowEffect {
        @JvmField
        var scale: Int = 0

        @JvmField
        var variance: Float = 0f

        @JvmField
        var offset: PointF = PointF(0f, 0f)

        @JvmField
        var color: Int = Color.BLACK
    }
}
