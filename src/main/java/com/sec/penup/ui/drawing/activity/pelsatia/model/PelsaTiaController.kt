/*
 * Owns one drawing canvas. It builds the surface view and a document of the given size, wires
 * listeners from the dependencies and models into them, and holds the tool, lock and zoom state
 * that UI code reads and writes. The init block runs in a fixed order: view, document, document
 * listeners, background brush setup, then the starting tool action. Tool changes go through
 * setTool or restorePreviousTool, which reapply per-pointer tool actions through
 * applyToolTypeAction; those actions depend on whether the current layer is unlocked and visible.
 * Replacing the document closes the old one first, and SaveImageCallable wraps captureBitmap so it
 * can be run as a Callable.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import java.util.concurrent.Callable
import java.util.Optional
import com.sec.penup.ui.drawing.activity.pelsatia.common.toBrushMode
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.util.Pair
import android.view.PointerIcon
import android.view.SurfaceView
import android.view.View
import androidx.media3.effect.MultiTaskCallable
import app.pelsatia.PelsaTiaDependencies
import app.pelsatia.PelsaTiaModels
import com.samsung.android.sdk.pen.Spen
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.model.LayerItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushModelCallback
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.drawing.surfaceview.PenupProDrawingSurfaceView
import java.util.concurrent.atomic.AtomicBoolean

/**
 * width, height and title are used only to create the first document in init. The dependencies
 * supply the surface view's listeners, and the models become the document's event listeners.
 */
