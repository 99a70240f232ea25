/*
 * Wraps one drawing controller, built in init, and exposes it to presenters as brush, layer,
 * history and canvas operations. Before it builds the controller, init fills two listener holders
 * with callbacks tied to this model and passes both in. Most methods read or act on the
 * controller's surface view, document or layer manager, and return false, -1, 0 or null when that
 * part is missing. A brush colour change updates a shared colour model, a preference, the brush
 * configuration store and the view's stroke and fill colours in one call.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.sec.penup.ui.drawing.activity.pelsatia.common.toBrushMode
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.util.Pair
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.samsung.android.sdk.pen.SpenSettingFillColorInfo
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlInfo
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.model.LayerItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.drawing.surfaceview.PenupProDrawingSurfaceView
import io.reactivex.Observable
import app.pelsatia.PelsaTiaDependencies
import app.pelsatia.PelsaTiaModels
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class PelsaTiaModel(val context: Context) {
    var controlInfo: SpenPaintingControlInfo? = null
    @JvmField var presenter: ProDrawingPresenterImpl? = null

    lateinit var facade: PelsaTiaController
    val listeners = PelsaTiaDependencies()
    val undoListeners = PelsaTiaModels()
    /**
     * Init puts an empty map in for every brush mode, so a lookup by any mode finds a map rather
     * than null.
     */
    val brushSettingsByMode: EnumMap<SpenSettingBrushType.BrushMode, HashMap<Any, Any>> = EnumMap(SpenSettingBrushType.BrushMode::class.java)
    var hasExtraLayer = false
    /** A layer merge is under way (set around the merge by the layer presenter and menu). */
    var isMerging = false
    var hasPendingChange = false
    var isReady = false
    var isInitialized = false
    var isLoading = false
    val isBusy = AtomicBoolean()

    init {
        for (brushMode in SpenSettingBrushType.BrushMode.values()) {
            brushSettingsByMode[brushMode] = HashMap()
        }
        isReady = true

        // The document-event and view-event callbacks of kind 28 are left out: their types stand
        // nowhere, PelsaTiaDependencies has no field for them and the controller reads none.
        listeners.toolStore = app.dispatch2.TaggedDelegate(this, 28)
        listeners.imageStore = app.dispatch2.TaggedDelegate(this, 25)
        listeners.pathStore = PositionListener(this)
        listeners.fileStore = ContextMenuListener(this)
        listeners.brushStore = PaintingControlListener(this)

        // Both holders must be complete before the controller is built below, because the
        // controller receives them in its constructor.
        undoListeners.canvas = HistoryListener(this)
        undoListeners.tool = ObjectListener(this)
        undoListeners.brush = LayerListener(this)

        // The new canvas reuses the last canvas dimensions; a saved draft is reopened only when
        // the temp file check passes, otherwise the path stays null.
        val w = DrawingUtils.getLastCanvasWidth()
        val h = DrawingUtils.getLastCanvasHeight()
        val savedDocPath = if (DraftManager.hasTempFile()) {
            // The note that hasTempFile checks, and that onPause and the auto save write.
            app.util3.FileManager.tempNoteFile
        } else {
            null
        }
        facade = PelsaTiaController(context, w, h, savedDocPath, listeners, undoListeners)
        facade.fitContentToView()
    }

    /**
     * Records a merge as one undoable step over the whole canvas: the undo file is taken before
     * the merge and the redo file after, then both are committed. Canvas size values are truncated
     * to Int first, so 1080.7 x 1920.0 gives an update rect of (0, 0, 1080, 1920). With null ids
     * nothing is merged, but an entry with both files is still committed.
     */
    fun mergeLayers(layerId: Int, mergedLayerIds: IntArray?) {
        val undoInfo = SpenHistoryUpdateInfo()
        undoInfo.layerId = layerId
        val canvasSize = facade.getCanvasSize()
        undoInfo.updateRect = RectF(0f, 0f, (canvasSize.first as Number).toInt()
            .toFloat(), (canvasSize.second as Number).toInt().toFloat())
        undoInfo.undoFile = facade.surfaceView?.requestUndoRedoFile(undoInfo.layerId)

        if (mergedLayerIds != null) {
            facade.layerManager.doc?.mergeLayers(layerId, mergedLayerIds)
        }

        undoInfo.redoFile = facade.surfaceView?.requestUndoRedoFile(undoInfo.layerId)
        facade.document?.commitHistory(undoInfo)
    }

    /**
     * The bitmap recycle and the dispose of subscriptions happen at once, while closing the view
     * (and the document when clearAll is set) waits 200 ms on a Handler for the calling thread's
     * looper.
     */
    fun resetSurface(clearAll: Boolean) {
        Handler().postDelayed({
            facade.surfaceView?.close()
            if (clearAll) facade.closeDocument()
        }, 200)
        facade.cachedBitmap?.recycle()
        facade.cachedBitmap = null
        facade.disposables.dispose()
    }

    /**
     * Stores the colour in the shared colour model, in preferences only when brushes remember
     * colour, and on the stroke brush.
     */
    fun setBrushColor(color: Int) {
        ColorSettingsModel.getInstance().color = color
        if (DrawingUtils.isBrushRemembersColor()) {
            PreferenceRegistry.defaultPreferences.prefs.edit().putInt("key_color_settings_selected_color", color).apply()
        }

        val brushInfo = BrushConfigStore.getBrushConfiguration(TOOL_TYPE.BRUSH).brushInfo
        brushInfo.color = color
        facade.surfaceView?.setBrushInfo(brushInfo, SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE)

        facade.surfaceView?.let { view ->
            val tolerance = PreferenceRegistry.defaultPreferences.prefs.getInt("FILL_TOLERANCE_RANGE", 50)
            val fillColorInfo = view.getFillColorInfo()
            // The fill color is always applied fully opaque
            val opaqueColor = color or 0xff000000.toInt()
            if (fillColorInfo == null || fillColorInfo.fillColor != opaqueColor) {
                val info = SpenSettingFillColorInfo()
                info.floodFillTolerance = tolerance
                info.fillColor = opaqueColor
                view.setFillColorInfo(info)
            }
        }
    }

    /**
     * Pushes the configuration's primary and secondary attributes and its brush info into the
     * view, all under the brush mode mapped from the tool type.
     */
    fun applyBrushConfig(config: BrushConfiguration, type: TOOL_TYPE) {
        val brushAttributes = config.attributeInfo
        val brushMode = type.toBrushMode()
        facade.surfaceView?.setBrushAttributeInfo(brushAttributes, brushMode)
        facade.surfaceView?.setSecondBrushAttributeInfo(config.secondaryAttributeInfo, brushMode)
        val brushInfo = config.brushInfo
        facade.surfaceView?.setBrushInfo(brushInfo, brushMode)

        presenter?.run {
            presenterContext.colorView?.toolSettings?.getBrushDisplayName(brushAttributes?.name)
        }
    }

    fun setTool(type: TOOL_TYPE) {
        facade.setTool(type)
    }

    /**
     * Returns false and changes nothing when the view or bitmap is missing. Otherwise it selects
     * the layer, stretches an ARGB_8888 copy over it, recycles that copy and turns on every lock.
     */
    fun importBitmap(bitmap: Bitmap?, layerIndex: Int): Boolean {
        if (facade.surfaceView == null || bitmap == null) {
            return false
        } else {
            facade.setCurrentLayer(layerIndex)

            val argb8888Bmp = ImageUtils.toArgb8888(bitmap)
            facade.surfaceView!!.setLayerBitmap(argb8888Bmp, SpenPelsaTiaType.ImageScaleMode.STRETCH.value, true)
            argb8888Bmp.recycle()
            facade.setAllLocks(true)
            return true
        }
    }

    /**
     * Does nothing before the controller exists or when the transform tool is not active.
     */
    fun updateControlInfo() {
        if (!this::facade.isInitialized || !isTransformToolActive()) return
        // The document counts as transformed unless the control manager says it is not and the
        // control info has an angle that truncates to 0. An angle of 0.7 counts as untransformed,
        // and null control info leaves it transformed.
        var isDocTransformed = true
        val view = getSurfaceView()
        if (view?.getControlManager()?.isTransformed != true) {
            val info = controlInfo
            if (info != null && info.angle.toInt() == 0) {
                isDocTransformed = false
            }
        }

        presenter?.run {
            val info = controlInfo
            val transformController = presenterContext.timelapseView
            transformController?.let {
                it.setMenuMode(false)
                it.updateControlRect(info, isDocTransformed, UiUtils.getTopInset(it.activity))
            }
        }
    }

    /**
     * With shadows enabled, a shadow offset 13 px down is applied. Only the red, green and blue of
     * the fixed colour are kept, with alpha taken from the settings. Visibility is set either way,
     * and the thumbnail is rebuilt even with no document.
     */
    fun updateLayerShadow(layer: LayerItem, shadow: ShadowSettings) {
        val cache = facade.layerManager
        val layerId = layer.layerId
        val enableShadow = shadow.enabled
        val document = cache.doc
        if (document != null) {
            if (enableShadow) {
                val alpha = shadow.alpha
                val variance = shadow.variance
                val effect = SpenPelsaTiaDoc.ShadowEffect()
                effect.offset = PointF(0f, 13f)
                effect.variance = variance
                val shadowColor = Color.parseColor("#87000000")
                effect.color = Color.argb(alpha.toInt(), Color.red(shadowColor), Color.green(shadowColor),
                    Color.blue(shadowColor))
                document.setLayerShadowEffect(layerId, effect)
            }
            document.setLayerShadowEffectVisibility(layerId, enableShadow)
        }
        layer.thumbnail = cache.createThumbnail(layerId)
    }

    /**
     * Returns false when there is no document; endHistory below works the same way.
     */
    fun beginHistory(): Boolean = facade.document?.beginHistoryGroup() ?: false

    fun getLayerDrawable(layerId: Int): BitmapDrawable? = facade.layerManager.createThumbnail(layerId)

    fun commitHistory(info: SpenHistoryUpdateInfo) {
        facade.document?.commitHistory(info)
    }

    /**
     * Each item is put at its own layerIndex, so the list follows layer order. ArrayList.add
     * throws if an index is larger than the list's current size. Ids with no layer info are
     * skipped.
     */
    fun getLayerList(thumbTool: Boolean): ArrayList<LayerItem?>? {
        val document = facade.layerManager.doc ?: return null
        val list = ArrayList<LayerItem?>()
        for (i in 0 until document.layerCount) {
            facade.layerManager.doc?.getLayerIdByIndex(i)?.let {
                val item = facade.layerManager.getLayerInfo(it, thumbTool)
                if (item != null) {
                    list.add(item.layerIndex, item)
                }
            }
        }
        return list
    }

    fun clearCanvas() {
        facade.resetCanvasState()
    }

    /**
     * Unlike clearCanvas, also restores the tool that was active before.
     */
    fun resetCanvas() {
        facade.resetCanvasState()
        facade.restorePreviousTool()
    }

    fun endHistory(): Boolean = facade.document?.endHistoryGroup() ?: false

    fun getBrushColor(): Int = BrushConfigStore.getBrushConfiguration(TOOL_TYPE.BRUSH).brushInfo.color

    fun getCanvasSize(): Pair<*, *> = facade.getCanvasSize()

    fun getCurrentLayerId(): Int = facade.layerManager.doc?.currentLayerId ?: -1

    fun getToolType(): TOOL_TYPE = facade.currentTool

    /**
     * The canvas is captured first, and a (document, view, bitmap) triple is returned only when
     * all three are present.
     */
    fun getDocumentSnapshot(): Triple<Any?, Any?, Any?>? {
        var snapshot: Triple<Any?, Any?, Any?>? = null
        val bitmap = facade.surfaceView?.captureCanvas()
        val document = facade.document
        if (document != null) {
            val view = facade.surfaceView
            if (view != null && bitmap != null) {
                snapshot = Triple(document, view, bitmap)
            }
        }
        return snapshot
    }

    fun hasSelection(): Boolean = facade.surfaceView?.hasActiveSelection() == true

    fun getLayerCount(): Int = facade.layerManager.doc?.layerCount ?: 0

    fun getLayerIds(): IntArray? {
        val hasBaseLayers = DrawingUtils.isSpecialCanvasType(facade.lastLayerIndex)
        val document = facade.layerManager.doc ?: return null
        // The leading base layers are left out of the result
        val firstIndex = if (hasBaseLayers) 2 else 1
        val count = document.layerCount
        val ids = IntArray(count - firstIndex)
        for (i in firstIndex until count) {
            ids[i - firstIndex] = document.getLayerIdByIndex(i)
        }
        return ids
    }

    fun getLayerIndex(layerId: Int): Int = facade.layerManager.doc?.getLayerIndex(layerId) ?: -1

    /**
     * Returns a string resource id, or -1 when the current layer is visible and unlocked. With no
     * current layer it counts as hidden and unlocked, so the hidden message is returned.
     */
    fun getLayerStatusMessage(): Int {
        val currentLayer = facade.document?.currentLayerId
        val isVisible = (currentLayer?.let { facade.document?.isLayerVisible(it) } ?: false) == true
        val isLocked = (currentLayer?.let { facade.document?.getLayerLockState(it) } ?: false) == true
        return when {
            !isVisible && isLocked -> R.string.drawing_error_message_for_hidden_and_lock
            !isVisible -> R.string.drawing_error_message_for_hidden
            isLocked -> R.string.drawing_error_message_for_lock
            else -> -1
        }
    }

    fun getSurfaceView(): PenupProDrawingSurfaceView? = facade.surfaceView

    /**
     * Reads the controller's hoverLocked flag.
     */
    fun isFacadeReady(): Boolean {
        return facade.hoverLocked.get()
    }

    /**
     * The limit is 2 layers in pane mode and 15 otherwise, one more with the extra layer. For
     * example, 15 layers with the extra layer gives 15 < 16, so a layer can still be added.
     */
    fun canAddLayer(isPaneMode: Boolean): Boolean {
        val extraLayer = hasExtraLayer
        val document = facade.layerManager.doc ?: return false
        val maxCount = if (isPaneMode) 2 else 15
        return document.layerCount < if (extraLayer) maxCount + 1 else maxCount
    }

    /**
     * With no document or current layer, visibility reads false, so this returns false.
     */
    fun canEditCurrentLayer(): Boolean {
        val currentId = facade.document?.currentLayerId
        val isLocked = currentId?.let { facade.document?.getLayerLockState(it) } ?: false
        val isVisible = (currentId?.let { facade.document?.isLayerVisible(it) } ?: false) == true
        return !isLocked && isVisible
    }

    fun observeLayerId(): Observable<Boolean> {
        // The layer id is read now, not when the observable is subscribed; -1 means no document.
        // The observable emits whether that layer is empty.
        val layerId = facade.document?.currentLayerId ?: -1
        return Observable.create(LayerEmptySubscriber(facade, layerId))
    }

    fun isEyedropperSelected(): Boolean = facade.currentTool == TOOL_TYPE.EYEDROPPER

    /**
     * False when there is no surface view.
     */
    fun isBitmapSelected(): Boolean = facade.surfaceView?.isSelectedBitmap() ?: false

    fun isSelectionToolActive(): Boolean = facade.currentTool == TOOL_TYPE.SELECTION

    fun isTransformToolActive(): Boolean = facade.currentTool == TOOL_TYPE.TRANSFORM

    companion object {

        const val DEFAULT_LAYER_INDEX = 0
    }

}
