/*
 * Hosts a pen drawing screen as an abstract activity. It builds the Spen drawing surface, binds
 * the painting document that a subclass creates, attaches a pen setting panel and wires a toolbar
 * of eraser, undo, redo, zoom, tool-toggle and more buttons to shared listeners that tell buttons
 * apart by their view tag. onCreate runs a fixed chain: base settings, Spen check, surface
 * creation, document creation and binding, pen panel, listeners, then toolbar and action bar. Undo
 * and redo go through the document history, hand the result lists to the surface and then refresh
 * button enablement, which also drops the eraser when the current layer is empty. Eraser selection
 * lives in the eraser button's selected flag and is mirrored in its background layout and in the
 * surface's tool type action.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import com.samsung.android.sdk.pen.Spen
import com.samsung.android.sdk.pen.document.SpenPaintingDoc
import com.samsung.android.spen.libwrapper.MotionEventWrapper
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.observer.AccountDataObserver
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.ErrorDialogFragment
import listener.SettingsDialogListener
import com.sec.penup.ui.common.dialog.SubScreenAlertDialogFragment
import com.sec.penup.ui.common.dialog.PalmRejectionSettingsAlertDialogFragment
import com.sec.penup.ui.drawing.activity.common.ActivityLauncher
import com.sec.penup.ui.drawing.activity.common.PalmRejectionUtils
import com.sec.penup.ui.drawing.activity.common.SystemUiHelper
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolLongClickListener
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsClickListener
import com.sec.penup.ui.drawing.surfaceview.PenupDrawingSurfaceView
import com.sec.penup.winset.WinsetMarker
import drawing.brush.layout.AbstractPenSettingView
import drawing.brush.layout.EvlaTecView

/**
 * Subclasses supply the document, the action bar, the pen-setting visibility and touch handling;
 * this base class calls them in onCreate's order and owns the shared toolbar, undo/redo and eraser
 * logic.
 */
abstract class SpenBasicPaintingBaseActivity : BaseActivity(), WinsetMarker, SettingsDialogListener {
    /**
     * Read once in onCreate and read again whenever the account observer reports added account
     * info.
     */
    var accountId: String? = null
    /**
     * Registered only when still null in onCreate, so a second onCreate on the same instance does
     * not register twice; unregistered in onDestroy.
     */
    var accountObserver: AccountDataObserver? = null
    /**
     * Created on first use by requireDrawingHelper; go through that method rather than reading
     * this field directly.
     */
    var drawingHelper: ActivityLauncher? = null
    /**
     * Assigned by showPalmRejectionPopup; dismissPopups shows it again after a configuration
     * change if it is still added.
     */
    var palmRejectionDialog: PalmRejectionSettingsAlertDialogFragment? = null
    @JvmField var penSettingView: EvlaTecView? = null
    @JvmField var spenSurfaceView: PenupDrawingSurfaceView? = null
    /**
     * Expected to be assigned by initDrawingDoc; undo, redo, layer checks and listener
     * registration return early or report defaults while it is null.
     */
    var paintingDoc: SpenPaintingDoc? = null

    @JvmField var undoButton: ImageButton? = null
    @JvmField var redoButton: ImageButton? = null
    var eraserButton: ImageButton? = null
    var moreButton: ImageButton? = null

    var undoBgLayout: android.widget.FrameLayout? = null
    var redoBgLayout: android.widget.FrameLayout? = null
    var eraserBgLayout: android.widget.FrameLayout? = null
    var moreBgLayout: android.widget.FrameLayout? = null

    var showToolIcon: ImageView? = null
    var showToolAnimIcon: ImageView? = null
    var showToolButton: android.widget.FrameLayout? = null

    var zoomInButton: android.widget.FrameLayout? = null
    var zoomOutButton: android.widget.FrameLayout? = null
    var zoomInIcon: ImageView? = null
    var zoomOutIcon: ImageView? = null

    /**
     * Stays false when Spen initialization throws; it gates the finger-drawing preference, palm
     * rejection and the sub-display popup.
     */
    var isSpenSupported: Boolean = false
    /**
     * Passed on to the not-enough-space dialog and to the drawing settings launcher.
     */
    var drawingMode: Int = 0

    var zoomRatio: Float = 1f