class PelsaTiaController(
    val context: Context,
    width: Int,
    height: Int,
    title: String?,
    val dependencies: PelsaTiaDependencies,
    val models: PelsaTiaModels,
) {
    /**
     * Gets its surfaceView in init and its doc in applyDocumentToView, so it always follows the
     * current document.
     */
    val layerManager: LayerManager = LayerManager(context)
    /**
     * Stays null if the view constructor throws; every view call goes through ?. so the controller
     * still builds a document.
     */
    var surfaceView: PenupProDrawingSurfaceView? = null
    /**
     * Set by createDocument and cleared by closeDocument.
     */
    var document: SpenPelsaTiaDoc? = null
    var currentTool: TOOL_TYPE = TOOL_TYPE.BRUSH
    /**
     * setTool records the outgoing tool here unless it is TRANSFORM. So BRUSH, then TRANSFORM,
     * then restorePreviousTool returns to BRUSH rather than to TRANSFORM.
     */
    var previousTool: TOOL_TYPE = TOOL_TYPE.BRUSH
    /**
     * Only BRUSH, SMUDGE or ERASER are ever stored here.
     */
    var lastBrushTool: TOOL_TYPE = TOOL_TYPE.BRUSH
    /** The canvas type that the layer list, the preview and the merge read: the drawing mode below. */
    val lastLayerIndex: Int get() = drawingMode
    var lastLayerId: Int = 0
    /**
     * getCompatibleBitmap and obtainBitmapBuffer share this one slot, so a call to either with a
     * different size recycles the bitmap the last call returned.
     */
    var cachedBitmap: Bitmap? = null
    /**
     * setAllLocks sets these three together, and undo sets all of them to true.
     */
    val touchLocked: AtomicBoolean = AtomicBoolean()
    val hoverLocked: AtomicBoolean = AtomicBoolean()
    val gestureLocked: AtomicBoolean = AtomicBoolean()
    val isSaving: AtomicBoolean = AtomicBoolean()
    val isSavingOnExit: AtomicBoolean = AtomicBoolean()
    var undoInProgress: Boolean = false
    var redoInProgress: Boolean = false
    var zoomEnabled: Boolean = false
    var zoomScale = 1f
    var captureScale = 1f
    /** The screen density the canvas is shown at; settings may change it, so it is read again. */
    var displayScale = 1f
    var selectionCleared: Boolean = false
    var fingerDrawingEnabled: Boolean = false
    /**
     * Computed once, and any exception during pen SDK setup gives false. It must stay declared
     * above the init block, because the init block reads it through shouldAutoFixShapes and
     * isFingerDrawingEnabled.
     */
    val spenFeatureEnabled: Boolean = try {
        val spen = Spen()
        spen.initialize(context)
        spen.isFeatureEnabled(0)
    } catch (e: Exception) {
        PLog.e(TAG, PLog.LogCategory.COMMON, "Cannot initSpen")
        e.printStackTrace()
        false
    }
    var layerPendingUpdate: Boolean = false
    /**
     * updatePointerIcon skips the work when the requested type equals this one.
     */
    var pointerIconType: Int = PointerIcon.TYPE_ARROW
    /**
     * Holds the background brush-setup subscription started in init.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()
    var canvasReady: Boolean = false
    /** The drawing mode the canvas is open in (the presenter keeps it in step with the save info). */
    var drawingMode: Int = 0
    /** The document changed since it was last saved or opened. */
    var edited: Boolean = false
    /** A pasted bitmap is placed but not yet committed to the layer. */
    var isPasting: Boolean = false
    /** The brush colour was just picked in colour settings (menu type 1 reopens the colour popup). */
    var isColorUpdatedFromSettings: Boolean = false

    fun markEdited(edited: Boolean) {
        this.edited = edited
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.drawing.activity.pelsatia.model.v"
    }

    init {
        // If building the view throws, the error is logged, surfaceView stays null, and document
        // creation still goes ahead.
        try {
            val view = PenupProDrawingSurfaceView(context)
            view.mouseScrollEnabled = true
            surfaceView = view
            view.observeGuideData()
            // Canvas settings without a hover listener; layer changes reach onLayerChanged through the layer presenter.
            surfaceView?.initCanvasSettings(null, shouldAutoFixShapes())
            layerManager.surfaceView = surfaceView
        } catch (e: Exception) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "Cannot create new SpenSurfaceView")
            e.printStackTrace()
        }
        // The positioner and control manager may be null; in that case their listener is simply
        // not set.
        surfaceView?.apply {
            setPreTouchListener(dependencies.imageStore)
            // (touch, colour-pick and selection listeners: PelsaTiaDependencies holds none in this version)
            setContextMenuListener(dependencies.fileStore)
            getPositioner()?.setPositionChangedListener(dependencies.pathStore)
            getControlManager()?.setControlListener(dependencies.brushStore)
        }
        // The document must exist before registerDocListeners, which only acts on a non-null
        // document.
        createDocument(context, width, height, title)
        registerDocListeners()
        fingerDrawingEnabled = isFingerDrawingEnabled(context)
        // The callable runs on the io scheduler and its result comes back on the main thread.
        // Success goes to the DefaultBrushInitializer adapter and errors go to the
        // BrushModelCallback adapter, which are RxJava's onNext and onError slots.
        val obs = io.reactivex.Observable.fromCallable(MultiTaskCallable(4))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        disposables.add(obs.subscribe(
            CallbackAdapter(DefaultBrushInitializer(this, 1), 19),
            CallbackAdapter(BrushModelCallback(19), 20)
        ))
        // Sets the starting pointer actions and brush mode to match the BRUSH defaults of the tool
        // fields.
        applyToolTypeAction(2)
        applyBrushMode(TOOL_TYPE.BRUSH)
    }

    /**
     * Captures the full foreground at scale 1.0. The result is null without a view. An Exception
     * or an OutOfMemoryError is logged and gives null, and any other throwable gives null
     * unlogged.
     */
    fun captureBitmap(): Bitmap? {
        val sv = surfaceView ?: return null
        val result = runCatching {
            sv.capturePage(
                1.0f,
                SpenPelsaTiaType.CaptureType.CAPTURE_FOREGROUND_ALL
            )
        }
        return result.getOrElse { throwable ->
            when (throwable) {
                is OutOfMemoryError, is java.lang.Exception -> {
                    CommonUtils.logError(PenupProDrawingSurfaceView.TAG, throwable)
                    null
                }

                else -> null
            }
        }
    }

    /**
     * Ends a transform or a paste on the canvas. endPaste clears the paste flag; without
     * keepSelection the selection is let go as well.
     */
    fun commitTransform(endPaste: Boolean, keepSelection: Boolean) {
        if (endPaste) isPasting = false
        if (!keepSelection) surfaceView?.resetActiveSelection()
    }

    /**
     * Reads the density from the context passed in, not the controller's own, on every call.
     */
    fun computeDisplayScale(context: Context): Float = context.resources.displayMetrics.density

    /**
     * All three must hold: the pen feature is enabled, the display is not a desktop one, and the
     * preference is on (default true).
     */
    fun shouldAutoFixShapes(): Boolean = spenFeatureEnabled
        && !UiUtils.isDesktopDisplay(context.resources.configuration)
        && PreferenceRegistry.settingPreferences.getBoolean("drawing_auto_fix_shapes", true)

    fun isFingerDrawingEnabled(context: Context): Boolean {
        // Without the pen feature or on a desktop display, finger drawing is forced on whatever
        // the preference says.
        return if (!spenFeatureEnabled || UiUtils.isDesktopDisplay(context.resources.configuration)) {
            true
        } else {
            PreferenceRegistry.settingPreferences.getBoolean("drawing_finger_drawing", true)
        }
    }

    /**
     * Any existing document is detached from the view and closed before the new one replaces it.
     * Listeners are not registered here, so a caller replacing the document must call
     * registerDocListeners afterwards, as init does. On failure the error is logged and document
     * may be left null.
     */
    fun createDocument(context: Context, width: Int, height: Int, title: String?) {
        try {
            if (document != null) {
                surfaceView?.setPelsaTiaDoc(null, false)
                closeDocument()
            }
            document = SpenPelsaTiaDoc(context, width, height, title).also { doc ->
                doc.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.drawing_canvas_background_color))
            }
            applyDocumentToView()
        } catch (e: Exception) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "Cannot create new SpenPaintingDoc")
            e.printStackTrace()
        }
    }

    /**
     * Pairs the canvas model with history events, the tool model with object events and the brush
     * model with layer events. Any null model is skipped.
     */
    fun registerDocListeners() {
        document?.let { doc ->
            models.canvas?.let { model ->
                doc.registerHistoryEventListener(model)
            }
            models.tool?.let { model ->
                doc.registerObjectEventListener(model)
            }
            models.brush?.let { model ->
                doc.registerLayerEventListener(model)
            }
        }
    }

    /**
     * Deregisters the same three pairings made in registerDocListeners before closing. document is
     * nulled only after close returns; an exception is printed and swallowed.
     */
    fun closeDocument() {
        try {
            document?.let { doc ->
                models.canvas?.let { model ->
                    doc.deregisterHistoryEventListener(model)
                }
                models.tool?.let { model ->
                    doc.deregisterObjectEventListener(model)
                }
                models.brush?.let { model ->
                    doc.deregisterLayerEventListener(model)
                }
            }
            document?.close(true)
            document = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gives -1 when the layer manager has no document or the lookup returns null.
     */
    fun getLayerIdAt(index: Int): Int = layerManager.doc?.getLayerIdByIndex(index) ?: -1

    /**
     * A blank bitmap of the given bitmap's size, kept in cachedBitmap and made anew when the size
     * changes: a capture that is sameAs it is empty.
     */
    fun getCompatibleBitmap(bitmap: Bitmap): Bitmap {
        val blank = cachedBitmap
        if (blank != null && blank.width == bitmap.width && blank.height == bitmap.height) {
            return blank
        }
        blank?.recycle()
        // A source with a null config falls back to ARGB_8888.
        return Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
            .also { cachedBitmap = it }
    }

    /**
     * Needs a document. With a 1000×800 document and a 400×200 bitmap, x = 300 and y = 300, giving
     * (300, 300, 700, 500). A bitmap larger than the document gets negative offsets.
     */
    fun getCenteredRect(bitmap: Bitmap): RectF {
        val rect = RectF()
        val doc = document!!
        val x = (doc.width - bitmap.width) / 2.0f
        val y = (doc.height - bitmap.height) / 2.0f
        rect.set(x, y, bitmap.width + x, bitmap.height + y)
        return rect
    }

    /**
     * Gives (0, 0) when no document is open.
     */
    fun getCanvasSize(): Pair<Int, Int> = Pair(document?.width ?: 0, document?.height ?: 0)

    // Reuses the cached bitmap when it matches the source size, otherwise replaces it.
    fun obtainBitmapBuffer(bitmap: Bitmap): Bitmap {
        val cached = cachedBitmap
        if (cached != null) {
            if (cached.width == bitmap.width && cached.height == bitmap.height) {
                return cached
            }
            cached.recycle()
            cachedBitmap = null
        }
        // Unlike getCompatibleBitmap, this one requires the source to have a non-null config.
        val created = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config!!)
        cachedBitmap = created
        return created
    }

    /**
     * Rotates about the canvas centre, converted to view coordinates: a 2000×1000 canvas turns
     * about content point (1000, 500). It does nothing if the view, the positioner or the
     * conversion is missing.
     */
    fun rotateCanvas(degrees: Float) {
        val sv = surfaceView ?: return
        val positioner = sv.getPositioner() ?: return
        val center = positioner.convertContentPointIntoViewPoint(
            PointF(sv.getCanvasWidth() / 2f, sv.getCanvasHeight() / 2f)
        ) ?: return
        positioner.rotate(degrees, center.x, center.y)
    }

    fun fitContentToView() {
        surfaceView?.getPositioner()?.setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_OPTIMAL)
    }

    /**
     * The tool action is reapplied because the new current layer may be locked or hidden.
     */
    fun setCurrentLayer(index: Int) {
        val id = getLayerIdAt(index)
        layerManager.doc?.setCurrentLayer(id)
        applyToolTypeAction(currentTool.toolTypeAction)
    }

    fun setAllLocks(locked: Boolean) {
        touchLocked.set(locked)
        hoverLocked.set(locked)
        gestureLocked.set(locked)
    }

    /**
     * Hands the document to the view and then to the layer manager. layerCounter becomes the
     * highest layer id: ids 1, 4 and 2 give 4, and no layers give 0. A null document leaves the
     * counter unchanged.
     */
    fun applyDocumentToView() {
        surfaceView?.setPelsaTiaDoc(document, true)
        surfaceView?.getPositioner()?.setPinContentEnabled(false)
        val doc = document
        layerManager.doc = doc
        if (doc != null) {
            layerManager.layerCounter =
                (0 until doc.layerCount).maxOfOrNull { doc.getLayerIdByIndex(it) } ?: 0
        }
    }

    fun updatePointerIcon(iconType: Int) {
        if (surfaceView == null || pointerIconType == iconType) return
        val layerId = document?.currentLayerId ?: -1
        // A locked layer, or a missing document (visibility then defaults to false), counts as not
        // visible.
        val isVisible = !(document?.getLayerLockState(layerId) ?: false)
            && (document?.isLayerVisible(layerId) ?: false)
        // When the layer is not visible, pointerIconType is left unchanged, so a later call with
        // the same type tries again.
        if (isVisible) {
            pointerIconType = iconType
            try {
                val view: SurfaceView = surfaceView!!
                // semSetPointerIcon is a View method of the maker's framework only.
                View::class.java.getMethod("semSetPointerIcon", Int::class.javaPrimitiveType, PointerIcon::class.java)
                    .invoke(view, 3, PointerIcon.getSystemIcon(context, pointerIconType))
            } catch (e: Throwable) {
                // Reflection failures are Exceptions and are only logged; any other Error is
                // rethrown.
                if (e !is NoSuchMethodError && e !is NoSuchFieldError && e !is NoClassDefFoundError && e !is Exception) {
                    throw e
                }
                PLog.e(TAG, PLog.LogCategory.UI, "Failed to set pointer icon.")
            }
            val isGrabIcon = pointerIconType == PointerIcon.TYPE_GRAB || pointerIconType == PointerIcon.TYPE_GRABBING
            // Grab and grabbing icons give tool type 3 the fixed action 1; any other icon gives it
            // the current tool's action.
            surfaceView!!.setToolTypeAction(3, if (isGrabIcon) 1 else currentTool.toolTypeAction)
        }
    }

    fun onLayerChanged(layer: LayerItem) {
        // Only a change to the current layer can alter lock or visibility for drawing, so other
        // layers are ignored.
        if (layer.layerId == (layerManager.doc?.currentLayerId ?: -1)) {
            applyToolTypeAction(currentTool.toolTypeAction)
        }
    }

    fun setHoverMode(enabled: Boolean) {
        // When the preference is off, the hover option and the touch preview are left as they are.
        if (PreferenceRegistry.settingPreferences.getBoolean("drawing_showing_brush_on_pointer", false)) {
            if (enabled) {
                surfaceView?.setHoverOption(SpenPelsaTiaType.HoverType.HOVER_TYPE_SHAPE_AND_OUTLINE_ACTIVE_COLOR)
                surfaceView?.setDrawNonStrokePreviewOnTouchEnabled(true)
            } else {
                surfaceView?.setHoverOption(SpenPelsaTiaType.HoverType.HOVER_TYPE_NONE)
                surfaceView?.setDrawNonStrokePreviewOnTouchEnabled(false)
            }
        }
    }

    fun applyToolTypeAction(action: Int) {
        RegistryHelpers.logValue("setToolTypeAction, action = ", action, TAG, PLog.LogCategory.COMMON)
        val sv = surfaceView ?: return
        val layerId = document?.currentLayerId ?: -1
        // Same rule as updatePointerIcon: the layer must be unlocked and visible, and no document
        // counts as hidden.
        val isVisible = !(document?.getLayerLockState(layerId) ?: false)
            && (document?.isLayerVisible(layerId) ?: false)
        if (isVisible) {
            sv.setToolTypeAction(2, action)
            sv.setToolTypeAction(3, action)
            // Tool type 1 gets the action only with finger drawing on; otherwise it gets the fixed
            // action 1.
            sv.setToolTypeAction(1, if (fingerDrawingEnabled) action else 1)
            sv.setToolTypeAction(6, 7)
            sv.setToolTypeAction(4, 7)
        } else {
            sv.setToolTypeAction(2, 0)
            sv.setToolTypeAction(3, 0)
            sv.setToolTypeAction(1, 0)
            sv.setToolTypeAction(6, 0)
            sv.setToolTypeAction(4, 0)
        }
    }

    fun applyBrushMode(type: TOOL_TYPE) {
        // Other tools leave the view's brush mode as it was.
        if (type != TOOL_TYPE.BRUSH && type != TOOL_TYPE.SMUDGE && type != TOOL_TYPE.ERASER) return
        surfaceView?.setCurrentBrushMode(type.toBrushMode())
    }

    fun setTool(tool: TOOL_TYPE) {
        val prev = currentTool
        if (prev != TOOL_TYPE.TRANSFORM) {
            previousTool = prev
        }
        // Leaving SELECTION resets the canvas and closes the current layer's history group before
        // currentTool changes.
        if (prev == TOOL_TYPE.SELECTION && tool != TOOL_TYPE.SELECTION) {
            selectionCleared = false
            resetCanvasState()
            document?.let { doc ->
                endLayerHistoryGroup(doc.currentLayerId)
            }
        }
        currentTool = tool
        // Keeps the shared BrushCategories tool type in step with currentTool.
        BrushCategories.currentToolType = tool
        applyToolTypeAction(tool.toolTypeAction)
        applyBrushMode(tool)
        if (tool == TOOL_TYPE.BRUSH || tool == TOOL_TYPE.SMUDGE || tool == TOOL_TYPE.ERASER) {
            lastBrushTool = tool
        }
    }

    fun resetCanvasState() {
        surfaceView?.let { sv ->
            val gestureController = sv.getGestureController()
            // Rotation is re-enabled from the drawing setting, any selected bitmap is dropped, and
            // hover mode is switched on.
            gestureController?.setCanvasRotationEnabled(DrawingUtils.isRotateCanvas())
            if (sv.isSelectedBitmap()) {
                sv.setSelectedBitmap(null, RectF())
            }
        }
        setHoverMode(true)
    }

    /**
     * Unlike setTool, this does not update previousTool or lastBrushTool and does not run the
     * selection cleanup.
     */
    fun restorePreviousTool() {
        val restored = previousTool
        currentTool = restored
        BrushCategories.currentToolType = restored
        applyToolTypeAction(currentTool.toolTypeAction)
        applyBrushMode(currentTool)
    }

    /**
     * The group covers the whole canvas rect, with an empty undo file and a redo file from the
     * view for that layer. It returns false when the view or the document is missing.
     */
    fun endLayerHistoryGroup(layerId: Int): Boolean {
        val sv = surfaceView
        val doc = document
        var historyInfo: SpenHistoryUpdateInfo? = null
        if (sv != null && doc != null) {
            historyInfo = SpenHistoryUpdateInfo().apply {
                updateRect = RectF(0f, 0f, sv.getCanvasWidth().toFloat(), sv.getCanvasHeight().toFloat())
                undoFile = ""
                this.layerId = layerId
                redoFile = sv.requestUndoRedoFile(this.layerId)
            }
        } else {
            PLog.i(TAG, PLog.LogCategory.COMMON, "getUserData error")
        }
        return historyInfo?.let { document?.endHistoryGroup(it) } ?: false
    }

    /**
     * Does nothing without a document or when nothing can be undone. After undoing it updates the
     * view, sets all three locks, and then optionally clears redo history and restores the
     * selection.
     */
    fun undo(clearRedo: Boolean, restoreSelection: Boolean) {
        val doc = document ?: return
        if (!doc.isUndoable) return
        val undoList = document?.undo()
        surfaceView?.updateUndo(undoList)
        setAllLocks(true)
        if (clearRedo) {
            document?.clearRedoHistory()
        }
        if (restoreSelection) {
            surfaceView?.restoreCurrentSelection()
        }
    }
}

/**
 * The save-as-image menu's capture: the whole canvas as an Optional bitmap (empty without a
 * surface view). Kind 0 is the only kind the menu builds.
 */
class SaveImageCallable(private val facade: PelsaTiaController, private val kind: Int) : Callable<Optional<Bitmap>> {
    /**
     * captureBitmap returns null on failure, so a failed capture also gives an empty Optional;
     * kind plays no part in the result.
     */
    override fun call(): Optional<Bitmap> = Optional.ofNullable(facade.captureBitmap())
}
