/*
 * Acts as the presenter of the layered drawing screen: it puts the model's surface view into the
 * activity's canvas container, builds the layer controller and starts a coroutine that captures a
 * timelapse frame for each signal on a conflated channel. Undo, redo, paste, cut and image import
 * all change the document's history, and each ends in onHistoryChanged, which posts the layer
 * controller's delayed task, captures a timelapse frame, updates the add-layer button and
 * re-checks the eraser button. Layer changes are wrapped in a history group opened by beginHistory
 * and closed by endHistory or endLayerHistoryGroup, so one undo reverts the whole step.
 * createNewCanvas and openDraft rebuild the document and reset the session's draft, drawing mode,
 * remix id and reference image.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import app.analytics.AnalyticsTracker
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.model.IndexedCallbackDispatcher
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingFillColorInfo
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R
import com.sec.penup.common.tools.Utility
import com.sec.penup.common.Enums.CanvasSizePresets
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.model.DraftItem
import com.sec.penup.model.DrawingGuideStore
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.followablelist.TypedHolder
import com.sec.penup.ui.drawing.activity.basicpainting.CurveLongPressTask
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomMultiColorRing
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.activity.pelsatia.common.CaptureSpec
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.model.AccountModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.ClipboardHelper
import com.sec.penup.ui.drawing.activity.pelsatia.model.TimelapseModel
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerSelectTask
import com.sec.penup.ui.drawing.activity.pelsatia.view.ReferenceVisibilityController
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TransformType
import com.sec.penup.ui.drawing.surfaceview.PenupProDrawingSurfaceView
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Constructing an instance has side effects on the shared model: init points model.presenter at
 * this instance and replaces whatever view the canvas container held, so the most recently built
 * presenter owns the model.
 */