    var isDrawingUpdated: Boolean = false
    /**
     * Chooses between the hide-tools and show-tools wording of the toggle button in
     * updateContentDescriptions.
     */
    @JvmField var toolsVisible: Boolean = true

    @JvmField var redoPerformed: Boolean = false
    @JvmField var selectedTool: Int = 0
    val artworkDetail: Boolean = true

    /**
     * True from a down event until the matching up event in onTouchBegin.
     */
    @JvmField var brushWorking: Boolean = false

    /**
     * Set on the first down event; nothing in this class resets it.
     */
    @JvmField var brushStarted: Boolean = false

    @JvmField var isPenSettingTouched: Boolean = false
    var isDrawingBlocked: Boolean = false

    /**
     * Set by undo and redo, but not by undoAll or redoAll.
     */
    @JvmField var historyChanged: Boolean = false

    // Set with historyChanged when a stroke lands; cleared once the temp note is written.
    @JvmField
    var unused: Boolean = false

    /**
     * Holds the outcome of the latest handleConfigChange: true only when the night bits of uiMode
     * differ between the old and new configuration.
     */
    var nightModeChanged: Boolean = false

    /**
     * Each listener is built once per activity, so the very same object that registerListeners
     * attaches can later be passed to unregisterListeners.
     */
    val penChangeListener = PenAndTouchListener(this, 1)
    val positionChangedListener = PositionChangeListener(this)
    val historyListener = HistoryChangeListener(this)
    val objectListener = PaintingObjectListener(this)
    val toolClickListener = com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener(this, 17)
    val toolLongClickListener = QuickToolLongClickListener(this, 2)
    val toolTouchListener = ActivityTouchListener(this)
    val eraserListener = PenTouchListener(this, 0)
    val touchListener = PenAndTouchListener(this, 3)
    val preTouchListener = PenAndTouchListener(this, 2)
    val penClickListener = BasicPaintingCallbacks(this)
    val colorSpoidListener = BasicPaintingCallbacks(this)

    final override fun isArtworkDetail(): Boolean {
        return artworkDetail
    }

    abstract fun initBaseSettings()

    abstract fun initDrawingDoc()

    open fun initListeners() {}

    abstract fun setupActionBar()

    abstract fun hidePenSettings()

    abstract fun showPenSettings()

    abstract fun isDrawingEnabled(): Boolean

    abstract fun handleTouch(event: MotionEvent): Boolean

    abstract fun shouldShowEraser(): Boolean

    open fun onDrawingReset() {}

    abstract fun setZoomLevel(zoomLevel: Float)

    /**
     * Each background layout and its button get the same tag and listeners, so a tap on either
     * area triggers the same toolbar action. The zoom buttons get only a click listener and the
     * more button only a long-click listener here.
     */
    open fun initToolbarViews() {
        eraserBgLayout = findViewById(R.id.eraser_btn_bg_layout)
        setupButton(0, eraserBgLayout)
        eraserButton = findViewById(R.id.eraser_btn)
        setupButton(0, eraserButton)
        undoBgLayout = findViewById(R.id.undo_btn_bg_layout)
        setupButton(1, undoBgLayout)
        undoButton = findViewById(R.id.undo_btn)
        setupButton(1, undoButton)
        redoBgLayout = findViewById(R.id.redo_btn_bg_layout)
        setupButton(2, redoBgLayout)
        redoButton = findViewById(R.id.redo_btn)
        setupButton(2, redoButton)
        zoomInButton = findViewById(R.id.drawing_dex_zoom_in_button)
        zoomInButton?.apply {
            tag = 4
            setOnClickListener(toolClickListener)
            tooltipText = getString(R.string.zoom_in_button)
        }
        zoomOutButton = findViewById(R.id.drawing_dex_zoom_out_button)
        zoomOutButton?.apply {
            tag = 5
            setOnClickListener(toolClickListener)
            tooltipText = getString(R.string.zoom_out_button)
        }
        zoomInIcon = findViewById(R.id.drawing_dex_zoom_in_button_icon)
        zoomOutIcon = findViewById(R.id.drawing_dex_zoom_out_button_icon)
        showToolButton = findViewById(R.id.show_tool_button)
        showToolButton?.apply {
            tag = 6
            setOnClickListener(QuickToolsClickListener(this@SpenBasicPaintingBaseActivity, 2))
            setOnLongClickListener(toolLongClickListener)
        }
        UiUtils.setTooltipFromContentDescription(showToolButton)
        showToolIcon = findViewById(R.id.show_tool_button_icon)
        showToolAnimIcon = findViewById(R.id.show_tool_button_for_anim_icon)

        moreBgLayout = findViewById(R.id.more_btn_bg_layout)

        findViewById<ImageView>(R.id.more_button_new_badge)

        moreButton = findViewById<ImageButton?>(R.id.more_button)?.also {
            it.tag = 3
            it.setOnLongClickListener(toolLongClickListener)
            it.tooltipText = getString(R.string.more_option)
            AccessibilityUtils.setButtonAccessibilityLabel(it, getString(R.string.more_option))
        }
    }

