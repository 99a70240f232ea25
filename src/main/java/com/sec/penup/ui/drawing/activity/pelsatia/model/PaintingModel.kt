/*
 * Builds a drawing surface and its document together in the init block and routes view and
 * document events to the supplied callback holders. Construction order matters: the surface is
 * configured and its listeners attached, then createDocument replaces any document and binds it to
 * the surface and the layer helper, then document listeners are registered, and only then are
 * brushes and tool actions set. Later calls read the current layer's lock and visibility through
 * doc to choose which input types draw. Undo, history grouping and selection all go through doc
 * and paintingView, either of which can be null after a failed creation or a teardown.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.sec.penup.model.LayerItem
import callback.DocCallbacks
import callback.ViewCallbacks
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Pair
import android.view.PointerIcon
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils
import compat.ColorResolver
import io.reactivex.disposables.CompositeDisposable
import app.recording.PaintingLayerHelper
import app.util3.DisplayUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import com.samsung.android.sdk.pen.Spen
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.samsung.android.sdk.pen.control.SpenControlStyleInfo
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType.HoverType
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import java.util.concurrent.atomic.AtomicBoolean

class PaintingModel(
    context: Context,
    width: Int,
    height: Int,
    path: String,
    viewCallback: ViewCallbacks,
    docCallback: DocCallbacks
) {
    /**
     * Null when construction threw or after ModelTask clears it, so each use goes through a
     * null-safe call.
     */
    var paintingView: SpenPelsaTiaSurfaceView? = null
    /**
     * setBusy writes these three flags together, and undo raises all of them.
     */
    val busyFlag = AtomicBoolean()
    val pendingFlag = AtomicBoolean()
    val cancelFlag = AtomicBoolean()
    var doc: SpenPelsaTiaDoc? = null
    /**
     * Shares doc and the surface with this model; createDocument sets its layerCounter to the
     * highest existing layer id.
     */
    val layerHolder: PaintingLayerHelper
    var currentTool: TOOL_TYPE = TOOL_TYPE.BRUSH
    /**
     * Read by restoreTool; this class never assigns it, so it stays BRUSH unless it is set from
     * outside.
     */
    var previousTool: TOOL_TYPE = TOOL_TYPE.BRUSH
    var bitmap: Bitmap? = null
    /**
     * Cached so setPointerIconType can skip a request for the icon already shown.
     */
    var pointerIconType = PointerIcon.TYPE_ARROW
    val disposables = CompositeDisposable()
    val context: Context
    /**
     * Stays false if Spen initialization throws, which makes isFingerDrawingAllowed return true.
     */
    var penSupported: Boolean = false
    /**
     * Assigned once in init; decides whether input type 1 receives the current action in
     * updateToolTypeActions.
     */
    var fingerDrawingEnabled: Boolean
    val viewCallbacks: ViewCallbacks
    val docCallbacks: DocCallbacks
    var brushInfo: SpenSettingBrushInfo? = null
    var flagT = false
    var flagU = false
    var flagW = false
    var countM = 0
    var countN = 0
    var flagK = false
    var flagL = false

    /**
     * All three flags take the same value, so clearing busy also clears pending and cancel.
     */
    fun setBusy(isBusy: Boolean) {
        busyFlag.set(isBusy)
        pendingFlag.set(isBusy)
        cancelFlag.set(isBusy)
    }

    /**
     * The -1 fallback arises only when the helper has no document, and then setCurrentLayer is
     * skipped as well. Tool actions are refreshed because the new layer may differ in lock or
     * visibility.
     */
    fun selectLayer(position: Int) {
        val layerId = layerHolder.doc?.getLayerIdByIndex(position) ?: -1
        layerHolder.doc?.setCurrentLayer(layerId)
        updateToolTypeActions(DrawingUtils.getToolId(currentTool))
    }

    /**
     * Drops any previous document first, but does not register listeners on the new one;
     * registerDocListeners must be called afterwards.
     */
    fun createDocument(context: Context, width: Int, height: Int, path: String) {
        try {
            closeDocument()
            doc = SpenPelsaTiaDoc(context, width, height, path)
            doc?.setBackgroundColor(ColorResolver.getColor(context, 2131099999))
            paintingView?.setPelsaTiaDoc(doc, true)
            paintingView?.getPositioner()?.setPinContentEnabled(false)

            layerHolder.doc = doc
            // Finds the largest layer id: ids 1, 4 and 2 give layerCounter 4, and a document with
            // no layers leaves it at 0.
            doc?.let { doc ->
                var layerId = 0
                for (i in 0 until doc.layerCount) {
                    val currentLayerId = doc.getLayerIdByIndex(i)
                    if (layerId < currentLayerId) {
                        layerId = currentLayerId
                    }
                }
                layerHolder.layerCounter = layerId
            }
        } catch (e: Exception) {
            PLogger.logError(TAG, LogCategory.COMMON, "Cannot create new SpenPaintingView")
            e.printStackTrace()
        }
    }

    /**
     * Without pen support, or on a secondary display, finger drawing is always allowed. Otherwise
     * the finger drawing preference decides, defaulting to the inverse of the pen-only preference:
     * pen-only true with no stored finger setting gives false.
     */
    fun isFingerDrawingAllowed(context: Context): Boolean {
        return if (penSupported && !DisplayUtils.isSecondaryDisplay(context.resources.configuration)) {
            val defaultFingerDrawing = !(PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("drawing_coloring_s_pen_only_mode", false)
            (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("drawing_finger_drawing", defaultFingerDrawing)
        } else {
            true
        }
    }

    /**
     * Does nothing when doc is null.
     */
    fun registerDocListeners() {
        doc?.apply {
            registerHistoryEventListener(docCallbacks.mHistoryEventListener)
            registerObjectEventListener(docCallbacks.mObjectEventListener)
            registerLayerEventListener(docCallbacks.mLayerEventListener)
        }
    }

    /**
     * Listeners are removed before close so none stays registered on a closed document; exceptions
     * are printed and swallowed.
     */
    fun closeDocument() {
        try {
            doc?.apply {
                deregisterHistoryEventListener(docCallbacks.mHistoryEventListener)
                deregisterObjectEventListener(docCallbacks.mObjectEventListener)
                deregisterLayerEventListener(docCallbacks.mLayerEventListener)
            }

            doc?.close()
            doc = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fitContentToScreen() {
        paintingView?.getPositioner()?.setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_OPTIMAL)
    }

    /**
     * Restores the tool, then refreshes input actions and brush mode; the mode changes only for
     * eraser, brush or smudge.
     */
    fun restoreTool() {
        currentTool = previousTool
        updateToolTypeActions(DrawingUtils.getToolId(currentTool))
        setBrushMode(currentTool)
    }

    fun setBrushMode(toolType: TOOL_TYPE) {
        if (toolType == TOOL_TYPE.ERASER || toolType == TOOL_TYPE.BRUSH || toolType == TOOL_TYPE.SMUDGE) {
            paintingView?.setCurrentBrushMode(DrawingUtils.toBrushMode(toolType))
        }
    }

    /**
     * Re-reads the rotation setting, drops any selected bitmap with an empty rect, and turns the
     * hover outline back on, which updateHoverOption skips when its preference is off.
     */
    fun clearSelection() {
        paintingView?.getGestureController()?.setCanvasRotationEnabled(app.bitmap.DrawingUtils.isRotateCanvasEnabled())
        if (paintingView?.isSelectedBitmap() == true) {
            paintingView?.setSelectedBitmap(null, RectF())
        }
        updateHoverOption(true)
    }

    fun commitHistory(commitInfo: SpenHistoryUpdateInfo) {
        doc?.commitHistory(commitInfo)
    }

    /**
     * Requires a document, or !! throws NullPointerException. Example: doc 1000x800 and bitmap
     * 200x100 give left 400, top 350 and rect (400, 350, 600, 450); a bitmap larger than the
     * document gives negative offsets.
     */
    fun getCenteredRect(btm: Bitmap): RectF {
        val r = RectF()
        val left = (doc!!.width - btm.width) / 2f
        val top = (doc!!.height - btm.height) / 2f
        r.set(left, top, btm.width + left, btm.height + top)
        return r
    }

    /**
     * Reports 0x0 when there is no document.
     */
    val canvasSize: Pair<Int, Int>
        get() = Pair(doc?.width ?: 0, doc?.height ?: 0)

    /**
     * action is a tool id from DrawingUtils.getToolId or a literal. With no document the layer
     * counts as not visible, so every input type gets 0.
     */
    fun updateToolTypeActions(action: Int) {
        PLogger.logDebug(TAG, LogCategory.COMMON, "setToolTypeAction, action = $action")

        paintingView?.let {
            // Input is only enabled while the current layer is unlocked and visible
            val isVisible = !isLayerLocked() && isLayerVisible()
            if (isVisible) {
                it.setToolTypeAction(2, action)
                it.setToolTypeAction(3, action)
                if (fingerDrawingEnabled) {
                    it.setToolTypeAction(1, action)
                } else {
                    // Without finger drawing, input type 1 gets the fixed value 1 whatever the
                    // tool.
                    it.setToolTypeAction(1, 1)
                }
                it.setToolTypeAction(6, 7)
                it.setToolTypeAction(4, 7)
            } else {
                it.setToolTypeAction(2, 0)
                it.setToolTypeAction(3, 0)
                it.setToolTypeAction(1, 0)
                it.setToolTypeAction(6, 0)
                it.setToolTypeAction(4, 0)
            }
        }
    }

    fun setPointerIconType(iconType: Int) {
        paintingView?.run {
            // An early return on a locked or hidden layer leaves pointerIconType unchanged, so a
            // later call with the same icon tries again.
            if (pointerIconType == iconType) {
                return
            }
            val isVisible = !isLayerLocked() && isLayerVisible()
            if (isVisible != true) {
                return
            }
            pointerIconType = iconType
            try {
                // Linkage errors and exceptions are only logged, so the tool action below is still
                // set when the icon fails; any other Throwable is rethrown.
                semSetPointerIcon(3, PointerIcon.getSystemIcon(this@PaintingModel.context, pointerIconType))
            } catch (e: Throwable) {
                when (e) {
                    is NoSuchMethodError, is NoSuchFieldError, is NoClassDefFoundError, is Exception ->
                        PLogger.logError(TAG, LogCategory.UI, "Failed to set pointer icon.")
                    else -> throw e
                }
            }

            // Grab icons switch the mouse to action 1 instead of the current tool
            val isEyedropper = pointerIconType == PointerIcon.TYPE_GRABBING || pointerIconType == PointerIcon.TYPE_GRAB
            val actionType = if (isEyedropper) {
                1
            } else {
                DrawingUtils.getToolId(currentTool)
            }
            setToolTypeAction(3, actionType)
        }
    }

    /**
     * With the preference off this changes nothing in either direction.
     */
    fun updateHoverOption(isOn: Boolean) {
        if (!(PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("drawing_showing_brush_on_pointer", false)) {
            return
        }
        paintingView?.setHoverOption(if (isOn) HoverType.HOVER_TYPE_SHAPE_AND_OUTLINE_ACTIVE_COLOR else HoverType.HOVER_TYPE_NONE)
    }

    /**
     * Acts only when undo is possible. The view is updated from the returned history info, all
     * three busy flags are raised, and redo history is cleared only on request.
     */
    fun undo(isRemoveRedoHistory: Boolean) {
        if (doc?.isUndoable == true) {
            val undoHistoryInfo = doc?.undo()
            paintingView?.updateUndo(undoHistoryInfo)
            setBusy(true)
            if (isRemoveRedoHistory) {
                doc?.clearRedoHistory()
            }

        }
    }

    /**
     * With a view present, the group is ended with update info covering the whole canvas. The
     * plain endHistoryGroup is used only when paintingView is null, and the result is false
     * without a document.
     */
    fun endHistoryGroup(layerId: Int): Boolean {
        return doc?.let { d -> defineHistoryUpdateInfo(layerId)?.let { d.endHistoryGroup(it) } ?: d.endHistoryGroup() } ?: false
    }

    private fun defineHistoryUpdateInfo(layerId: Int): SpenHistoryUpdateInfo? {
        return if (paintingView != null && doc != null) {
            val spenHistoryUpdateInfo = SpenHistoryUpdateInfo()
            // The rect uses the view's canvas size, not the document size.
            spenHistoryUpdateInfo.updateRect = RectF(0f, 0f, paintingView!!.canvasWidth.toFloat(), paintingView!!.canvasHeight.toFloat())
            spenHistoryUpdateInfo.undoFile = ""
            spenHistoryUpdateInfo.layerId = layerId
            spenHistoryUpdateInfo.redoFile = paintingView!!.requestUndoRedoFile(spenHistoryUpdateInfo.layerId)
            spenHistoryUpdateInfo
        } else {
            val logCategory = LogCategory.COMMON
            PLogger.logDebug(TAG, logCategory, "getUserData error")
            null
        }
    }

    /**
     * A Spen failure only leaves penSupported false, and construction continues.
     */
    init {
        layerHolder = PaintingLayerHelper(context)
        try {
            val spen = Spen()
            spen.initialize(context)
            penSupported = spen.isFeatureEnabled(0)
        } catch (e: Exception) {
            val logCategory = LogCategory.COMMON
            PLogger.logError(TAG, logCategory, "Cannot initSpen")
            e.printStackTrace()
        }
        this.context = context
        viewCallbacks = viewCallback
        docCallbacks = docCallback
        try {
            paintingView = SpenPelsaTiaSurfaceView(this.context).apply {
                initialized = true
            }
            paintingView?.apply {
                setBlankColor(ColorResolver.getColor(this@PaintingModel.context, 2131100000))

                setStrokeToShapeEnabled((PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("drawing_auto_fix_shapes", true))
                setFrontBufferRenderingEnabled(app.bitmap.DrawingUtils.isPenSupported(this@PaintingModel.context))

                setSelectionType((PreferenceStores.penUpPrefs.prefs as SharedPreferences).getInt("KEY_SELECTION_TYPE", 0))
                val holderResult = if ((PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("drawing_showing_brush_on_pointer", false)) {
                    HoverType.HOVER_TYPE_SHAPE_AND_OUTLINE_ACTIVE_COLOR
                } else {
                    HoverType.HOVER_TYPE_NONE
                }
                setHoverOption(holderResult)
                getGestureController()?.apply {
                    setCanvasRotationEnabled(app.bitmap.DrawingUtils.isRotateCanvasEnabled())
                    isRotationSnapEnabled = true
                    rotationSnapAngle = 90f
                    rotationSnapBound = 10f
                    isHoldLongPressEnabled = false
                }
                getPositioner()?.apply {
                    setPinContentEnabled(false)
                    minScale = 0.1f
                    maxScale = 20f
                }
                getControlManager()?.apply {
                    controlStyleInfo = SpenControlStyleInfo().apply {
                        isDashedLineEnabled = true
                        dashedLineSegment = floatArrayOf(3f, 3f)
                        baseColor = -0xc78501
                        movedColor = -0xc78501
                        pointBorderColor = -0xc78501
                        dashedLineColor = -0x1000000
                        dashedLineBackgroundColor = -0x1
                        rotationHandleSize = 18f
                        rotationHandleDistance = 28f
                    }
                }
                setOnHoverListener(HoverListener(this@PaintingModel))
            }
            // If configuration throws partway, paintingView can already be set while the helper
            // never receives it.
            layerHolder.surfaceView = paintingView
        } catch (e: Exception) {
            val logCategory = LogCategory.COMMON
            PLogger.logError(TAG, logCategory, "Cannot create new SpenPaintingView")
            e.printStackTrace()
        }
        // Attached outside the try, and skipped when the view could not be created.
        paintingView?.apply {
            setPreTouchListener(viewCallbacks.mPreTouchListener)
            setTouchListener(viewCallbacks.mTouchListener)
            setContextMenuListener(viewCallbacks.mContextMenuListener)
            setColorPickerListener(viewCallbacks.mColorPickerListener)
        }
        paintingView?.getPositioner()?.setPositionChangedListener(viewCallbacks.mPositionChangeListener)
        paintingView?.getControlManager()?.setControlListener(viewCallbacks.mSpenControlListener)
        // The document listeners are registered right after the document exists, before anything
        // else can change it.
        createDocument(this.context, width, height, path)
        registerDocListeners()
        // Assigned here because updateToolTypeActions below reads it.
        fingerDrawingEnabled = isFingerDrawingAllowed(this.context)
        paintingView?.apply {
            setBrushInfo(DrawingUtils.createBlackBrushInfo(), SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE)
            setBrushAttributeInfo(DrawingUtils.createBrushAttributeInfo(), SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE)
            setBrushInfo(SpenSettingBrushInfo().apply {
                // Eraser size and opacity come from stored preferences, defaulting to 20 and 100.
                sizeLevel = (PreferenceStores.brushInfoPrefs.prefs as SharedPreferences).getInt("ERASER_BRUSH_SIZE", 20).toFloat()
                colorAlphaLevel = (PreferenceStores.brushInfoPrefs.prefs as SharedPreferences).getInt("ERASER_BRUSH_OPACITY", 100).toFloat()
            }, SpenSettingBrushType.BrushMode.BRUSH_MODE_ERASER)
            setBrushAttributeInfo(DrawingUtils.createBrushAttributeInfo(), SpenSettingBrushType.BrushMode.BRUSH_MODE_ERASER)
            setBrushInfo(DrawingUtils.createWhiteBrushInfo(), SpenSettingBrushType.BrushMode.BRUSH_MODE_SMUDGE)
            setBrushAttributeInfo(DrawingUtils.createBrushAttributeInfo(), SpenSettingBrushType.BrushMode.BRUSH_MODE_SMUDGE)
        }
        // Initial actions use the literal id 2, and the brush mode is BRUSH to match the initial
        // currentTool.
        updateToolTypeActions(2)
        setBrushMode(TOOL_TYPE.BRUSH)
    }

    /**
     * With no document this is false, so updateToolTypeActions disables every input.
     */
    private fun isLayerVisible(): Boolean {
        return doc?.let { it.isLayerVisible(it.currentLayerId) } ?: false
    }

    /**
     * With no document this reports unlocked; visibility alone then decides.
     */
    private fun isLayerLocked(): Boolean {
        return doc?.let { it.getLayerLockState(it.currentLayerId) } ?: false
    }

    /**
     * Refreshes only for an event on the current layer, and a null item is ignored. When the
     * helper has no document, the id is compared with -1.
     */
    fun onLayerEvent(layerItem: LayerItem?) {
        layerItem?.takeIf {
            it.layerId == layerHolder.doc?.currentLayerId ?: -1
        }?.run {
            updateToolTypeActions(DrawingUtils.getToolId(currentTool))
        }
    }

    companion object {
        @JvmField
        val TAG: String = PaintingModel::class.java.canonicalName
    }

}