class ProDrawingPresenterImpl(
    val presenterContext: PelsaTiaPresenterContext,
    layerListView: LayerListView,
    val drawing: TypedHolder,
    val listener: PelsaTiaPresenterListener,
    val callbackDispatcher: IndexedCallbackDispatcher,
    val dispatchHolder: androidx.work.impl.model.MultiStateHolder,
    val toolCoordinator: androidx.work.impl.model.ToolCoordinator,
    val documentPresenter: PelsaTiaPresenterState
) : DrawingPresenter {

    /**
     * Pending timer from scheduleRefresh; each call disposes the previous one before storing its
     * own, so only the latest request ever reaches onHistoryChanged.
     */
    var delayObserver: ConsumerSingleObserver<Long>? = null
    /**
     * With CONFLATED capacity, signals sent while a capture is running merge into one pending
     * signal, so the capture loop is never more than one frame behind and senders never suspend.
     */
    val timelapseChannel: Channel<Unit> = Channel(Channel.CONFLATED)
    /**
     * Declared lateinit but assigned in init before any method of this class can run, so later
     * reads never find it uninitialized.
     */
    lateinit var layerPresenter: androidx.compose.runtime.internal.LayerAndReplyController
    lateinit var timelapsePresenter: ProDrawingTimelapsePresenter
    /**
     * Launched in the activity's lifecycleScope, so the capture loop is cancelled with that scope;
     * it otherwise runs until the channel is closed.
     */
    val timelapseJob: Job

    /**
     * The steps run in order: the surface view is attached, guide state reset, then the layer
     * controller is built, then the capture loop is started.
     */
    init {
        val model = presenterContext.model
        // Back reference from the model to this presenter; set first so model calls made during
        // the rest of init can reach it.
        model.presenter = this

        val activity = presenterContext.activity
        val surfaceView = model.getSurfaceView()

        // Clearing first keeps a recreated presenter from stacking a second surface view in the
        // container; when the model has no surface view, the container is left empty.
        activity.activityBinding.canvasContainer.removeAllViews()
        if (surfaceView != null) {
            activity.activityBinding.canvasContainer.addView(surfaceView)
        }

        DrawingGuideStore.resetState()

        val brushSettingsController = androidx.compose.runtime.internal.LayerAndReplyController()
        brushSettingsController.a = layerListView
        brushSettingsController.b = model
        // Looper.myLooper() returns null on a thread without a looper; the handler is then null
        // and onHistoryChanged skips its delayed post through the safe call.
        val looper = Looper.myLooper()
        brushSettingsController.c = if (looper != null) Handler(looper) else null
        brushSettingsController.e_2 = CurveLongPressTask(brushSettingsController, 1)

        layerPresenter = brushSettingsController
        layerPresenter.d = PelsaTiaPresenterListener(this)

        timelapsePresenter = ProDrawingTimelapsePresenter()

        // Runs on Dispatchers.Default so page captures stay off the main thread;
        // captureTimelapseFrame(true) returns at once while no recording is running.
        timelapseJob = activity.lifecycleScope.launch(Dispatchers.Default) {
            for (ignored in timelapseChannel) {
                captureTimelapseFrame(true)
            }
        }
    }

    override val model: PelsaTiaModel
        get() = presenterContext.model

    /**
     * True when the document is wider than it is tall.
     */
    fun isLandscapeCanvas(): Boolean {
        // The pair is read as (width, height); a square canvas returns false.
        val size = presenterContext.model.facade.getCanvasSize()
        return size.first > size.second
    }

    override val activityView: SpenProDrawingActivity
        get() = presenterContext.activity

    override val documentModel: SaveModel
        get() = documentPresenter.drawingSession

    override fun closeSelectionMode(): Boolean {
        val model = presenterContext.model
        // Returns false without side effects when neither the transform nor the selection tool is
        // active, so the caller learns whether a mode was actually closed.
        if (!model.isTransformToolActive() && !model.isSelectionToolActive()) {
            return false
        }
        finishTransform()
        return true
    }

    override fun setTransformMode() {
        presenterContext.model.setTool(TOOL_TYPE.TRANSFORM)
    }

    /** The toolbar's and the gesture's undo: one step back. */
    override fun finishEditing() {
        // The transform tool is left before stepping back, so the undo does not run while a
        // transform is still in progress.
        applyPendingChanges(true)
        val facade = presenterContext.model.facade
        val doc = facade.document
        // On an empty undo history nothing changes, but onHistoryChanged still runs so buttons and
        // layer list follow the current state.
        if (doc != null && doc.isUndoable) {
            // The history update infos returned by undo are passed to the surface view; the
            // document is then marked edited whether the undo removed or restored content.
            facade.surfaceView?.updateUndo(doc.undo())
            facade.markEdited(true)
        }
        onHistoryChanged()
    }

    override fun refresh(force: Boolean) {
        scheduleRefresh(force)
    }

    override fun handleEditAction(action: Int) {
        onSelectionMenuAction(action)
    }

    override fun isCanvasModified(): Boolean = isEdited()

    override fun newCanvas() {
        createNewCanvas()
    }

    override fun resumeDrawing() {
        createNewCanvas()
    }

    override fun loadDraft(draftItem: DraftItem) {
        openDraft(draftItem)
    }

    override fun loadImageLayer(path: String) {
        // BitmapFactory.decodeFile returns null for an unreadable file; importImageAsLayer then
        // skips the layer work and only sets drawing mode 4. With sketch mode off, the opacity -1
        // is passed on to setLayerTransparency.
        importImageAsLayer(BitmapFactory.decodeFile(path), -1, false)
    }

    override fun addBitmap(bitmap: Bitmap): Boolean = addImage(bitmap)

    override fun updateColor(color: Int) {
        presenterContext.model.setBrushColor(color)
    }

    override fun changeColor(color: Int) {
        presenterContext.model.setBrushColor(color)
    }

    override fun restoreColor(color: Int) {
        presenterContext.model.setBrushColor(color)
    }

    override fun syncBrushSettings() {
        val model = presenterContext.model
        // A model without a current tool type is treated as the brush, so the brush's stored
        // configuration is applied.
        val toolType = model.getToolType() ?: TOOL_TYPE.BRUSH
        model.applyBrushConfig(BrushConfigStore.getBrushConfiguration(toolType), toolType)
    }

    override fun getFillColorInfo(): SpenSettingFillColorInfo? =
        presenterContext.model.facade.surfaceView?.getFillColorInfo()

    override fun setFillColorInfo(info: SpenSettingFillColorInfo) {
        presenterContext.model.facade.surfaceView?.setFillColorInfo(info)
    }

    override fun updateTimeLapse(onlyWhileRecording: Boolean) {
        captureTimelapseFrame(onlyWhileRecording)
    }

    fun undo() {
        finishEditing()
    }

    /** Clears the canvas, before a picked image is inserted as a new layer. */
    fun resetCanvas() {
        presenterContext.model.resetCanvas()
    }

    fun requireTimelapsePresenter(): ProDrawingTimelapsePresenter = timelapsePresenter

    /** Locks (or frees) touch, hover and gesture input while a zoom, rotate or layer step runs. */
    fun lockTools(locked: Boolean) {
        presenterContext.model.facade.setAllLocks(locked)
    }

    fun updateLayerList() {
        layerPresenter.updateAddLayerButton()
    }

    /**
     * With no document both undo and redo are disabled; each button is updated only when a toolbar
     * view exists.
     */
    fun updateUndoRedoButtons() {
        val presenterContext = this.presenterContext
        val model = presenterContext.model
        val undoToolbar = presenterContext.toolbarView
        if (undoToolbar != null) {
            val doc = model.facade.document
            undoToolbar.setButtonEnabled(ToolButton.UNDO, if (doc != null) doc.isUndoable else false)
        }
        val redoToolbar = presenterContext.toolbarView
        if (redoToolbar != null) {
            val doc = model.facade.document
            redoToolbar.setButtonEnabled(ToolButton.REDO, if (doc != null) doc.isRedoable else false)
        }
    }

    override fun addImage(bitmap: Bitmap): Boolean {
        val model = presenterContext.model
        val facade = model.facade
        val doc = facade.document
        val scaledBitmap: Bitmap?
        if (doc == null) {
            scaledBitmap = null
        } else {
            // The pasted image is fitted into 80 % of the canvas, keeping its aspect ratio.
            var maxWidth = (doc.width * 0.8f).toInt()
            var maxHeight = (facade.document!!.height * 0.8f).toInt()
            val width = bitmap.width
            val height = bitmap.height
            // Example on a 2000×1000 canvas, limits 1600×800: a 3200×800 image is wider relative
            // to its limit (2 ≥ 1), so height becomes 800·1600/3200 = 400 and it is scaled to
            // 1600×400; a 1000×1200 image fails the width test, height 1200 ≥ 800, so width
            // becomes 1000·800/1200 = 666 with integer division, giving 666×800; a 500×300 image
            // stays 500×300.
            if (width >= maxWidth && width.toFloat() / maxWidth >= height.toFloat() / maxHeight) {
                maxHeight = height * maxWidth / width
            } else if (height >= maxHeight) {
                maxWidth = width * maxHeight / height
            } else {
                maxWidth = width
                maxHeight = height
            }
            // filter is false, so no bilinear filtering is applied while resizing.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false)
        }
        // Only a missing document yields null; then false is returned before any layer is added.
        if (scaledBitmap == null) {
            return false
        }
        // addLayer(false) leaves the history group it opened still open; when the paste ends in
        // onSelectionMenuAction action 3, endHistoryGroup closes it, so the new layer and the
        // placed image undo together.
        addLayer(false)
        val targetFacade = model.facade
        PLog.d("com.sec.penup.ui.drawing.activity.pelsatia.model.v", PLog.LogCategory.COMMON, "addBitmap")
        // The scaled bitmap becomes a floating selection centered on the canvas; isPasting marks
        // this state, which action 3 of onSelectionMenuAction reads to finish the paste.
        val rect = targetFacade.getCenteredRect(scaledBitmap)
        targetFacade.surfaceView?.setSelectedBitmap(scaledBitmap, rect)
        targetFacade.isPasting = true
        targetFacade.selectionCleared = true
        targetFacade.setHoverMode(false)
        return true
    }

    fun scheduleRefresh(force: Boolean) {
        // Disposing the old timer makes this a debounce: several calls inside the delay produce a
        // single onHistoryChanged, timed from the last call.
        delayObserver?.dispose()

        val context = this.presenterContext
        val delayMs: Long
        // Example: a canvas that PelsaTiaUtils does not count as large waits 500 ms; a large one
        // waits 1500 ms when the toolbar's eraser button exists and is enabled, and 1000 ms
        // otherwise, including when there is no toolbar.
        if (!PelsaTiaUtils.isLargeImage(context.model.facade.getCanvasSize())) {
            delayMs = 500L
        } else {
            val toolbar = context.toolbarView
            if (toolbar != null) {
                val view = toolbar.getButtonView(ToolButton.ERASER)
                delayMs = if (view != null && view.isEnabled) 1500L else 1000L
            } else {
                delayMs = 1000L
            }
        }

        // Single.timer emits on RxJava's computation scheduler by default, so onHistoryChanged
        // runs on that thread for this path rather than on the main thread.
        val timer = Single.timer(delayMs, TimeUnit.MILLISECONDS)
        // When the timer fires, the layer thumbnails, the layer list and the timelapse frame follow
        // the history.
        val callbackAdapter = io.reactivex.functions.Consumer<Long> { onHistoryChanged() }
        val observer = ConsumerSingleObserver<Long>(callbackAdapter, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
        timer.subscribe(observer)
        delayObserver = observer
    }

    /**
     * The layer limit depends on login state: canAddLayer receives whether an account is signed
     * in.
     */
    fun addLayer(closeHistoryGroup: Boolean) {
        val layerPresenter = this.layerPresenter
        val extendedLimit = AccountModel.isLoggedIn()
        val layerListView = layerPresenter.a as LayerListView
        val layerModel = layerPresenter.b as PelsaTiaModel
        if (layerModel.canAddLayer(extendedLimit)) {
            // If no history group could be opened, no layer is added, yet the ADD_LAYER analytics
            // event below is still sent and the limit message is not shown.
            val created = layerModel.beginHistory()
            val category = PLog.LogCategory.COMMON
            PLog.d("androidx.compose.runtime.internal.b", category, "isHistoryGroupCreated = $created")
            if (created) {
                val newLayerItem = layerPresenter.addLayer()
                val currentLayerItem = layerListView.currentLayerItem
                if (newLayerItem != null && currentLayerItem != null) {
                    // The new layer is placed directly above the current one. Example: current
                    // layer at index 2, new layer created at 5, so it is moved to 3 and its item
                    // index becomes 3.
                    val position = currentLayerItem.layerIndex + 1
                    val layout = layerListView as LayerListLayout
                    layout.runOnActivityUiThread(LayerSelectTask(layout, position, 1))
                    // The item's index is changed only when moveLayer reports success, so it keeps
                    // matching the layer's real position if the move fails.
                    if (layerPresenter.moveLayer(newLayerItem.layerIndex, position)) {
                        newLayerItem.layerIndex = position
                    }
                    layout.runOnActivityUiThread(LayerSelectTask(layout, newLayerItem.layerIndex, 2))
                    layerPresenter.z(newLayerItem.layerIndex)
                } else {
                    PLog.d("androidx.compose.runtime.internal.b", category, "newLayerItem or currentLayerItem is NULL.")
                }
                // Callers that pass false must close the group themselves, as addImage's paste
                // does later.
                if (closeHistoryGroup) {
                    PLog.d("androidx.compose.runtime.internal.b", category, "isHistoryGroupClosed = " + layerModel.endHistory())
                }
            }
            AnalyticsTracker.sendEvent("DrawingTool", "ADD_LAYER", null)
            return
        }
        // Reached only when the limit for the current login state is hit; no history group is
        // opened in that case.
        layerPresenter.onLayerLimitReached()
    }

    fun onHistoryChanged() {
        val launcher = this.layerPresenter
        // The handler is null when the presenter was built on a thread without a looper; then the
        // 150 ms delayed task is never posted.
        val handler = launcher.c as Handler?
        handler?.postDelayed(launcher.e_2 as CurveLongPressTask, 150L)
        // The capture happens synchronously on the calling thread, and is skipped when no
        // timelapse is recording.
        captureTimelapseFrame(true)
        updateLayerList()
        // The eraser button follows whether the current layer has anything to erase.
        EraserToggleAction(this, false).invoke(null)
    }

    /**
     * Returns the result of leaving the transform tool; every caller in this class ignores the
     * returned value.
     */
    fun applyPendingChanges(force: Boolean): Boolean {
        return toolCoordinator.leaveTransformTool(true)
    }

    override fun getBrushInfo(toolType: TOOL_TYPE): SpenSettingBrushInfo {
        val config = BrushConfigStore.getBrushConfiguration(toolType)
        return config.brushInfo
    }

    fun canAddLayer(): Boolean {
        return presenterContext.model.canAddLayer(AccountModel.isLoggedIn())
    }

    fun isEdited(): Boolean {
        return presenterContext.model.facade.edited
    }

    /**
     * Action codes: 0 copies the selection, 1 cuts it, 2 deletes it, 3 cancels a selection or
     * finishes a paste, 4 starts transforming the selection; any other value does nothing.
     */
    fun onSelectionMenuAction(action: Int) {
        val context = this.presenterContext
        val drawingManager = context.model

        when (action) {
            0, 1 -> {
                // The holder's first and second values are cast to the presenter context and the
                // clipboard helper; a holder built with other types throws ClassCastException
                // here.
                val callbackDispatcher = this.drawing
                val contextHolder = callbackDispatcher.first as PelsaTiaPresenterContext
                val holderActivity = contextHolder.activity
                val holderModel = contextHolder.model
                // The progress dialog is shown before the background copy starts and is hidden in
                // the subscriber on the main thread once the result arrives.
                holderActivity.showProgressDialog(true)

                val isCopy = action == 0

                val clipboard = callbackDispatcher.second as ClipboardHelper
                val bitmap = holderModel.facade.surfaceView?.getSelectedBitmap()
                val controlManager = holderModel.facade.surfaceView?.getControlManager()
                val controlInfo = controlManager?.getControlInfo()

                // fromCallable runs the clipboard copy on the io scheduler, and observeOn delivers
                // its Boolean to the main thread, where views may be touched.
                val observable = Observable.fromCallable { clipboard.copyBitmapToClipboard(bitmap, controlInfo) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                // A cut takes the copied pixels off the layer; either way the floating clipboard
                // button turns on. A failure only shows a message.
                observable.subscribe { copied ->
                    holderActivity.showProgressDialog(false)
                    if (copied) {
                        // A cut removes the selected pixels only after the copy succeeded, so a
                        // failed cut leaves the layer unchanged.
                        if (!isCopy) holderModel.facade.surfaceView?.deleteSelectedBitmap()
                        layerPresenter.reloadLayerList()
                        contextHolder.toolbarView?.setButtonEnabled(ToolButton.FLOATING_CLIPBOARD, true)
                        val button = contextHolder.toolbarView?.findButton(ToolButton.FLOATING_CLIPBOARD)
                        if (button != null) holderActivity.viewManager?.clipboardTip?.showOrToggleTip(button)
                    } else {
                        val message = if (isCopy) R.string.unable_to_copy_in_drawing else R.string.unable_to_cut_in_drawing
                        Utility.showSnackbar(holderActivity, holderActivity.getString(message), -1)
                    }
                }
            }
            // Delete removes the selected pixels without copying them, then the layer list is
            // reloaded.
            2 -> {
                val drawTool = drawingManager.facade
                drawTool.surfaceView?.deleteSelectedBitmap()
                layerPresenter.reloadLayerList()
            }
            // With the selection tool active, the pending selection change is cancelled and the
            // previous tool restored; otherwise only a floating paste is finished, and nothing
            // else happens when no paste is pending.
            3 -> {
                if (drawingManager.isSelectionToolActive()) {
                    val toolContext = drawingManager.facade
                    toolContext.surfaceView?.cancelSelectionChange()
                    toolContext.selectionCleared = false
                    toolContext.setHoverMode(true)
                    toolContext.restorePreviousTool()
                    context.timelapseView?.hideTransformLayouts()
                } else {
                    val toolContext = drawingManager.facade
                    if (toolContext.isPasting) {
                        toolContext.isPasting = false
                        toolContext.selectionCleared = false
                        toolContext.setHoverMode(true)
                        // Closes the history group that addImage opened through addLayer(false),
                        // before the floating image is committed.
                        toolContext.document?.endHistoryGroup()
                        toolContext.commitTransform(true, false)
                        if (toolContext.currentTool == TOOL_TYPE.SELECTION) {
                            toolContext.restorePreviousTool()
                        }
                    }
                }
                layerPresenter.reloadLayerList()
                // The activity is notified after a possible tool restore, so it receives the tool
                // that is active now.
                context.activity.onToolTypeChanged(drawingManager.getToolType())
            }
            // Transforming is delegated wholly to the tool coordinator.
            4 -> {
                toolCoordinator.transformSelection()
            }
        }
    }

    /**
     * Builds a blank document from the last used canvas size and resets tools, layers, session,
     * reference image and toolbar state to match.
     */
    fun createNewCanvas() {
        val presenterContext = this.presenterContext
        val drawingActivity = presenterContext.activity

        val zoomPanel = presenterContext.timelapseView
        // The timelapse view's position and offset go back to zero so the new canvas starts
        // unshifted.
        if (zoomPanel != null) {
            zoomPanel.positionX = 0.0f
            zoomPanel.positionY = 0.0f
            zoomPanel.positionOffset = 0.0f
        }

        presenterContext.dialogView?.performAction(6)

        val penupProModel = presenterContext.model
        val facade = penupProModel.facade
        val modelContext = penupProModel.context
        val width = DrawingUtils.getLastCanvasWidth()
        val height = DrawingUtils.getLastCanvasHeight()

        // Either dimension being zero means no usable last size: the branch below stores option 1
        // and the STANDARD preset instead. Both branches store the size used under the last-used
        // width and height keys before creating the document.
        if (width != 0 && height != 0) {
            DrawingUtils.saveLastCanvasOption(DrawingUtils.getLastCanvasOption())
            PreferenceRegistry.defaultPreferences.putInt(width, "KEY_LAST_USED_CANVAS_WIDTH")
            PreferenceRegistry.defaultPreferences.putInt(height, "KEY_LAST_USED_CANVAS_HEIGHT")
            facade.createDocument(modelContext, width, height, null)
            facade.registerDocListeners()
            facade.fitContentToView()
        } else {
            DrawingUtils.saveLastCanvasOption(1)
            val presets = CanvasSizePresets.STANDARD
            val presetWidth = presets.width
            PreferenceRegistry.defaultPreferences.putInt(presetWidth, "KEY_LAST_USED_CANVAS_WIDTH")
            val presetHeight = presets.height
            PreferenceRegistry.defaultPreferences.putInt(presetHeight, "KEY_LAST_USED_CANVAS_HEIGHT")
            facade.createDocument(modelContext, presetWidth, presetHeight, null)
            facade.registerDocListeners()
            facade.fitContentToView()
        }

        val brushType = TOOL_TYPE.BRUSH
        val toolCoordinator = this.toolCoordinator
        // The tool is switched to the brush, then the model's tool type is read back; the stored
        // configuration is applied only if that type is brush, smudge or eraser.
        toolCoordinator.setTool(brushType)

        val owner = this
        val brushSettings = owner.listener
        val ownerModel = (brushSettings.state as PelsaTiaPresenterContext).model

        val currentToolType = ownerModel.getToolType()
        val index = listOf(brushType, TOOL_TYPE.SMUDGE, TOOL_TYPE.ERASER).indexOf(currentToolType)
        if (index >= 0) {
            val initBrush = BrushConfigStore.getBrushConfiguration(currentToolType)
            // Only the brush gets its color synced from the stored brush info before the
            // configuration is applied.
            if (currentToolType == TOOL_TYPE.BRUSH) {
                brushSettings.updateBrushColor(initBrush.brushInfo)
                brushSettings.applyColorToBrush(false)
            }
            ownerModel.applyBrushConfig(initBrush, currentToolType)
        }

        layerPresenter.reloadLayerList()
        layerPresenter.refreshCurrentLayer()

        val stateHolder = this.documentPresenter
        // The session forgets any draft, so the next save creates a new draft path instead of
        // overwriting an opened one.
        stateHolder.drawingSession.setDraftItem(null)
        stateHolder.updateDraftPath()
        setDrawingMode(1)
        stateHolder.drawingSession.remixPageId = null
        val intent = stateHolder.drawingState.activity.intent
        // The remix id is cleared both in the session and in the activity intent, so the
        // parseIntent call below no longer finds the earlier value.
        intent?.putExtra("REMIX_PAGE_ID", null as String?)

        val referenceController = presenterContext.activity.activityBinding
        run {
            // The reference image is cleared and hidden, then front-buffer rendering is updated to
            // the hidden reference.
            val reference = referenceController.reference
            reference.clearReference(true)
            reference.setVisibilityAnimated(false, false)
            ReferenceVisibilityController(presenterContext.activity, this, reference).updateFrontBufferRendering()
        }

        drawingActivity.invalidateOptionsMenu()

        DrawingGuideStore.resetState()

        // Re-reads the intent after its remix extra was cleared, then leaves the eyedropper if it
        // was selected.
        drawingActivity.parseIntent()
        if (callbackDispatcher.isEyedropperSelected()) {
            callbackDispatcher.leaveEyedropper(false)
        }

        val selectionType = DrawingUtils.getSelectionType()
        val toolContext = presenterContext
        val icon = PelsaTiaUtils.getSelectionIconRes(selectionType, false)
        val selectedIcon = PelsaTiaUtils.getSelectionIconRes(selectionType, true)

        // The selection icon, the surface view's selection type and the stored preference change
        // only when both icon resources are valid; otherwise the toolbar keeps its current
        // selection icon.
        if (PelsaTiaUtils.isValid(icon) && PelsaTiaUtils.isValid(selectedIcon)) {
            toolContext.toolbarView?.setButtonIcon(ToolButton.SELECTION, icon, selectedIcon)
            toolContext.model.facade.surfaceView?.setSelectionType(selectionType)
            PreferenceRegistry.defaultPreferences.putInt(selectionType, "KEY_SELECTION_TYPE")
        }

        // Undo and redo buttons are refreshed last, against the new document's empty history.
        updateUndoRedoButtons()
        updateLayerList()
    }

    /**
     * Draft modes 2 and 3 are not loaded here: the drawing screen is relaunched with the draft in
     * the "draftItemInfo" bundle entry. Any other mode loads in place.
     */
    override fun openDraft(draftItem: DraftItem) {
        PLog.i("com.sec.penup.ui.drawing.activity.pelsatia.presenter.g", PLog.LogCategory.COMMON, "Open draft")
        val type = draftItem.getDrawingMode()
        DrawingGuideStore.resetState()

        val context = this.presenterContext
        val drawingManager = context.model
        val drawingActivity = context.activity

        val referenceController = context.activity.activityBinding
        run {
            val reference = referenceController.reference
            reference.clearReference(false)
            reference.setVisibilityAnimated(false, false)
            ReferenceVisibilityController(context.activity, this, reference).updateFrontBufferRendering()
        }

        if (type != 2 && type != 3) {
            val zoomPanel = context.timelapseView
            if (zoomPanel != null) {
                zoomPanel.positionX = 0.0f
                zoomPanel.positionY = 0.0f
                zoomPanel.positionOffset = 0.0f
            }
            context.dialogView?.performAction(6)

            val facade = drawingManager.facade
            val modelContext = drawingManager.context

            var path = draftItem.getDraftPath()
            if (!TextUtils.isEmpty(draftItem.getDraftPath())) {
                val draftPath = draftItem.getDraftPath()!!
                // Example: "/d/drawing_draft_7.jpg" becomes "/d/drawing_paint_7.spp". Every "jpg"
                // in the path is replaced, not only the extension; a null or empty draft path is
                // passed on unchanged.
                path = draftPath.replace("jpg", "spp").replace("_draft_", "_paint_")
            }
            facade.createDocument(modelContext, draftItem.getWidth(), draftItem.getHeight(), path)

            facade.registerDocListeners()
            // A freshly loaded draft counts as unmodified until the next edit.
            facade.markEdited(false)
            facade.fitContentToView()

            val state = this.documentPresenter
            // The session takes the draft and its folder before updateDraftPath, which therefore
            // works from this draft.
            state.drawingSession.setDraftItem(draftItem)
            val folder = draftItem.getFolderName()
            state.drawingSession.folderName = folder
            state.updateDraftPath()

            // The reference image lies next to the draft as "reference_*.png" or ".jpg".
            val sourcePath = draftItem.getDraftPath()
            var referencePath: String?
            if (sourcePath != null) {
                // Example: "/d/drawing_draft_7.jpg" becomes "drawingreference_7.jpg", then
                // "reference_7.jpg" after "drawing" and "remix" are removed, then
                // "reference_7.png", then "/d/reference_7.png". If that file is missing,
                // "/d/reference_7.jpg" is tried; if both are missing no reference is added.
                val file = File(sourcePath)
                val name = file.name
                val referenceName = name.replace("_draft_", "reference_")
                var directory = ""
                val fileName = referenceName.replace("drawing", "").replace("remix", "").replace(".jpg", ".png")
                val parent = file.parent
                if (parent != null) {
                    directory = parent + File.separator
                }
                referencePath = directory + fileName
                val jpgPath = referencePath.replace(".png", ".jpg")
                if (!androidx.navigation.FileBundleLogHelpers.fileExists(referencePath)) {
                    referencePath = if (androidx.navigation.FileBundleLogHelpers.fileExists(jpgPath)) jpgPath else null
                }
            } else {
                referencePath = null
            }
            val optional = Optional.ofNullable(referencePath)
            optional.ifPresent { reference ->
                documentPresenter.addReferenceImage(reference, false)
            }

            // The layer list is submitted from the loaded document before the drawing mode is
            // applied, and setDrawingMode then sets the list header for that mode.
            layerPresenter.submitLayerList()
            layerPresenter.refreshCurrentLayer()
            setDrawingMode(type)

            val draftId = draftItem.id
            // Without a draft id, neither the guide data nor the timelapse setting is restored.
            if (draftId != null) {
                // Guide data is read from the database on Dispatchers.IO, so the main thread is
                // not blocked.
                state.drawingState.activity.lifecycleScope.launch(Dispatchers.IO) {
                    state.setDrawingGuideDataFromDb(draftId)
                }
                // lifecycleScope.launch without a dispatcher runs on the main thread, where the
                // timelapse presenter is told whether this draft records a timelapse.
                drawingActivity.lifecycleScope.launch {
                    timelapsePresenter.onTimelapseEnabledChanged(draftItem.isTimelapseEnabled()) {}
                }
            }

            // The id of the artwork the draft remixes is kept in both the session and the intent,
            // matching what createNewCanvas clears.
            val remixId = DraftManager.getOriginalArtworkId(draftItem)
            state.drawingSession.remixPageId = remixId

            val intent = state.drawingState.activity.intent
            intent?.putExtra("REMIX_PAGE_ID", remixId)

            drawingActivity.invalidateOptionsMenu()
            updateLayerList()

            // The activity is given the loaded document's size for its canvas size check.
            drawingActivity.checkCanvasSize(drawingManager.facade.getCanvasSize())
        } else {
            val launcher = drawingActivity.activityLauncher
            val intent = drawingActivity.intent
            val bundle = Bundle()
            bundle.putParcelable("draftItemInfo", draftItem)
            launcher.launchDrawing(intent, draftItem.getDrawingMode(), bundle)
        }
    }

    /**
     * RxJava 2 rejects a null result from fromCallable, so the bitmap is wrapped in Optional; a
     * failed decode emits Optional.empty() instead of an error. A null or empty file name takes
     * the content-uri path.
     */
    fun loadImage(uri: Uri, fileName: String?): Observable<*> {
        val manager = presenterContext.model
        // The picked photo is decoded from its file (rotation applied) as an Optional bitmap; a
        // shared image (no file name) from its content uri, sampled as a file is.
        return Observable.fromCallable { Optional.ofNullable(if (fileName.isNullOrEmpty()) decodeUri(manager.context, uri) else androidx.window.area.ImageFileUtils.loadRotatedBitmap(manager.context, 0, fileName)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun decodeUri(context: android.content.Context, uri: Uri): Bitmap? {
        // Returns null when no sampled options can be built for the uri; 800 is passed as the
        // sampling target.
        val options = androidx.window.area.ImageFileUtils.getSampledOptionsFromUri(context.contentResolver, uri, 800) ?: return null
        // use closes the stream after decoding; a stream that cannot be opened yields null.
        return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    override fun redo() {
        applyPendingChanges(true)
        val facade = presenterContext.model.facade
        var infoArray: Array<SpenHistoryUpdateInfo>? = null
        val doc = facade.document
        // Without a redoable step nothing is applied, and onHistoryChanged still refreshes the UI.
        if (doc != null && doc.isRedoable) {
            val currentDoc = facade.document
            if (currentDoc != null) {
                infoArray = currentDoc.redo()
            }
            facade.surfaceView?.updateRedo(infoArray)
            facade.markEdited(true)
        }
        onHistoryChanged()
    }

    fun redoAll() {
        applyPendingChanges(true)
        val facade = presenterContext.model.facade
        val doc = facade.document
        if (doc != null) {
            val manager = facade.surfaceView
            if (manager != null) {
                // Redo steps are applied one at a time until none remain, each passed to the
                // surface view; without a surface view, no step is redone at all.
                while (doc.isRedoable) {
                    manager.updateRedo(doc.redo())
                }
            }
        }
        onHistoryChanged()
    }

    /**
     * Writes the mode to the facade, the session, the layer list header and the intent's
     * DRAWING_MODE extra, and disables the layer button for special canvas types.
     */
    fun setDrawingMode(n: Int) {
        val presenterContext = this.presenterContext
        val drawingActivity = presenterContext.activity
        val drawingManager = presenterContext.model.facade
        drawingManager.drawingMode = n
        documentPresenter.drawingSession.drawingMode = n
        val layerListView = this.layerPresenter.a as LayerListView
        layerListView.setHasHeader(n)

        val intent = drawingActivity.intent
        intent?.putExtra("DRAWING_MODE", n)

        // Example: when DrawingUtils counts mode n as special, enabled is false and the toolbar's
        // layer button turns off.
        val enabled = !DrawingUtils.isSpecialCanvasType(n)
        val viewManager = drawingActivity.viewManager
        if (viewManager != null) {
            viewManager.toolbarController?.setButtonEnabled(ToolButton.LAYER, enabled)
        }
    }

    /**
     * Replaces the whole document with one the size of the bitmap, places the bitmap on a new
     * layer, then clears history so the new canvas starts with nothing to undo.
     */
    fun importImageAsCanvas(bitmap: Bitmap?, photoOpacity: Int = 100, sketchModeOn: Boolean = false) {
        val layerPresenter = this.layerPresenter
        val layerListView = layerPresenter.a as LayerListView
        val layerModel = layerPresenter.b as PelsaTiaModel

        // If the history group cannot start, the canvas is left unchanged, but checkCanvasSize
        // still runs at the end.
        if (bitmap != null && layerModel.beginHistory()) {
            // The new document takes the bitmap's pixel size. Example: a 3000×2000 photo gives a
            // 3000×2000 canvas.
            val width = bitmap.width
            val height = bitmap.height

            val fileManager = layerModel.facade
            fileManager.createDocument(fileManager.context, width, height, null)
            fileManager.registerDocListeners()
            var closed = false
            fileManager.markEdited(false)
            fileManager.fitContentToView()

            // The layer is added to the just-created document, inside the history group opened
            // above.
            val newLayerItem = layerPresenter.addLayer()
            val currentLayerItem = layerListView.currentLayerItem
            if (newLayerItem != null && currentLayerItem != null) {
                // A false result from importBitmap still lets the layer reordering below run, but
                // the group is then closed with endHistory instead of endLayerHistoryGroup.
                val bitmapSet = layerModel.importBitmap(bitmap, newLayerItem.layerIndex)
                if (bitmapSet) {
                    val position = newLayerItem.layerIndex
                    val layout = layerListView as LayerListLayout
                    layout.runOnActivityUiThread(LayerSelectTask(layout, position, 2))
                    // The photo's opacity and sketch mode, as importImageAsLayer applies them.
                    if (!sketchModeOn) layerPresenter.setLayerTransparency(photoOpacity, true)
                    newLayerItem.isEdited = true
                    newLayerItem.thumbnail = layerModel.getLayerDrawable(newLayerItem.layerId)
                    layerPresenter.z(currentLayerItem.layerIndex)
                }
                // Example: current layer at 1 and new layer at 2, so target is 2 and no move is
                // needed; with the photo (sketch off), moveLayer(1, 2) lifts the former current
                // layer above the photo, and index 2 is selected.
                val newPosition = newLayerItem.layerIndex
                val currentPosition = currentLayerItem.layerIndex
                val targetPosition = currentPosition + 1
                val layout = layerListView as LayerListLayout
                layout.runOnActivityUiThread(LayerSelectTask(layout, targetPosition, 1))
                if (newPosition != targetPosition) {
                    layerPresenter.moveLayer(newPosition, targetPosition)
                }
                // Sketch mode keeps the new layer above the current one and selects the current
                // index; otherwise the target index is selected.
                val selected = if (sketchModeOn) currentPosition else targetPosition
                if (!sketchModeOn) layerPresenter.moveLayer(currentPosition, targetPosition)
                layout.runOnActivityUiThread(LayerSelectTask(layout, selected, 2))
                layerPresenter.z(selected)

                // With the bitmap set, the group is closed through endLayerHistoryGroup with the
                // document's current layer id.
                if (bitmapSet) {
                    val facade = layerModel.facade
                    val doc = facade.document
                    if (doc != null) {
                        closed = facade.endLayerHistoryGroup(doc.currentLayerId)
                    }
                } else {
                    closed = layerModel.endHistory()
                }
                PLog.d("androidx.compose.runtime.internal.b", PLog.LogCategory.COMMON, "isHistoryGroupClosed = $closed")
                // History is cleared after the group is closed, so undo cannot reach back past the
                // imported canvas.
                layerModel.facade.document?.clearHistory()
            } else {
                // Without both layer items the group is closed at once; the newly created document
                // stays on screen.
                val groupClosed = layerModel.endHistory()
                PLog.d("androidx.compose.runtime.internal.b", PLog.LogCategory.COMMON,
                    "newLayerItem or currentLayerItem is NULL. isHistoryGroupClosed = $groupClosed")
            }
        }

        // Runs on every path, including a null bitmap or a group that could not be opened.
        val context = this.presenterContext
        context.activity.checkCanvasSize(context.model.facade.getCanvasSize())
    }

    /**
     * Adds the bitmap as a new layer in the existing document; the drawing mode is set to 4 on
     * every path.
     */
    fun importImageAsLayer(bitmap: Bitmap?, photoOpacity: Int, sketchModeOn: Boolean) {
        val layerPresenter = this.layerPresenter
        val layerListView = layerPresenter.a as LayerListView
        val layerModel = layerPresenter.b as PelsaTiaModel

        // A null bitmap or a group that cannot be opened skips all layer work and only sets the
        // drawing mode.
        if (bitmap != null && layerModel.beginHistory()) {
            val newLayerItem = layerPresenter.addLayer()
            val currentLayerItem = layerListView.currentLayerItem
            // Both a new layer item and a current item are required; if either is missing the
            // group is closed after the if block.
            if (newLayerItem != null) {
                val layerId = newLayerItem.layerId
                if (currentLayerItem != null) {
                    val bitmapSet = layerModel.importBitmap(bitmap, newLayerItem.layerIndex)
                    if (bitmapSet) {
                        val position = newLayerItem.layerIndex
                        val layout = layerListView as LayerListLayout
                        layout.runOnActivityUiThread(LayerSelectTask(layout, position, 2))
                        // A photo takes the crop screen's opacity (A sets the new layer's
                        // transparency) and goes under the current layer; a sketch (sketch mode)
                        // stays opaque above it, and selection returns to the current layer.
                        if (!sketchModeOn) {
                            layerPresenter.setLayerTransparency(photoOpacity, true)
                        }
                        newLayerItem.isEdited = true
                        newLayerItem.thumbnail = layerModel.getLayerDrawable(layerId)
                        layerPresenter.z(currentLayerItem.layerIndex)
                    }
                    // The new layer goes directly above the current one; as in
                    // importImageAsCanvas, for a photo moveLayer(current, target) then lifts the
                    // former current layer above it.
                    val newPosition = newLayerItem.layerIndex
                    val currentPosition = currentLayerItem.layerIndex
                    val targetPosition = currentPosition + 1
                    val layout = layerListView as LayerListLayout
                    layout.runOnActivityUiThread(LayerSelectTask(layout, targetPosition, 1))
                    if (newPosition != targetPosition) {
                        layerPresenter.moveLayer(newPosition, targetPosition)
                    }
                    // Selection ends on the target index for a photo and on the current index for
                    // a sketch, both for the layer controller and for the list view.
                    if (!sketchModeOn) {
                        layerPresenter.moveLayer(currentPosition, targetPosition)
                        layerPresenter.z(targetPosition)
                        layout.runOnActivityUiThread(LayerSelectTask(layout, targetPosition, 2))
                    } else {
                        layerPresenter.z(currentPosition)
                        layout.runOnActivityUiThread(LayerSelectTask(layout, currentPosition, 2))
                    }
                    // A successful import closes the group through endLayerHistoryGroup with the
                    // new layer's id; otherwise endHistory closes it.
                    val closed = if (bitmapSet) {
                        layerModel.facade.endLayerHistoryGroup(layerId)
                    } else {
                        layerModel.endHistory()
                    }
                    PLog.d("androidx.compose.runtime.internal.b", PLog.LogCategory.COMMON, "isHistoryGroupClosed = $closed")
                    // Set before the early return, so the success path and the fallback both end
                    // in mode 4.
                    setDrawingMode(4)
                    return
                }
            }
            // Reached when no new layer item was created or no current item exists; the open group
            // is closed so later edits do not join it.
            val groupClosed = layerModel.endHistory()
            PLog.d("androidx.compose.runtime.internal.b", PLog.LogCategory.COMMON,
                "newLayerItem or currentLayerItem is NULL. isHistoryGroupClosed = $groupClosed")
        }
        setDrawingMode(4)
    }

    override fun onTransformChanged(enabled: Boolean, transformType: TransformType) {
        toolCoordinator.setTransformToolEnabled(enabled, transformType)
    }

    /**
     * Computes the factor used by captureTimelapseFrame and stores it on the facade; a canvas with
     * a zero or negative side leaves the stored factor unchanged.
     */
    fun updateCaptureScale() {
        val presenterContext = this.presenterContext
        val size = presenterContext.model.getCanvasSize()
        val w = (size.first as Number).toInt()
        val h = (size.second as Number).toInt()

        // Timelapse frames keep the long side at most 1080 px and the short side at least 128 px,
        // with even dimensions.
        val captureSpec = if (w > 0 && h > 0) {
            // Example for 3001×1999: scale is 1080/3001 ≈ 0.3599, above the minimum 128/1999 ≈
            // 0.064 and below 1, so it is kept; width rounds to 1080, height 719.4 rounds to 719
            // and is masked to 718.
            var scale = 1080.0f / maxOf(w, h)
            val minScale = 128.0f / minOf(w, h)
            if (scale < minScale) {
                scale = minScale
            }
            if (scale > 1.0f) {
                scale = 1.0f
            }

            val widthF = w.toFloat()
            // The mask clears the lowest bit, rounding down to an even number; sizes below 2 are
            // raised to 2.
            var finalW = (widthF * scale).roundToInt() and 0x7ffffffe
            if (finalW < 2) {
                finalW = 2
            }

            val scaledH = (h * scale).roundToInt() and 0x7ffffffe
            val finalH = if (scaledH >= 2) scaledH else 2

            // The stored scale is finalW divided by the width, the factor after even rounding, so
            // it can differ slightly from the raw scale.
            CaptureSpec(finalW, finalH, finalW / widthF)
        } else {
            null
        }

        if (captureSpec == null) {
            return
        }
        presenterContext.model.facade.captureScale = captureSpec.scale
    }

    /**
     * Does nothing when the eyedropper is already selected; otherwise the transform tool is left,
     * the tool set and the activity told before the ring and panels change.
     */
    override fun startEyedropper(animate: Boolean) {
        val callbackDispatcher = this.callbackDispatcher
        val handlerContext = presenterContext
        val drawingActivity = handlerContext.activity
        val handlerModel = handlerContext.model

        // The ring is colored with the eyedropper ring color and the current brush color.
        if (!handlerModel.isEyedropperSelected()) {
            val owner = this
            owner.applyPendingChanges(true)
            val eyedropper = TOOL_TYPE.EYEDROPPER
            handlerModel.setTool(eyedropper)
            drawingActivity.onToolTypeChanged(eyedropper)

            val viewController = handlerContext.colorView
            if (viewController != null) {
                val color = handlerModel.getBrushColor()
                val ringHolder = viewController.animatedViews
                val activity = viewController.activityRef.get() as BaseActivity?
                if (activity != null) {
                    val ring = ringHolder.second as CustomMultiColorRing
                    val ringView = ringHolder.first as View
                    ring.setArcColors(ContextCompat.getColor(activity, R.color.color_eyedropper_ring_inside_stroke), color)
                    // Example: screen 1080×2000 and radius 100 give position (490, 950). A ring
                    // still at (0, 0) keeps that position.
                    if (ringView.x != 0.0f || ringView.y != 0.0f) {
                        val radius = activity.resources.getDimensionPixelOffset(R.dimen.color_eyedropper_ring_radius)
                        val x = (UiUtils.getScreenWidth(activity) - radius) / 2
                        val y = (UiUtils.getScreenHeight(activity) - radius) / 2
                        ringView.x = x.toFloat()
                        ringView.y = y.toFloat()
                    }

                    // With animate, the ring scales from 0 to 1; without it, full scale and
                    // visibility are set directly.
                    if (animate) {
                        viewController.animateScale(0.0f, 1.0f, 0)
                    } else {
                        ringView.scaleX = 1.0f
                        ringView.scaleY = 1.0f
                        ringView.visibility = View.VISIBLE
                    }
                }
            }

            callbackDispatcher.isEyedropperSelected()

            val viewManager = drawingActivity.viewManager
            if (viewManager != null) {
                // The layer panel is hidden only while it is visible, and the layer button loses
                // its selected state with it.
                var toolbar: LayerListLayout? = viewManager.layerController
                if (toolbar != null) {
                    if (toolbar.visibility != View.VISIBLE) {
                        toolbar = null
                    }
                    if (toolbar != null) {
                        val layerListLayout = toolbar
                        PelsaTiaUtils.hideLayout(layerListLayout, layerListLayout.binding.layout, true)
                        // The layer button is selected only while the list shows, as its own tap leaves it.
                        viewManager.toolbarController?.setLayerSelected(false)
                    }
                }
                // The reference view is switched off for the eyedropper whenever the activity has
                // a view manager.
                drawingActivity.activityBinding.reference.setVisibilityForEyedropper(false)
            }
        }
    }

    /**
     * Captures the whole page at the facade's capture scale and hands the bitmap to the recorder's
     * queue; with onlyWhileRecording false the capture runs even without a recording.
     */
    fun captureTimelapseFrame(onlyWhileRecording: Boolean) {
        var frame: Bitmap? = null
        if (onlyWhileRecording) {
            // Without a running recording the capture is skipped when onlyWhileRecording is set.
            if (!timelapsePresenter.model.isRecording) return
        }

        val facade = presenterContext.model.facade
        val surfaceView = facade.surfaceView
        if (surfaceView != null) {
            val scale = facade.captureScale
            // runCatching catches any Throwable from the capture; an OutOfMemoryError or Exception
            // is logged, other Throwables give no frame and no log.
            val result = runCatching {
                surfaceView.capturePage(scale, SpenPelsaTiaType.CaptureType.CAPTURE_ALL)
            }
            val error = result.exceptionOrNull()
            if (error == null) {
                frame = result.getOrNull()
            } else if (error is OutOfMemoryError || error is Exception) {
                CommonUtils.logException(PenupProDrawingSurfaceView.TAG, error)
            }
        }

        if (frame != null) {
            // Without a recorder the captured frame is not queued anywhere.
            val frameQueue = TimelapseModel.recorder
            if (frameQueue != null) {
                val lock = frameQueue.queueLock
                lock.lock()
                try {
                    // The frame is added while holding the queue lock, and signalAll wakes every
                    // thread waiting on the queue's condition so one can take it.
                    frameQueue.pendingBitmaps.add(frame)
                    frameQueue.queueCondition.signalAll()
                } finally {
                    lock.unlock()
                }
            }
        }
    }

    /** After a configuration change the layer panel takes the sizes of the new configuration. */
    fun updateLayout() {
        (layerPresenter.a as? LayerListLayout)?.updateLayoutParams()
    }

    /**
     * Closes a transform or selection and commits its result to the document, then refreshes
     * everything that follows history.
     */
    fun finishTransform() {
        val stroke = presenterContext
        // Read before applyPendingChanges, since leaving the transform tool can change which tool
        // is active; the result tells commitTransform whether one of these tools was active.
        val keepSelection = stroke.model.isTransformToolActive() || stroke.model.isSelectionToolActive()

        applyPendingChanges(true)

        val manager = this.presenterContext.model.facade
        manager.commitTransform(false, keepSelection)

        onHistoryChanged()
    }

    /**
     * Steps back through the whole undo history, passing each step to the surface view; without a
     * surface view no step is undone, but onHistoryChanged still runs.
     */
    fun undoAll() {
        applyPendingChanges(true)
        val facade = presenterContext.model.facade
        val doc = facade.document
        if (doc != null) {
            val manager = facade.surfaceView
            if (manager != null) {
                while (doc.isUndoable) {
                    manager.updateUndo(doc.undo())
                }
            }
        }
        onHistoryChanged()
    }
}