    // The tag tells the shared toolbar listeners which action the view stands for.
    fun setupButton(tag: Int, view: View?) {
        if (view != null) {
            view.tag = tag
            view.setOnClickListener(toolClickListener)
            view.setOnLongClickListener(toolLongClickListener)
            view.setOnTouchListener(toolTouchListener)
        }
    }

    /**
     * Runs again from handleConfigChange, so the strings follow the new configuration and the
     * current toolsVisible state.
     */
    open fun updateContentDescriptions() {
        eraserButton?.contentDescription = getString(R.string.drawing_tool_eraser)
        undoButton?.contentDescription = getString(R.string.drawing_tool_undo)
        redoButton?.contentDescription = getString(R.string.drawing_tool_redo)
        moreButton?.contentDescription = getString(R.string.more_option)

        val contentDesc = if (toolsVisible) {
            getString(R.string.drawing_tts_for_hide_tools)
        } else {
            getString(R.string.drawing_tts_for_show_tools)
        }
        showToolButton?.contentDescription = contentDesc
        UiUtils.setTooltipFromContentDescription(showToolButton)
    }

    /**
     * Eraser visibility is fixed when the view is built, from shouldShowEraser; onCreate hands it
     * the surface later through mSpenView.
     */
    open fun initPenSettingView() {
        penSettingView = EvlaTecView(this, DrawingUtils.isTabletScreen(this), isSpenSupported, shouldShowEraser())
        findViewById<FrameLayout?>(R.id.pen_color_layout)?.addView(penSettingView)
        penSettingView?.apply {
            setEraserListener(this@SpenBasicPaintingBaseActivity.eraserListener)
            penClickListener = this@SpenBasicPaintingBaseActivity.penClickListener
            setColorSpoidListener(this@SpenBasicPaintingBaseActivity.colorSpoidListener)
        }
    }

