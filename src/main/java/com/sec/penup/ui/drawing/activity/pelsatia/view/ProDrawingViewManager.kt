package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.util.Pair
import app.util3.FileManager
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.databinding.ActivityProDrawingBinding
import com.sec.penup.ui.artwork.BitmapLoadCallable
import com.sec.penup.ui.artwork.BitmapSaveCallback
import com.sec.penup.ui.artwork.DownloadBitmapTask
import com.sec.penup.ui.artwork.ImageDownloadTask
import com.sec.penup.ui.common.dialog.AutoSavedDraftDialog
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingIntentParser
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaActivityLauncher
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsControl
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton
import com.sec.penup.ui.halloffame.AsyncCall

/**
 * Builds the view controllers of SpenProDrawingActivity, hands them to the presenter's context
 * and passes the activity's lifecycle on to them.
 */
class ProDrawingViewManager(
    @JvmField val activity: SpenProDrawingActivity,
    val binding: ActivityProDrawingBinding,
    @JvmField val presenter: DrawingPresenter?,
    @JvmField val intentParser: DrawingIntentParser,
    @JvmField val activityLauncher: PelsaTiaActivityLauncher,
    val canvasSizeCheck: (Pair<Int, Int>?) -> Unit,
    val messageCallback: ViewCallback,
) {
    val stateManager = ProDrawingStateManager(activity, presenter)
    val colorController = ProDrawingViewController(binding, activity, presenter)
    val selectionMenu = SelectionMenu(binding, activity, presenter)
    val brushViewDelegate = BrushViewDelegate(activity, presenter, binding.brushSelectBinding)
    @JvmField
    val layerController: LayerListLayout = binding.layerListLayout

    /**
     * The toolbar is inflated on the inflate thread, so it stays null until its view has been set.
     */
    var toolbarController: ProDraviRenController? = null
        set(value) {
            field = value
            (presenter as? ProDrawingPresenterImpl)?.presenterContext?.toolbarView = value
            if (value != null) {
                // The clipboard tip points at this toolbar's clipboard button. Both hear the
                // activity's lifecycle from now on, like the controllers initialize adds.
                val tip = ClipboardTipController(activity, presenter, value)
                clipboardTip = tip
                lifecycleListeners.add(value)
                lifecycleListeners.add(tip)
                // The brush button opens the brush panel on the brush tool; a second tap closes it.
                // The eraser button does the same for the eraser. A button of a tool that is not the
                // current one first makes it the canvas's tool.
                value.getButtonView(ToolButton.BRUSH)?.setOnClickListener { button -> onToolButton(TOOL_TYPE.BRUSH, button) }
                value.getButtonView(ToolButton.ERASER)?.setOnClickListener { button -> onToolButton(TOOL_TYPE.ERASER, button) }
                // The undo and redo buttons take one step back or forward, as Ctrl+Z and Ctrl+Y do.
                value.getButtonView(ToolButton.UNDO)?.setOnClickListener { presenter?.finishEditing() }
                value.getButtonView(ToolButton.REDO)?.setOnClickListener { presenter?.redo() }
                // Smudge has a brush panel like the brush. Fill and selection have no brush settings:
                // their buttons close an open panel or make them the canvas's tool.
                value.getButtonView(ToolButton.SMUDGE)?.setOnClickListener { button -> onToolButton(TOOL_TYPE.SMUDGE, button) }
                // A second tap on the selected selection button opens the selection-type picker under it.
                for (tool in listOf(TOOL_TYPE.FILL, TOOL_TYPE.SELECTION)) {
                    value.getButtonView(tool.toolButtonTag!!)?.setOnClickListener { button ->
                        val drawing = presenter as? ProDrawingPresenterImpl
                        if (brushViewDelegate.hideIfVisible()) return@setOnClickListener
                        if (tool == TOOL_TYPE.SELECTION && drawing?.presenterContext?.model?.getToolType() == tool) showTypePicker(0, button)
                        else drawing?.toolCoordinator?.setTool(tool)
                    }
                }
                // The layer button shows the layer list, or hides it when shown, and is selected while it shows.
                value.getButtonView(ToolButton.LAYER)?.setOnClickListener {
                    val shown = layerController.binding.layout.visibility == android.view.View.VISIBLE
                    if (shown) PelsaTiaUtils.hideLayout(layerController, layerController.binding.layout, true)
                    else PelsaTiaUtils.showLayout(layerController, layerController.binding.layout, true)
                    value.setLayerSelected(!shown)
                }
                // The hide-tools button hides the tool bars; the floating button that then shows brings them back.
                value.getButtonView(ToolButton.HIDE_TOOL_IN_TOOLBAR)?.setOnClickListener { toggleToolsVisibility() }
                value.getButtonView(ToolButton.FLOATING_SHOW_HIDE_TOOL)?.setOnClickListener { toggleToolsVisibility() }
                // The clipboard button leaves selection mode and opens the paste / clear clipboard menu.
                value.getButtonView(ToolButton.FLOATING_CLIPBOARD)?.setOnClickListener { button ->
                    presenter?.closeSelectionMode()
                    tip.showMenu(button)
                }
                // The transform button enters the transform tool with the stored transform type; a
                // second tap opens the transform-type picker, whose choice is stored and applied.
                value.getButtonView(ToolButton.TRANSFORM)?.setOnClickListener { button ->
                    val drawing = presenter as? ProDrawingPresenterImpl
                    if (brushViewDelegate.hideIfVisible()) return@setOnClickListener
                    if (drawing?.presenterContext?.model?.isTransformToolActive() == true) showTypePicker(1, button)
                    else drawing?.toolCoordinator?.setTransformToolEnabled(true, DrawingUtils.getSelectionTransformType())
                }
                // The guide button opens the drawing-guide popup under it.
                value.getButtonView(ToolButton.GUIDE)?.setOnClickListener { button ->
                    if (!brushViewDelegate.hideIfVisible()) guidePopup.show(button)
                }
                // The timelapse button (shown while recording) does what the menu's timelapse item
                // does: stops the recording and opens its preview.
                value.getButtonView(ToolButton.TIMELAPSE)?.setOnClickListener {
                    val drawing = presenter as? ProDrawingPresenterImpl ?: return@setOnClickListener
                    drawing.requireTimelapsePresenter().onTimelapseMenuSelected(
                        { PresenterCallback(drawing, 0).invoke() as Pair<Int, Int>? },
                        { PresenterCallback(drawing, 1).invoke() }
                    )
                }
            }
        }
    /**
     * A tool button: an open panel closes; another tool than the current one becomes the canvas's
     * tool with its stored settings (as the tool coordinator switches tools); the current tool's
     * button opens its panel.
     */
    private fun onToolButton(tool: TOOL_TYPE, button: android.view.View) {
        if (brushViewDelegate.hideIfVisible()) return
        val drawing = presenter as? ProDrawingPresenterImpl
        if (drawing != null && drawing.presenterContext.model.getToolType() != tool) {
            drawing.toolCoordinator.setTool(tool)
            drawing.syncBrushSettings()
        } else {
            brushViewDelegate.selectTool(tool, false, button, true)
        }
    }

    /**
     * The selection-type (kind 0) or transform-type (kind 1) picker of this screen, made on its
     * first opening in its ComposeView, opens under its toolbar button.
     */
    private fun showTypePicker(kind: Int, button: android.view.View) {
        val holder = getActivityRefHolder(activity, presenter)
        if ((if (kind == 0) holder.lastState else holder.nextState) == null) {
            val view = if (kind == 0) binding.secondComposeView else binding.thirdComposeView
            holder.activity.ifPresent(ViewActionConsumer(ActivityComposeInitializer(holder, view, kind), 3 + kind))
        }
        holder.activity.ifPresent(ViewActionConsumer(ToolSelectionUpdater(holder, button, kind), 5 + kind))
    }

    /** The floating brush size/opacity panel; the colour view and the presenter's sliders read it too. */
    val quickSettings = QuickSettingsPanel(binding, activity, presenter).also { colorController.toolSettings = it }
    @JvmField
    var quickToolsController: QuickToolsControl? = null

    /** The auto-save countdown; it restarts from the presenter actions. */
    @JvmField
    var overlayController: AutoSaveTimer? = AutoSaveTimer(activity, presenter, Runnable {
        // The temp draft (the note that a restored screen reopens, as onPause writes it) follows
        // the drawing at each auto save, so a screen stopped without a pause still gets it back.
        val drawing = presenter as? ProDrawingPresenterImpl ?: return@Runnable
        if (drawing.isEdited() && CommonUtils.hasEnoughStorage()) {
            drawing.documentPresenter.drawingState.model.getDocumentSnapshot()?.let { note ->
                DraftManager.deleteTempFile()
                DraftManager.ensureTempFile()
                drawing.documentPresenter.drawingSession.saveNoteFile(FileManager.tempNoteFile, note)
            }
        }
    })
    var clipboardTip: ClipboardTipController? = null

    /** Tells the server once that a remix of the intent's original starts (openStartIntent, when the original is in). */
    @JvmField
    val remixRequest = presenter?.let { RemixRequestHelper(activity, it, intentParser) }

    /** The drawing-guide popup of ToolButton.GUIDE, drawn into the guide ComposeView. */
    val guidePopup by lazy { AssistedDrawingComposeView(activity, binding.composeView, activityLauncher) }

    private val lifecycleListeners = ArrayList<ViewLifecycleListener>()

    /**
     * Listeners are told of the activity's lifecycle in the order they were added.
     */
    fun getLifecycleListeners(): List<ViewLifecycleListener> = lifecycleListeners

    /**
     * A first start registers the controllers with the presenter's context. A restore, or a new
     * intent, only refreshes what they show.
     */
    fun initialize(isRestored: Boolean) {
        val context = (presenter as? ProDrawingPresenterImpl)?.presenterContext
        if (context != null) {
            context.colorView = colorController
            context.drawingView = brushViewDelegate
            context.dialogView = selectionMenu
            context.sheetView = quickSettings
            if (context.timelapseView == null && presenter != null) {
                context.timelapseView = ProTransformController(binding, activity, presenter)
            }
            if (toolbarController != null) {
                context.toolbarView = toolbarController
            }
        }
        if (lifecycleListeners.isEmpty()) {
            lifecycleListeners.add(stateManager)
            lifecycleListeners.add(brushViewDelegate)
            overlayController?.let { lifecycleListeners.add(it) }
        }
        if (!isRestored) {
            colorController.setPopupVisible(false)
        }
        // A start (not a restore) offers the latest auto-saved draft, as DraftCategoryAction of
        // another version did for the timer (its AutoSaveHolder): the draft is kept in mTmpDraft
        // and, with no temp draft to reopen, its dialog continues (opens) or deletes it.
        // A screen opened on a draft (the offer's own "continue" among them) offers nothing.
        val timer = overlayController
        var offered = false
        if (!isRestored && timer != null && intentParser.draftItem == null) {
            timer.mTmpDraft = DraftManager.findLatestAutoSavedDraft()
            val autoSaved = timer.mTmpDraft
            if (!DraftManager.hasTempFile() && autoSaved != null) {
                timer.mTmpDraftDialog = AutoSavedDraftDialog().apply {
                    callback = DrawingCallbackAdapter(timer, 1)
                    draft = autoSaved
                    isContinueMode = true
                }
                kotlin.reflect.ScreenHelpers.showDialog(activity, timer.mTmpDraftDialog)
                offered = true
            }
        }
        // With no offer shown, the start's draft-item step runs now; an offer runs it on "delete".
        if (!isRestored && !offered) {
            openStartIntent()
        }
        refresh()
    }

    /**
     * The draft-item step of a start, as DraftItemOperation of another version did once the
     * auto-saved draft was not taken: the intent's draft opens (in its own drawing mode), or the
     * canvas size dialog asks first (need_show_canvas_select_dialog, which the drawing tips pass
     * on), or the canvas takes the intent's DRAWING_MODE, the canvas choice that the screen's
     * starts pass (1 a drawing, 4 a photo drawing, 6 a remix); a photo drawing's cropped photo
     * and a remix's original artwork become the canvas. The draft's folder and location
     * follow that mode: in mode 0 a draft is filed under "none", which the draft list never reads.
     */
    fun openStartIntent() {
        val drawing = presenter as? ProDrawingPresenterImpl ?: return
        val draftItem = intentParser.draftItem
        if (draftItem != null) {
            drawing.openDraft(draftItem)
        } else if (intentParser.needShowCanvasSelectDialog) {
            factories.DrawingHelpers.getCanvasHandler(activity, presenter).showCanvasSelectDialog(false, null)
        } else if (intentParser.isPhotoDrawing && (!intentParser.croppedOutputPath.isNullOrEmpty() || intentParser.sharedImageUri != null)) {
            // A photo drawing (the crop screen's cropped_output_path, or an image shared to the
            // app): the photo is loaded and becomes the canvas (ImageLoadHandler kind 0), as
            // DraftItemOperation's photo branch did; the drawing is a photo drawing (mode 4)
            // whichever mode the start passed.
            drawing.setDrawingMode(4)
            val path = intentParser.croppedOutputPath ?: ""
            val loaded = ImageLoadHandler(PresenterActionFunction(this, 5).invoke() as DrawingViewDependencies, 0)
            drawing.loadImage(intentParser.sharedImageUri ?: android.net.Uri.fromFile(java.io.File(path)), path).subscribe { loaded.invoke(it) }
        } else if (intentParser.isPhotoDrawing) {
            // A photo drawing with no photo yet (the app shortcut's): the photo chooser, as
            // DraftItemOperation showed it; its crop comes back as a new photo drawing (6103/6104).
            com.sec.penup.ui.drawing.activity.pelsatia.common.ImageChooserHelper.getInstance(activity)
                .show(com.sec.penup.ui.common.dialog.ImageChooserDialogFragment.DialogMode.NEW_PHOTO_DRAWING)
        } else {
            drawing.setDrawingMode(intentParser.drawingMode)
            // A remix keeps the original artwork's id (the intent's, see DrawingIntentParser) for
            // its draft's row and its post, as openDraft keeps a remix draft's.
            drawing.documentPresenter.drawingSession.remixPageId = intentParser.remixPageId
            // A remix's original (the artwork's image, or the copy that the parser found at its remix
            // path) is loaded as the detail screen's edit loads an artwork and kept at the remix path;
            // decoded from there, it becomes the canvas and its first layer, as the photo above
            // (ImageLoadHandler kind 0). The loaded bitmap itself is Glide's, which hands it out again,
            // and importing recycles what it is given. Once it is in, the server hears that the remix
            // starts (RemixRequestHelper); an original that could not be had closes the screen after
            // the toast, as an original too large to remix does (checkCanvasSize).
            val remixPath = DraftManager.getRemixFilePath(intentParser.remixPageId)
            val original = intentParser.remixImageUrl ?: intentParser.artworkItem?.url
            if (remixPath != null && original != null) {
                val loaded = ImageLoadHandler(PresenterActionFunction(this, 5).invoke() as DrawingViewDependencies, 0)
                AsyncCall.of(BitmapLoadCallable(DownloadBitmapTask(activity), original))
                    .then(BitmapSaveCallback(ImageDownloadTask(remixPath)) {
                        val copy = android.graphics.BitmapFactory.decodeFile(remixPath)
                        if (copy != null) {
                            remixRequest?.loadRemixContent()
                        }
                        loaded.invoke(java.util.Optional.ofNullable(copy))
                        if (copy == null) {
                            activity.finish()
                        }
                    })
            }
        }
    }

    /**
     * Returns true when a popup was open and is now closing.
     */
    fun closePopups(): Boolean {
        var closed = brushViewDelegate.hideIfVisible()
        if (colorController.colorPopup.shown) {
            colorController.setPopupVisible(false)
            closed = true
        }
        return closed
    }

    fun isAnyPanelActive(): Boolean =
        binding.brushSelectBinding.dimBackground.visibility == android.view.View.VISIBLE || colorController.colorPopup.shown

    /**
     * Shows what the model holds now: the selected colour and the toolbar buttons.
     */
    fun refresh() {
        colorController.refreshSelectedColor()
        toolbarController?.updateBackgrounds()
    }

    fun updateLayout() {
        toolbarController?.layoutButtons()
    }

    /**
     * Hides the tools when they show and shows them when hidden, with the toolbar's animation; the
     * floating show/hide button follows (shown only while the tools are hidden) and announces the state.
     */
    fun toggleToolsVisibility() {
        val toolbar = toolbarController ?: return
        toolbar.toolsVisible = !toolbar.toolsVisible
        toolbar.updateToolbarVisibility(true)
        toolbar.updateFloatingButtonAnimation()
        toolbar.updateShowHideAccessibility()
    }
}