    /**
     * onCreate order matters: the document must exist before applyPaintingDoc and
     * registerListeners, and the toolbar views must exist before setupActionBar gives them their
     * faces and updateUndoRedoState can enable them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemUiHelper.applySystemUi(this)
        // Runs before anything else in the chain, so subclass setup happens before the Spen check
        // and before the document is built.
        initBaseSettings()
        accountId = accountHelper?.getAccountId()
        if (accountObserver == null) {
            accountObserver = object : AccountDataObserver() {
                override fun notifyAccountInfoAdded() {
                    accountId = accountHelper?.getAccountId()
                }
            }
            (app.observer.EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).registerObserver(accountObserver)
        }
        // finish() only schedules the close, so onCreate carries on with isSpenSupported still
        // false; the later steps rely on null checks.
        try {
            val spen = Spen()
            spen.initialize(this)
            isSpenSupported = spen.isFeatureEnabled(0)
        } catch (e: Exception) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Cannot initialize Spen.")
            e.printStackTrace()
            finish()
        }
        try {
            spenSurfaceView = PenupDrawingSurfaceView(this@SpenBasicPaintingBaseActivity)
        } catch (ex: UnsatisfiedLinkError) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Cannot create new SpenSurfaceView.")
            ex.printStackTrace()
            finish()
        }
        // Copied to a local so the null check smart-casts for the configuration calls below.
        val surfaceView = spenSurfaceView
        if (surfaceView == null) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Cannot create new SpenSurfaceView.")
            finish()
        } else {
            // Finger drawing follows isFingerDrawingEnabled, and front-buffer rendering is turned
            // on only when DrawingUtils reports a legacy device.
            val enableFingerDrawing = isFingerDrawingEnabled()
            val legacyDevice = DrawingUtils.isLegacyDevice(this)
            surfaceView.fingerDrawing = enableFingerDrawing
            surfaceView.setToolTypeAction(2)
            surfaceView.setFrontBufferRenderingEnabled(legacyDevice)
            PLog.logInfoEnabled("com.sec.penup.ui.drawing.surfaceview.a", PLog.LogCategory.UI, "Enable drawing FrontBufferRendering? $legacyDevice")
            surfaceView.gestureController?.setHoldLongPressEnabled(false)
        }
        // The document must exist before applyPaintingDoc binds it to the surface, and before
        // registerListeners attaches the history and object listeners to it.
        initDrawingDoc()
        applyPaintingDoc()
        initPenSettingView()
        spenSurfaceView?.apply {
            setPenChangeListener(penChangeListener)
            setPreTouchListener(preTouchListener)
            setTouchListener(touchListener)
            positioner?.setPositionChangedListener(positionChangedListener)
        }
        registerListeners()
        // The surface joins the canvas layout and reaches the pen setting view only after all of
        // its listeners are set.
        spenSurfaceView?.let {
            findViewById<RelativeLayout?>(R.id.canvas_view)?.addView(it)
            penSettingView?.mSpenView = it
        }
        initToolbarViews()
        setupActionBar()
        // Needs both the document and the toolbar buttons, which is why it comes after
        // initToolbarViews.
        updateUndoRedoState()
        showSubDisplayPopup()
    }

    /**
     * Palm rejection mode is switched on while the window is attached and off when it detaches,
     * only when PalmRejectionUtils reports it enabled.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (PalmRejectionUtils.isPalmRejectionEnabled(this, isSpenSupported)) {
            PalmRejectionUtils.setPalmRejectionMode(this, true)
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (PalmRejectionUtils.isPalmRejectionEnabled(this, isSpenSupported)) {
            PalmRejectionUtils.setPalmRejectionMode(this, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the storage dialog can appear again each time the user
        // returns.
        if (!CommonUtils.hasEnoughStorage()) {
            ErrorDialogFragment.showNotEnoughSpaceDialog(this, drawingMode, 2)
        }
    }

    /**
     * Re-selecting through selectEraser also swaps the pen to the eraser pen; the pen popup is
     * reopened by its saved id, 0 when none was saved.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.getBoolean("IS_ERASER_BUTTON_SELECTED", false)) {
            selectEraser()
        }
        val settingPopup = savedInstanceState.getInt("setting_popup", 0)
        val isColorPickerShowing = savedInstanceState.getBoolean("is_color_picker_showing", false)
        penSettingView?.also {
            it.showPopup(settingPopup)
            if (isColorPickerShowing) {
                it.toggleColorPicker()
            }
        }
    }

    /**
     * Keys must match those read in onRestoreInstanceState; eraser selection is taken from the
     * button's selected flag rather than from the pen info.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        penSettingView?.apply {
            outState.putInt("pen_align", penAlign)
            outState.putInt("color_align", colorAlign)
            outState.putInt("setting_popup", getCurrentPopup())
        }
        outState.putBoolean("is_color_picker_showing", penSettingView?.isColorPickerShowing() == true)
        outState.putBoolean("IS_ERASER_BUTTON_SELECTED", eraserButton?.isSelected == true)
    }

    override fun onDestroy() {
        super.onDestroy()
        (app.observer.EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).unregisterObserver(accountObserver)
    }

    /**
     * Holding Ctrl enables mouse-wheel zoom until onKeyUp sees Ctrl released. Ctrl+Z first clears
     * any selected bitmap with an empty RectF and closes the pen popup, then undoes; Ctrl+Y
     * redoes. The event always continues to super.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        PLog.logInfo(TAG, PLog.LogCategory.UI, "onKeyDown")
        if (keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT) {
            PLog.logInfo(TAG, PLog.LogCategory.UI, "onKeyDown, KEYCODE_CTRL")
            spenSurfaceView?.setMouseWheelZoomEnabled(true)
        }
        if (event.isCtrlPressed) {
            when (keyCode) {
                KeyEvent.KEYCODE_Z -> {
                    val bitmap = spenSurfaceView
                    if (bitmap != null && bitmap.isSelectedBitmap) {
                        spenSurfaceView?.setSelectedBitmap(null, RectF())
                    }
                    closePenPopup()
                    undo()
                }
                KeyEvent.KEYCODE_Y -> {
                    redo()
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    final override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        PLog.logInfo(TAG, PLog.LogCategory.UI, "onKeyUp")
        if (keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT) {
            PLog.logInfo(TAG, PLog.LogCategory.UI, "onKeyUp, KEYCODE_CTRL")
            spenSurfaceView?.setMouseWheelZoomEnabled(false)
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * When Spen is supported, finger drawing is re-read from settings, and if the eyedropper popup
     * is showing the current tool type action is applied again. A null old configuration counts as
     * no night-mode change.
     */
    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        if (isSpenSupported) {
            spenSurfaceView?.fingerDrawing = isFingerDrawingEnabled()
            if (penSettingView?.isEyedropperPopupShowing() == true) {
                spenSurfaceView?.setToolTypeAction(spenSurfaceView!!.currentToolTypeAction)
            }
        }
        showSubDisplayPopup()
        dismissPopups()
        updateContentDescriptions()
        spenSurfaceView?.setFrontBufferRenderingEnabled(DrawingUtils.isLegacyDevice(this))
        if (oldConfig == null) {
            nightModeChanged = false
        } else if ((newConfig!!.uiMode and Configuration.UI_MODE_NIGHT_MASK) != (oldConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK)) {
            // 48 masks the night mode bits of uiMode
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Night Mode has been changed.")
            nightModeChanged = true
            // System UI is reapplied only when night mode really flipped.
            SystemUiHelper.applySystemUi(this)
        } else {
            nightModeChanged = false
        }
    }

    open fun notifyDrawingChanged(updateInfoOnly: Boolean) {
        requireDrawingHelper().openDrawingSettings(drawingMode, isSpenSupported, updateInfoOnly)
    }

    /**
     * Shown only when Spen is supported, the display is a desktop one, and the preference has not
     * been turned off (it defaults to true).
     */
    fun showSubDisplayPopup() {
        if (isSpenSupported && UiUtils.isDesktopDisplay(resources.configuration) && PreferenceRegistry.settingPreferences.getBoolean("IS_SUB_DISPLAY_POPUP_NEEDED", true)) {
            kotlin.reflect.ScreenHelpers.showDialog(this, SubScreenAlertDialogFragment())
        }
    }

    /**
     * Without Spen, or on a desktop display, finger drawing is forced on; otherwise the user
     * preference decides, defaulting to on.
     */
    fun isFingerDrawingEnabled(): Boolean {
        if (!isSpenSupported || UiUtils.isDesktopDisplay(resources.configuration)) {
            return true
        }
        return PreferenceRegistry.settingPreferences.getBoolean("drawing_finger_drawing", true)
    }

    fun requireDrawingHelper(): ActivityLauncher {
        if (drawingHelper == null) {
            drawingHelper = ActivityLauncher(this)
        }
        return drawingHelper!!
    }

    /**
     * commitStroke runs first so a stroke still in progress enters the history before it is
     * undone. The buttons are refreshed and historyChanged is set even when nothing was undoable.
     */
    open fun undo() {
        val doc = paintingDoc ?: return
        spenSurfaceView?.commitStroke()
        if (doc.isUndoable) {
            val undoInfoList = doc.undo()
            spenSurfaceView?.updateUndo(undoInfoList)
        }
        updateUndoRedoState()
        historyChanged = true
    }

    /**
     * Same flow as undo, plus redoPerformed, which is set even when nothing was redoable.
     */
    open fun redo() {
        val doc = paintingDoc ?: return
        spenSurfaceView?.commitStroke()
        if (doc.isRedoable) {
            val redoInfoList = doc.redo()
            spenSurfaceView?.updateRedo(redoInfoList)
        }
        updateUndoRedoState()
        historyChanged = true
        redoPerformed = true
    }

    /**
     * Needs both the surface and the document; unlike undo it leaves historyChanged alone.
     */
    open fun undoAll() {
        val bitmap = spenSurfaceView ?: return
        val doc = paintingDoc ?: return
        bitmap.commitStroke()
        if (doc.isUndoable) {
            val undoAll = doc.undoAll()
            bitmap.updateUndo(undoAll)
        }
        updateUndoRedoState()
    }

    open fun redoAll() {
        val bitmap = spenSurfaceView ?: return
        val doc = paintingDoc ?: return
        bitmap.commitStroke()
        if (doc.isRedoable) {
            val redoAll = doc.redoAll()
            bitmap.updateRedo(redoAll)
        }
        updateUndoRedoState()
    }

    /**
     * Undo and redo enablement comes straight from the document. The eraser part runs only when
     * both eraser views exist: on an empty current layer a selected eraser first restores the
     * previous pen info, then the eraser is disabled and deselected.
     */
    open fun updateUndoRedoState() {
        val doc = paintingDoc ?: return
        val undoEnabled = doc.isUndoable()
        undoButton?.isEnabled = undoEnabled
        undoBgLayout?.isEnabled = undoEnabled
        val redoEnabled = doc.isRedoable()
        redoButton?.isEnabled = redoEnabled
        redoBgLayout?.isEnabled = redoEnabled
        val eraser = eraserButton ?: return
        val eraserBg = eraserBgLayout ?: return
        if (isLayerEmpty(doc.getCurrentLayerId())) {
            if (eraser.isSelected) {
                penSettingView?.applyPrevPenInfo()
            }
            eraser.isEnabled = false
            eraserBg.isEnabled = false
            setEraserSelected(false)
        } else {
            eraser.isEnabled = true
            eraserBg.isEnabled = true
        }
    }

    /**
     * Actions 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP, matched together with the
     * pen-specific down and up actions.
     */
    open fun onTouchBegin(event: MotionEvent) {
        when (event.actionMasked) {
            0, MotionEventWrapper.ACTION_PEN_DOWN -> {
                PLog.logInfoAlways(TAG, PLog.LogCategory.COMMON, "Brush is working.")
                brushStarted = true
                brushWorking = true
            }
            1, MotionEventWrapper.ACTION_PEN_UP -> {
                brushWorking = false
                return
            }
        }
    }

    /**
     * Compares the raw action, not actionMasked. On an up event it closes any pen popup other than
     * the eyedropper and brings back the color view.
     */
    open fun onTouchEnd(event: MotionEvent) {
        val action = event.action
        if (action == 1 || action == MotionEventWrapper.ACTION_PEN_UP) {
            penSettingView?.apply {
                if (isPopupShowing() && !isEyedropperPopupShowing()) {
                    closePopupContent()
                }
                showColorView()
            }
        }
    }

    /**
     * False with a dirty layer bitmap, or without document, view or capture; else true only when
     * the captured layer equals an all-zero bitmap of the same size and config.
     */
    fun isLayerBlank(layerId: Int): Boolean {
        val doc = paintingDoc ?: return false
        if (doc.isLayerHasDirtyBitmap(layerId)) return false
        val layerBitmap = spenSurfaceView?.captureLayer(1.0f, layerId) ?: return false
        // A freshly created bitmap is all zero pixels, so equality means the capture is fully
        // transparent; the capture's config must be non-null here.
        return layerBitmap.sameAs(Bitmap.createBitmap(layerBitmap.width, layerBitmap.height, layerBitmap.config!!))
    }

    /**
     * Reads as (no eyedropper and a popup showing) or brush-type view mode; for example, the
     * brush-type view makes it true even while the eyedropper is open.
     */
    open fun isPenSettingActive(): Boolean {
        val view = penSettingView ?: return false
        return !view.isEyedropperPopupShowing() && view.isPopupShowing() || view.isBrushTypeViewMode()
    }

    /**
     * An open eyedropper popup is left open.
     */
    fun closePenPopup() {
        penSettingView?.also {
            if (!it.isEyedropperPopupShowing()) {
                it.closePopupContent()
            }
        }
    }

    /**
     * For request 6001, settings that may have changed meanwhile are applied again: finger
     * drawing, tool type action, the current pen's HSV, and palm rejection when supported.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 6001) {
            spenSurfaceView?.also {
                it.fingerDrawing = isFingerDrawingEnabled()
                it.setToolTypeAction(it.currentToolTypeAction)
            }
            penSettingView?.apply {
                val pi = getCurrentPenInfo()
                pi?.hsv?.let { applyHsvToPenInfos(it) }
            }
            if (PalmRejectionUtils.isPalmRejectionSupported(this, isSpenSupported)) {
                PalmRejectionUtils.setPalmRejectionMode(this, PalmRejectionUtils.isPalmRejectionEnabled(this, isSpenSupported))
            }
        }
    }

    /**
     * Tapping an already selected eraser toggles its setting popup, closing it when popup 2 is
     * current and showing it otherwise. If the current pen is not an eraser, the popup is hidden,
     * penInfoPending records whether that pen was the Smudge pen, and the eraser pen is applied.
     */
    open fun selectEraser() {
        val btn = eraserButton ?: return
        penSettingView?.apply {
            if (btn.isSelected) {
                if (popupContainer?.currentPopup == 2) {
                    closePopupContent()
                } else {
                    showEraserSettingPopup()
                }
            }
            val pi = getCurrentPenInfo()
            if (!AbstractPenSettingView.isEraser(pi)) {
                popupContainer?.hideCurrentPopup()
                penInfoPending = pi != null && pi.name == "com.samsung.android.sdk.pen.pen.preload.Smudge"
                val eraserPenInfo = settingData?.getEraserPen()
                settingData?.applyPenInfo(eraserPenInfo)
                refreshPenView()
            }
        }
        setEraserSelected(true)
        penSettingView?.apply {
            if (isBrushTypeViewMode()) {
                showColorView()
            }
        }
    }

    /**
     * Clears only the button's selection and background; unlike setEraserSelected(false), it
     * leaves the surface's tool type action and pen info untouched.
     */
    fun deselectEraserIfSelected() {
        val btn = eraserButton ?: return
        if (btn.isSelected) {
            btn.isSelected = false
            eraserBgLayout?.setBackgroundResource(0)
        }
    }

    open fun deselectEraser() {
        setEraserSelected(false)
    }

    /**
     * Selected uses the night or day highlight background, and deselected clears it with 0. While
     * the eyedropper popup is not showing, the surface switches to action 7 on select and back to
     * 2 on deselect, and then gets the current pen info.
     */
    fun setEraserSelected(isSelected: Boolean) {
        val btn = eraserButton ?: return
        btn.setSelected(isSelected)

        if (isSelected) {
            val bgResource = if (UiUtils.isNightMode()) {
                R.drawable.drawing_toolbar_selected_btn_bg_dark
            } else {
                R.drawable.drawing_toolbar_selected_btn_bg
            }
            eraserBgLayout?.setBackgroundResource(bgResource)
        } else {
            eraserBgLayout?.setBackgroundResource(0)
        }

        // The == false test also skips this block when penSettingView is null.
        if (penSettingView?.isEyedropperPopupShowing() == false) {
            val pinfo = penSettingView?.getCurrentPenInfo()
            spenSurfaceView?.let {
                // The coloring screen may keep its current tool when the eraser is released.
                val resetToPen = !(this is SpenColoringActivity && this.isFillButtonSelected())
                if (isSelected) {
                    it.setToolTypeAction(7)
                } else if (resetToPen) {
                    it.setToolTypeAction(2)
                }
                it.setPenSettingInfo(pinfo)
            }
        }
    }

    /**
     * After a configuration change, an added palm-rejection dialog is shown afresh and an open pen
     * popup is reopened. An open color picker is dismissed and reopened 150 ms later with its
     * saved view mode and picked color.
     */
    open fun dismissPopups() {
        palmRejectionDialog?.also {
            if (it.isAdded) {
                showPalmRejectionPopup()
            }
        }
        penSettingView?.also { view ->
            if (!view.isColorPickerShowing()) {
                if (view.isPopupShowing() && !view.isEyedropperPopupShowing()) {
                    view.showPopup(view.getCurrentPopup())
                }
            } else {
                val colorPickerViewMode = view.colorPickerViewMode
                val oldColor = view.colorPickerPickedColor
                if (view.isColorPickerShowing()) {
                    view.colorPickerPopup?.dismiss()
                }
                Handler().postDelayed(androidx.activity.IndexedDispatchRunnable(view, colorPickerViewMode, oldColor, 15), 150L)
            }
        }
    }

    /**
     * Needs both the document and the surface; pin-content positioning is switched off once the
     * document is set.
     */
    fun applyPaintingDoc() {
        val doc = paintingDoc ?: return
        val surfaceView = spenSurfaceView ?: return
        surfaceView.setPaintingDoc(doc, true)
        surfaceView.positioner?.setPinContentEnabled(false)
    }

    open fun registerListeners() {
        paintingDoc?.apply {
            registerHistoryListener(historyListener)
            registerObjectListener(objectListener)
        }
    }

    /**
     * Exceptions from deregistration are printed and swallowed, so teardown goes on.
     */
    open fun unregisterListeners() {
        try {
            paintingDoc?.apply {
                deregisterHistoryListener(historyListener)
                deregisterObjectListener(objectListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No document counts as empty; otherwise the first non-empty layer ends the loop, for example
     * with three layers where the second has strokes, it returns false at index 1.
     */
    fun areAllLayersEmpty(): Boolean {
        val doc = paintingDoc ?: return true
        for (i in 0 until doc.getLayerCount()) {
            if (!isLayerEmpty(doc.getLayerIdByIndex(i))) {
                return false
            }
        }
        return true
    }

    // A layer counts as empty when its captured bitmap equals a blank bitmap of the same size.
    fun isLayerEmpty(layerId: Int): Boolean {
        // No document, a dirty layer bitmap, or a null capture or config all give false.
        val doc = paintingDoc ?: return false
        if (doc.isLayerHasDirtyBitmap(layerId)) {
            return false
        }
        val captured = spenSurfaceView?.captureLayer(1.0f, layerId)
        val config = captured?.config
        if (captured != null && config != null && captured.sameAs(Bitmap.createBitmap(captured.width, captured.height, config))) {
            return true
        }
        return false
    }

    /**
     * Posts the cleanup runnable to the main looper, so it runs after the current main-thread
     * work.
     */
    fun postToMainThread(isActionDown: Boolean) {
        Handler(mainLooper).post(ActivityCleanupRunnable(this, isActionDown, 0))
    }

    /**
     * Tag 1 marks the undo views (set in initToolbarViews), so they get the undo tooltip; any
     * other tag or no tag gets the redo tooltip.
     */
    fun enableHistoryButton(view: View?) {
        if (view == null) {
            return
        }
        view.isEnabled = true
        if (view.tag != null && view.tag == 1) {
            view.tooltipText = resources.getString(R.string.drawing_tool_undo)
        } else {
            view.tooltipText = resources.getString(R.string.drawing_tool_redo)
        }
        // 500 ms later the tooltip is refreshed on the main thread (ViewActionRunnable: any kind past 1).
        Handler(mainLooper).postDelayed(com.sec.penup.ui.artwork.social.ViewActionRunnable(view, 11), 500L)
    }

    /**
     * An existing dialog found under the tag is removed if it is showing, then a fresh instance
     * with this activity as listener is shown, and the shown flag is saved in preferences.
     */
    fun showPalmRejectionPopup() {
        val existingFragment = supportFragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.a2")
        palmRejectionDialog = if (existingFragment is PalmRejectionSettingsAlertDialogFragment) existingFragment else null
        palmRejectionDialog?.also {
            if (it.isDialogShowing()) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(it)
                transaction.commitAllowingStateLoss()
            }
        }
        val dialog = PalmRejectionSettingsAlertDialogFragment().apply {
            listener = this@SpenBasicPaintingBaseActivity
        }
        palmRejectionDialog = dialog
        kotlin.reflect.ScreenHelpers.showDialog(this, dialog)
        PreferenceRegistry.settingPreferences.putBoolean("drawing_palm_rejection_popup_shown", true)
    }

    companion object {
        /**
         * Falls back to a fixed string when the class has no canonical name.
         */
        val TAG: String = SpenBasicPaintingBaseActivity::class.java.canonicalName ?: "SpenBasicPaintingBaseActivity"

        /** The "no value" marker that the listeners of the screen read (0). */
        const val NONE = 0
    }
}
