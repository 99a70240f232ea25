/*
 * Runs the full-featured drawing screen: it inflates and binds the whole view tree by hand, builds
 * ProDrawingPresenterImpl and its helper objects, and hands them to a ProDrawingViewManager that
 * owns the toolbar, quick settings and color controllers. Results from other screens come in
 * through onActivityResult, which sends each request code to the presenter, a lazily made
 * PhotoPickerHandler, or a dialog or chooser helper. Back, hardware keys, the options menu,
 * lifecycle callbacks and configuration changes all go to the same presenter and view manager,
 * mostly by casting the presenter to ProDrawingPresenterImpl. onCreate has to run first because it
 * sets the lateinit launcher, parser and binding. onDestroy undoes what onCreate registered, and
 * when the activity is finishing it also removes this activity's entries from the shared
 * per-activity registries.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import app.web.SignInManager
import com.sec.penup.ui.drawing.activity.pelsatia.model.AccountModel
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.viewbinding.ViewBindings
import brushcache.TextureCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.google.gson.Gson
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.R
import com.sec.penup.common.Enums.EntryType
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.Enums.PostType
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.PenUpStatusManager.LaunchMode
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.Utility
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.databinding.ActivityProDrawingBinding
import com.sec.penup.databinding.DrawingBottomToolBinding
import com.sec.penup.databinding.DrawingBrushSelectLayoutBinding
import com.sec.penup.databinding.DrawingCustomToolbarViewBinding
import com.sec.penup.databinding.DrawingFlipTransformLayoutBinding
import com.sec.penup.databinding.DrawingMenuTransformLayoutBinding
import com.sec.penup.databinding.FavoriteColorPaletteLayoutBinding
import com.sec.penup.databinding.MenuSelectionLayoutBinding
import com.sec.penup.databinding.QuickSettingsContainerLayoutBinding
import com.sec.penup.databinding.QuickSettingsLayoutBinding
import com.sec.penup.internal.analytics.SamsungAnalyticsSender.DrawingMoreOptions
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.AutoSavedDraftDialog
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment
import com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment
import com.sec.penup.ui.common.dialog.PostActionAlertDialogFragment
import com.sec.penup.ui.common.followablelist.TypedHolder
import com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment
import com.sec.penup.ui.draft.DraftListActivity
import com.sec.penup.ui.drawing.activity.basicpainting.ShareBitmapRunnable
import com.sec.penup.ui.drawing.activity.common.ActivityLauncher
import com.sec.penup.ui.drawing.activity.common.CutoutHelper
import com.sec.penup.ui.drawing.activity.common.SecureWindowHelper
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushModelConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushTextureLoader
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.AdminBrushDownloadActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BrushViewLayout
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPanel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPopup
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomMultiColorRing
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PopupShowRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingIntentParser
import com.sec.penup.ui.drawing.activity.pelsatia.common.FloatingFocusableFrameLayout
import com.sec.penup.ui.drawing.activity.pelsatia.common.ImageChooserHelper
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingPopupController
import com.sec.penup.ui.drawing.activity.pelsatia.common.PostHandler
import com.sec.penup.ui.drawing.activity.pelsatia.common.PopupLayerManager
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaActivityLauncher
import com.sec.penup.ui.drawing.activity.pelsatia.common.ViewLayerManager
import com.sec.penup.ui.drawing.activity.pelsatia.model.ClipboardHelper
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveImageCallable
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterListener
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterState
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.SaveTaskCallable
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingTimelapsePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsDetailContainerView
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsViewType
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.halloffame.AsyncCall
import compat.ColorResolver
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import factories.DrawingHelpers
import com.sec.penup.winset.util.LayoutDirectionUtil
import app.util2.AppUtils
import app.util3.FileManager
import network.NetworkStateCallback
import preview.BrushPreviewCache
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ConsumerAdapter
import app.analytics.AnalyticsTracker

class SpenProDrawingActivity : BaseActivity() {
    /**
     * Created on first use by obtainBrushRedDotPresenter, with whatever presenter exists at that
     * moment. Back navigation reads its drawingPresenter to start the save check, and onDestroy
     * calls releaseRequest on it. While it is still null, the save-check branch of
     * handleBackNavigation does nothing.
     */
    var brushRedDotPresenter: BrushRedDotPresenter? = null
    /**
     * Built once, on the first key event in onKeyDown or onKeyUp, from the presenter and the view
     * manager's brush view delegate as they are at that moment. Later key events reuse the same
     * instance.
     */
    var hwKeyHandler: androidx.work.impl.model.MultiStateHolder? = null
    /**
     * Assigned near the end of the presenter setup in onCreate and null before that. Almost every
     * method null-checks it and then casts it or its delegates to ProDrawingPresenterImpl to reach
     * the document, layer and timelapse presenters.
     */
    @JvmField var presenter: ProDrawingPresenterImpl? = null
    /**
     * Set in onCreate before parseIntent runs. Reading it earlier throws
     * UninitializedPropertyAccessException. startColorSettings and onOptionsItemSelected both use
     * it as an ActivityLauncher.
     */
    lateinit var activityLauncher: PelsaTiaActivityLauncher
    /**
     * A new parser is made in onCreate. parseIntent refills it from the current intent, and
     * onActivityResult may refill it again after a draft is picked. Its drawingMode and
     * isFromMoreDrawing values drive the remix, collaboration and menu-visibility decisions.
     */
    lateinit var intentParser: DrawingIntentParser
    /**
     * Made lazily by the first onActivityResult call and kept from then on, along with the
     * presenter and parser it was given at that time.
     */
    var photoHandler: PhotoPickerHandler? = null
    /**
     * Filled as the very last step of onCreate and set back to null as the very last step of
     * onDestroy. onDestroy casts each of the three slots back to its listener type before
     * unregistering it.
     */
    var pelsatiaWindowUtil: Triple<Any?, Any?, Any?>? = null
    /**
     * Built manually in onCreate from views looked up one by one. Every other method reaches the
     * layout through this binding, so it must be set before they run.
     */
    lateinit var activityBinding: ActivityProDrawingBinding
    /**
     * Only created when onCreate has a presenter. It stays null otherwise, and every lifecycle
     * forwarding loop below is skipped in that case.
     */
    var viewManager: ProDrawingViewManager? = null
    /**
     * Never reassigned. isDrawingScreen always returns true for this activity.
     */
    val drawingScreen = true
    // Set while the eyedropper runs for a new palette colour from colour settings; Back then
    // returns to colour settings.
    var isPaletteEyedropperMode = false

    companion object {
        /**
         * Called with the outcome of a save step. When nothing was saved, it falls through to the
         * base class Back handling; when something was saved, it does nothing here.
         * superBackKeyPressed is used so that this activity's own handleBackNavigation override is
         * not entered again.
         */
        @JvmStatic
        fun handleBackSaveResult(activity: SpenProDrawingActivity, saved: Boolean) {
            if (!saved) {
                activity.superBackKeyPressed()
            }
        }
    }

    fun isDrawingScreen(): Boolean = drawingScreen

    /**
     * Back is handled in a fixed order. Palette eyedropper mode is checked first and returns to
     * colour settings. Otherwise the selection state is read, then open popups are closed. If none
     * were closed, a save check runs before the screen may leave.
     */
    override fun handleBackNavigation() {
        val currentPresenter = presenter
        var isSelectionShowing = false
        if (currentPresenter != null) {
            val colorPresenter = currentPresenter.callbackDispatcher
            val components = colorPresenter.b as PelsaTiaPresenterContext
            val model = components.model
            // The flag is cleared before returning to colour settings so that the next Back takes
            // the normal path. startColorSettings(0) sends 0 as the starting colour, and the
            // eyedropper is left after the colour settings screen is started.
            if (components.activity.isPaletteEyedropperMode) {
                components.activity.isPaletteEyedropperMode = false
                components.activity.startColorSettings(0)
                colorPresenter.leaveEyedropper(false)
                return
            }
        }
        // The selection state is captured here, before closePopups runs, and is only used after
        // closePopups has returned.
        val manager = viewManager
        if (manager != null) {
            val stateManager = manager.stateManager
            val contract = stateManager.presenter
            if (contract != null) {
                isSelectionShowing = stateManager.getAppState().isBelveVelShowing(contract)
            }
        }
        val manager2 = viewManager
        // When closePopups reports true, this Back press is used up. A showing selection is also
        // closed through the presenter. When it reports false, the press goes on to the save check
        // instead.
        if (manager2 != null && manager2.closePopups()) {
            if (isSelectionShowing) {
                val current = presenter
                if (current != null) {
                    current.closeSelectionMode()
                    return
                }
            }
        } else {
            val brushPresenter = brushRedDotPresenter
            if (brushPresenter != null) {
                val contract = brushPresenter.drawingPresenter
                // With no drawing presenter, IndexedRxTask(19) is run. Otherwise the document
                // presenter is checked through SaveCheckCallable(documentPresenter, 1, 4). Either
                // result is passed to ActivityBooleanConsumer for this activity.
                val task = if (contract == null) {
                    AsyncCall.of(com.google.android.material.oneui.floatingactioncontainer.IndexedRxTask(19))
                } else {
                    val documentPresenter = (contract as ProDrawingPresenterImpl).documentPresenter
                    AsyncCall.of(androidx.media3.exoplayer.SaveCheckCallable(documentPresenter, 1, 4))
                }
                task.then(ActivityBooleanConsumer(this))
            }
        }
    }

    /**
     * Passes the finish flag and the current Dex-mode state to the shared progress dialog helper.
     */
    fun onFullScreenChanged(finish: Boolean) {
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showDrawingProgressDialog(this, finish, Utility.isDexMode(this))
    }

    /**
     * Lazy getter. The first call fixes the presenter that BrushRedDotPresenter receives. If that
     * happens while presenter is still null, the created object keeps the null.
     */
    fun obtainBrushRedDotPresenter(): BrushRedDotPresenter = brushRedDotPresenter ?: BrushRedDotPresenter(this, presenter).also { brushRedDotPresenter = it }

    /**
     * Null whenever presenter is null. Otherwise it returns whatever requireTimelapsePresenter
     * gives back.
     */
    fun getTimelapsePresenter(): ProDrawingTimelapsePresenter? = presenter?.requireTimelapsePresenter()

    /**
     * Opens colour settings with initColor stored under the palette-creation extra. If the
     * launcher's activity is gone, it returns without doing anything.
     */
    fun startColorSettings(initColor: Int) {
        val currentActivity = (activityLauncher as ActivityLauncher).getActivity() ?: return
        val colorSettingsIntent = Intent(currentActivity, ColorSettingsActivity::class.java)
        colorSettingsIntent.putExtra("color_from_eyedropper_for_color_palette_creation", initColor)
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing colour settings instance in the task
        // to the front instead of stacking a second one.
        colorSettingsIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        currentActivity.startActivityChecked(colorSettingsIntent, false)
    }

    /**
     * Always reads the activity's current intent. onNewIntent calls setIntent first so that this
     * sees the new intent.
     */
    fun parseIntent() {
        intentParser.parseIntent(intent)
    }

    /**
     * Keeps the toolbar, quick settings and colour controller in step with a new tool. The view
     * manager is required; the toolbar part is skipped until the asynchronously inflated toolbar
     * controller exists.
     */
    fun onToolTypeChanged(toolType: TOOL_TYPE) {
        val vm = viewManager ?: return
        val toolbar = vm.toolbarController
        if (toolbar != null) {
            // Exactly one of these six buttons ends up selected, the one matching toolType; any
            // other tool leaves all six unselected. The !! throws if a listed type has no
            // toolButtonTag.
            for (type in listOf(
                TOOL_TYPE.BRUSH, TOOL_TYPE.SMUDGE, TOOL_TYPE.ERASER,
                TOOL_TYPE.FILL, TOOL_TYPE.SELECTION, TOOL_TYPE.TRANSFORM
            )) {
                toolbar.setButtonSelected(type.toolButtonTag!!, type == toolType)
            }
            // Handler() binds to the calling thread's looper. The toolbar update is posted 300 ms
            // later, after the selection changes above have been applied.
            Handler().postDelayed(DispatchRunnable(toolbar, 9), 300L)
        }
        val quickSettings = vm.quickSettings
        // Visibility is saved when the tool changes from a painting tool to a non-painting tool,
        // and restored in the opposite direction. Moving from a painting tool to a non-painting
        // tool stores the current visibility and hides the panel. Moving back applies the stored
        // value. Changes between two tools of the same kind skip this block.
        val wasSupported = QuickSettingsPanel.isPaintingTool(quickSettings.toolType)
        val isSupported = QuickSettingsPanel.isPaintingTool(toolType)
        if (wasSupported xor isSupported) {
            // quickSettings.toolType still holds the previous tool here. So visibility is saved
            // only when the tool being left was a painting tool.
            if (QuickSettingsPanel.isPaintingTool(quickSettings.toolType)) {
                quickSettings.previousVisibility = quickSettings.visibility
            }
            if (isSupported) {
                quickSettings.applyVisibility(quickSettings.previousVisibility)
            } else {
                quickSettings.applyVisibility(QuickSettingVisibility.HIDDEN)
            }
        }
        // setCurrentTool shows the new tool's size and opacity; the fill's progress update calls
        // back here with the tool already set.
        if (quickSettings.toolType != toolType) quickSettings.setCurrentTool(toolType)
        val colorController = vm.colorController
        // The same switch logic applies to the colour controller. When a paint tool is left,
        // whether the colour popup and favourite palette were showing is recorded so they can be
        // restored later.
        if (ProDrawingViewController.isPaintTool(colorController.toolType) xor ProDrawingViewController.isPaintTool(toolType)) {
            if (ProDrawingViewController.isPaintTool(colorController.toolType)) {
                colorController.colorPickerRequested = colorController.colorPopup.shown
                colorController.paletteRequested = colorController.favoritePalette.shown
            }
            // colorController.toolType is only updated after this call. onToolChanged therefore
            // still sees the previous tool on the controller.
            colorController.onToolChanged(toolType)
        }
        colorController.toolType = toolType
    }

    /**
     * Chooses the dark or light sub-menu colour by dark mode and paints both the top toolbar and
     * the bottom tool row with it. onCreate and configuration changes both call this.
     */
    fun updateToolbarBackground() {
        val backgroundColor = if (Utility.isDarkMode()) R.color.drawing_sub_menu_bg_solid_color_dark else R.color.drawing_sub_menu_bg_solid_color
        val finalColor = getColor(backgroundColor)
        activityBinding.toolbar.setBackgroundColor(finalColor)
        activityBinding.bottomToolbar.bottomToolRoot.setBackgroundColor(finalColor)
    }

    /**
     * Given to ProDrawingViewManager as a callback. It closes the screen only when the resolution
     * is large, the device does not support large canvases, and a resolution was given.
     */
    fun checkCanvasSize(resolution: Pair<Int, Int>?) {
        val isRemix = DrawingUtils.isSpecialCanvasType(intentParser.drawingMode)
        // A null resolution or one that is not large returns at once. isRemix has already been
        // computed, but it is only used after this point.
        if (resolution == null || !PelsaTiaUtils.isLargeImage(resolution)) return
        val applicationContext: Context = CommonUtils.getApp().applicationContext
        if (CommonUtils.isLargeCanvasSupported(applicationContext)) return
        // Four messages are possible, picked by tablet versus phone and by remix versus edit. For
        // example, a remix on a phone gets too_large_to_remix_phone.
        val textId: Int = if (Utility.isTablet(this)) {
            if (isRemix) R.string.too_large_to_remix_tablet else R.string.too_large_to_edit_tablet
        } else {
            if (isRemix) R.string.too_large_to_remix_phone else R.string.too_large_to_edit_phone
        }
        Utility.showToast(this, textId, Toast.LENGTH_SHORT)
        // The toast is shown first, then the activity finishes.
        finish()
    }

    /**
     * The duration of -1 is passed to Utility.showToast unchanged.
     */
    fun showMessage(resId: Int) {
        Utility.showToast(this, getString(resId), -1)
    }

    /**
     * Turns timelapse recording on or off, shows or hides the toolbar's timelapse button, and
     * scrolls the toolbar when recording has just been switched on.
     */
    fun updateTimelapseState(visible: Boolean) {
        val presenter = getTimelapsePresenter()
        // Read before isRecording is overwritten below, so it is true only for a real off-to-on
        // change. For example, visible=true with isRecording=false gives true, while visible=true
        // with isRecording already true gives false.
        val hasChange = visible && presenter != null && !presenter.model.isRecording
        val presenter2 = getTimelapsePresenter()
        if (presenter2 != null) {
            val startAction = ProPresenterActionFunction(this, 0)
            val stopAction = ProPresenterActionFunction(this, 1)
            // The model flag is set before recording starts or stops. Start uses
            // ProPresenterActionFunction 0 and stop uses 1, each as the completion action.
            presenter2.model.isRecording = visible
            if (visible) {
                presenter2.startRecording { startAction.invoke() }
            } else {
                presenter2.stopRecording { stopAction.invoke() }
            }
        }
        // Recording changes still apply when the view manager or toolbar controller is missing;
        // only the button and scroll updates below are skipped.
        val viewMgr = viewManager ?: return
        val toolbar = viewMgr.toolbarController ?: return
        val buttonView = toolbar.findButton(ToolButton.TIMELAPSE)
        if (buttonView != null) {
            buttonView.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                // The button grows from zero to full size over 400 ms. The interpolator's second
                // control point has a y of 1.2, so the scale briefly goes past 1 before it
                // settles.
                val scaleX = ObjectAnimator.ofFloat(buttonView, View.SCALE_X, 0.0f, 1.0f)
                val scaleY = ObjectAnimator.ofFloat(buttonView, View.SCALE_Y, 0.0f, 1.0f)
                AnimatorSet().apply {
                    playTogether(scaleX, scaleY)
                    duration = 400L
                    interpolator = PathInterpolator(0.2f, 0.2f, 0.0f, 1.2f)
                }.start()
            }
        }
        // Scrolls to the start edge: right in right-to-left layouts, left otherwise.
        if (hasChange) {
            val hsv = toolbar.toolbarBinding.toolScrollView
            hsv?.fullScroll(if (LayoutDirectionUtil.isRtl()) View.FOCUS_RIGHT else View.FOCUS_LEFT)
        }
    }

    /**
     * Handles results from every screen this activity starts, keyed by request code. Codes that
     * are not listed fall through without any action. Several branches run whatever the resultCode
     * is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The handler is made once and keeps the presenter and parser it received then. Its
        // chooser, however, is replaced with a new DrawingCallbackAdapter on every result.
        if (photoHandler == null) {
            photoHandler = PhotoPickerHandler(this, presenter, intentParser)
        }
        val handler = photoHandler ?: return
        handler.chooser = DrawingCallbackAdapter(this, 6)
        val parser = handler.handler
        val contract: DrawingPresenter? = handler.presenter
        when (requestCode) {
            // Acts only when the message_type extra is MessageType.POST. The current draft is read
            // again from the database by id, set back on the session, and then posted with
            // PostType.POST.
            4008 -> {
                val serializableExtra = data?.getSerializableExtra("message_type")
                if ((serializableExtra as? MessageType) == MessageType.POST) {
                    val activity = handler.getActivity()
                    if (activity != null && contract != null) {
                        val documentPresenter = (contract as ProDrawingPresenterImpl).documentPresenter
                        val currentItem = documentPresenter.drawingSession.draftItem
                        if (currentItem != null) {
                            val id = currentItem.id
                            if (id != null) {
                                // The cursor is closed by use. firstOrNull gives null when no row
                                // has that draft_page_id, and in that case the post is skipped.
                                val item = DraftDBHelper.getInstance(activity).readableDatabase
                                    .query("Drafts", null, "draft_page_id = ?", arrayOf(id), null, null, null)
                                    .use { DraftDBHelper.readDraftItems(it, 0).firstOrNull() }
                                if (item != null) {
                                    documentPresenter.drawingSession.setDraftItem(item)
                                    val postManager = DrawingHelpers.getPostManager(activity, contract)
                                    val launcher = ActivityLauncher(activity)
                                    val isCollaboration = parser != null && parser.isFromMoreDrawing
                                    val postAction = com.sec.penup.ui.drawing.activity.pelsatia.common.StartPostArtworkAction(
                                        launcher, PostType.POST, item, postManager, isCollaboration
                                    )
                                    // The post action runs only when the post manager still has an
                                    // activity.
                                    postManager.getActivityOptional().ifPresent(postAction)
                                }
                            }
                        }
                    }
                }
            }

            // Shows the new-photo chooser for any resultCode, as long as the handler still has an
            // activity.
            5003 -> {
                val activity = handler.getActivity()
                if (activity != null) {
                    ImageChooserHelper.getInstance(activity).show(ImageChooserDialogFragment.DialogMode.NEW_PHOTO_DRAWING)
                }
            }

            // The chooser's target is cast back to this activity type. Its timelapse recording is
            // stopped with ProPresenterActionFunction 3 as the completion action.
            5019 -> {
                val callback = handler.chooser
                if (callback != null) {
                    val owner = callback.target as SpenProDrawingActivity
                    owner.getTimelapsePresenter()?.stopRecording { ProPresenterActionFunction(owner, 3).invoke() }
                }
            }

            5023 -> {
                val activity = handler.getActivity()
                if (activity != null) {
                    ImageChooserHelper.getInstance(activity).show(ImageChooserDialogFragment.DialogMode.LAYER_PHOTO_DRAWING)
                }
            }

            // Finishes the screen only on RESULT_OK. Other result codes leave it open.
            6004 -> if (resultCode == RESULT_OK) {
                handler.getActivity()?.finish()
            }

            // Applies the outcome of colour settings. Menu types 1 and 2 return early. Every other
            // case, including a non-OK result, pushes the model colour to the brush and colour
            // panel.
            6006 -> {
                if (resultCode == RESULT_OK) {
                    // The selected colour is refreshed only when the screen reports that the
                    // colour actually changed.
                    if (data != null && data.getBooleanExtra("color_settings_color_updated", false) && contract != null) {
                        (contract as ProDrawingPresenterImpl).callbackDispatcher.showSelectedColor()
                    }
                    if (data != null) {
                        // A missing extra reads as -1, which matches neither special menu type.
                        val menuType = data.getIntExtra("color_settings_menu_type", -1)
                        if (menuType == 1) {
                            if (contract != null) {
                                val facade = ((contract as ProDrawingPresenterImpl).presenterContext).model.facade
                                facade.isColorUpdatedFromSettings = true
                            }
                            if (contract != null) {
                                // An old colour of 0, whether from a missing extra or the value
                                // itself, is replaced by ColorSettingsModel's previous colour.
                                var oldColor = data.getIntExtra("color_settings_old_color", 0)
                                val colorController = ((contract as ProDrawingPresenterImpl).presenterContext).colorView
                                if (colorController != null) {
                                    val popup = colorController.colorPopup
                                    val quickSettings = colorController.toolSettings
                                    // The popup is placed at the quick settings position, or at
                                    // (0, 0) when there is no quick settings view.
                                    popup.setPosition(quickSettings?.getPopupPosition() ?: kotlin.Pair(0.0f, 0.0f))
                                    popup.setColorPopupShown(true)
                                    if (oldColor == 0) {
                                        ColorSettingsModel.getInstance()
                                        oldColor = ColorSettingsModel.getPreviousColor()
                                    }
                                    popup.updateColorInfo(oldColor)
                                    // The show is posted so that it runs after this result has
                                    // been handled. Without a looper on this thread, the popup is
                                    // marked shown and updated but never posted.
                                    val looper = Looper.myLooper()
                                    if (looper != null) {
                                        Handler(looper).post(PopupShowRunnable(popup, 0))
                                    }
                                }
                            }
                            return
                        }
                        if (menuType == 2) {
                            if (contract != null) {
                                (contract as ProDrawingPresenterImpl).startEyedropper(false)
                            }
                            return
                        }
                    }
                }
                // Reached for every resultCode unless menu type 1 or 2 returned first. The brush
                // colour and colour panel both take ColorSettingsModel's current colour.
                if (contract != null) {
                    val components = (contract as ProDrawingPresenterImpl).presenterContext
                    components.model.setBrushColor(ColorSettingsModel.getInstance().color)
                    val colorController = components.colorView
                    if (colorController != null) {
                        colorController.colorPanel.setCurrentColor(ColorSettingsModel.getInstance().color)
                    }
                }
                if (contract != null) {
                    (contract as ProDrawingPresenterImpl).listener.applyColorToBrush(true)
                }
                // If the eyedropper is still selected, the colour popup is reopened showing the
                // previous colour. This follows the same steps as menu type 1, without the
                // old-colour extra.
                if (contract != null) {
                    val colorPresenter = (contract as ProDrawingPresenterImpl).callbackDispatcher
                    if (colorPresenter.isEyedropperSelected()) {
                        val colorController = (colorPresenter.b as PelsaTiaPresenterContext).colorView
                        if (colorController != null) {
                            val popup = colorController.colorPopup
                            val quickSettings = colorController.toolSettings
                            popup.setPosition(quickSettings?.getPopupPosition() ?: kotlin.Pair(0.0f, 0.0f))
                            popup.setColorPopupShown(true)
                            ColorSettingsModel.getInstance()
                            popup.updateColorInfo(ColorSettingsModel.getPreviousColor())
                            val looper = Looper.myLooper()
                            if (looper != null) {
                                Handler(looper).post(PopupShowRunnable(popup, 0))
                            }
                        }
                    }
                }
            }

            // Reapplies drawing preferences to the canvas, the brushes and the window for any
            // resultCode. Display scale, tool action, rotation, hover, shape correction and brush
            // colour are all read again.
            6001 -> {
                if (contract != null) {
                    val components = (contract as ProDrawingPresenterImpl).listener.state as PelsaTiaPresenterContext
                    val model = components.model
                    val facade = model.facade
                    // The display scale is recomputed before the tool action is applied again.
                    facade.displayScale = facade.computeDisplayScale(facade.context)
                    facade.applyToolTypeAction(facade.currentTool.toolTypeAction)
                    facade.surfaceView?.getGestureController()?.setCanvasRotationEnabled(com.sec.penup.internal.tool.DrawingUtils.isRotateCanvas())
                    // When rotation is turned off, the canvas is set back to 0 degrees, pivoting
                    // on where content point (0, 0) currently sits in the view.
                    if (!com.sec.penup.internal.tool.DrawingUtils.isRotateCanvas()) {
                        val origin = facade.surfaceView?.getPositioner()?.convertContentPointIntoViewPoint(PointF(0.0f, 0.0f))
                        if (origin != null) {
                            facade.surfaceView?.getPositioner()?.setRotation(0.0f, origin.x, origin.y)
                        }
                    }
                    // Reads the brush-on-pointer preference with a default of false. When it is
                    // on, the hover outline is shown and a preview is drawn on touch; when it is
                    // off, both are turned off.
                    if (PreferenceRegistry.settingPreferences.getBoolean("drawing_showing_brush_on_pointer", false)) {
                        facade.surfaceView?.setHoverOption(SpenPelsaTiaType.HoverType.HOVER_TYPE_SHAPE_AND_OUTLINE_ACTIVE_COLOR)
                        facade.surfaceView?.setDrawNonStrokePreviewOnTouchEnabled(true)
                    } else {
                        facade.surfaceView?.setHoverOption(SpenPelsaTiaType.HoverType.HOVER_TYPE_NONE)
                        facade.surfaceView?.setDrawNonStrokePreviewOnTouchEnabled(false)
                    }
                    facade.surfaceView?.setStrokeToShapeEnabled(facade.shouldAutoFixShapes())
                    val sameColorForAll = !com.sec.penup.internal.tool.DrawingUtils.isBrushRemembersColor()
                    val brushView = components.drawingView
                    // The brush list is refreshed and colors are pushed only when the same-color
                    // setting changed (the delegate's isTablet holds the remembers-color flag).
                    // They are also pushed when there is no brush view to compare against.
                    if (brushView == null || sameColorForAll == brushView.isTablet) {
                        if (brushView != null) {
                            brushView.isTablet = !sameColorForAll
                            brushView.listener?.brushAdapter?.notifyDataSetChanged()
                        }
                        // The same colour goes to the model, the colour view and every brush in
                        // every category.
                        val color = ColorSettingsModel.getInstance().color
                        if (!com.sec.penup.internal.tool.DrawingUtils.isBrushRemembersColor()) {
                            model.setBrushColor(color)
                            components.colorView?.setSelectedColor(color)
                            val previews = BelveVel.getInstance()
                            val stream = previews.belveNia.stream().flatMap { it.brushes.stream() }
                            // Each brush's colour is set in memory, and a cache update is started
                            // with subscribe(). Nothing waits for the updates to finish.
                            stream.forEach { brush -> brush.color = color; previews.cache.updateBrush(brush).subscribe() }
                            val brushView2 = components.drawingView
                            if (brushView2 != null && brushView2.listener != null) {
                                // The reloaded category list goes to the brush panel.
                                val previews2 = BelveVel.getInstance()
                                previews2.loadBelveNia(false).subscribe(BrushSelectionListener(brushView2, 1))
                            }
                        }
                    }
                }
                // The secure-window state is applied again only when SecureWindowHelper reports
                // that it needs an update for the current canvas orientation. A missing presenter
                // counts as not landscape.
                val activity = handler.getActivity()
                if (activity != null) {
                    if (SecureWindowHelper.needsUpdate(activity, contract != null && (contract as ProDrawingPresenterImpl).isLandscapeCanvas())) {
                        SecureWindowHelper.apply(
                            activity,
                            SecureWindowHelper.isSupported(activity, contract != null && (contract as ProDrawingPresenterImpl).isLandscapeCanvas())
                        )
                    }
                }
                if (contract != null) {
                    (contract as ProDrawingPresenterImpl).presenterContext.timelapseView?.applyTheme()
                }
                // The pen tip popup is refreshed last, after everything else has changed.
                val activity1 = handler.getActivity()
                if (activity1 != null) {
                    DrawingPopupController.get(activity1, contract).refreshSpenTip()
                }
            }

            // Handles the draft list. Cancel deletes the temporary autosave file. OK loads the
            // picked draft, unless it is the same draft already open.
            6002 -> {
                if (resultCode == RESULT_CANCELED) {
                    DraftManager.deleteTempFile()
                    return
                }
                if (resultCode == RESULT_OK) {
                    val resultParser = DrawingIntentParser()
                    handler.getActivity()
                    resultParser.parseIntent(data)
                    // Example: the open draft and the picked draft both have id X, so isSameDraft
                    // is true and nothing reloads. With no open draft, the check is skipped and
                    // the picked draft loads.
                    var isSameDraft = false
                    if ((if (contract != null) (contract as ProDrawingPresenterImpl).documentPresenter.drawingSession.draftItem else null) != null &&
                        resultParser.draftItem != null
                    ) {
                        val currentItem = (contract as ProDrawingPresenterImpl).documentPresenter.drawingSession.draftItem
                        val currentId = currentItem?.id
                        val picked = resultParser.draftItem
                        isSameDraft = currentId == picked?.id
                    }
                    if (!isSameDraft) {
                        val draftItem = resultParser.draftItem
                        if (draftItem != null) {
                            // The picked draft's drawing mode and original artwork id are written
                            // into the result intent, so that reparsing it sets the right mode.
                            // With a null data, both writes are skipped.
                            data?.putExtra("DRAWING_MODE", draftItem.drawingMode)
                            data?.putExtra("REMIX_PAGE_ID", DraftManager.getOriginalArtworkId(draftItem))
                        }
                        if (parser != null) {
                            handler.getActivity()
                            parser.parseIntent(data)
                        }
                        // The current document goes through SaveCheckCallable(documentPresenter,
                        // 4, 4) first. BrushModelConsumer(11, ...) then receives the outcome
                        // together with the picked draft.
                        if (contract != null) {
                            val documentPresenter = (contract as ProDrawingPresenterImpl).documentPresenter
                            AsyncCall.of(androidx.media3.exoplayer.SaveCheckCallable(documentPresenter, 4, 4))
                                .then(BrushModelConsumer(11, draftItem, handler))
                        }
                    }
                }
            }

            6013 -> if (resultCode == RESULT_OK && handler.chooser != null && data != null) {
                data.extras
            }

            // IS_TIMELAPSE_ON defaults to false when the extras are missing. The new state is
            // applied on screen and also saved with the document.
            6014 -> if (resultCode == RESULT_OK && data != null) {
                var timelapseOn = false
                val extras = data.extras
                if (extras != null) {
                    timelapseOn = extras.getBoolean("IS_TIMELAPSE_ON")
                }
                // Nothing changes when the handler has no chooser.
                val callback = handler.chooser
                if (callback != null) {
                    val owner = callback.target as SpenProDrawingActivity
                    owner.updateTimelapseState(timelapseOn)
                    val ownerPresenter = owner.presenter
                    if (ownerPresenter != null) {
                        ownerPresenter.documentPresenter.saveTimelapseEnabled(timelapseOn)
                    }
                }
            }

            // Each of these codes maps to a fixed save type for saveDrawing, for example 5013
            // gives 10 and 5014 gives 8. The else value of -1 cannot be reached inside this
            // branch. resultCode is not checked.
            5007, 5008, 5009, 5010, 5012, 5013, 5014, 5015 -> {
                val activity = handler.getActivity()
                val dialogManager = if (activity != null) AppUtils.getActivityHelper(activity, contract) else null
                if (dialogManager != null) {
                    val saveType = when (requestCode) {
                        5007 -> 2
                        5008 -> 3
                        5009 -> 4
                        5010 -> 5
                        5012 -> 7
                        5013 -> 10
                        5014 -> 8
                        5015 -> 11
                        else -> -1
                    }
                    dialogManager.saveDrawing(saveType)
                }
            }

            // Opens the import-picture chooser for any resultCode.
            5016 -> {
                val activity = handler.getActivity()
                if (activity != null) {
                    ImageChooserHelper.getInstance(activity).show(ImageChooserDialogFragment.DialogMode.IMPORT_PICTURE)
                }
            }

            // Opens the reference chooser for any resultCode.
            5017 -> {
                val activity = handler.getActivity()
                if (activity != null) {
                    ImageChooserHelper.getInstance(activity).show(ImageChooserDialogFragment.DialogMode.REFERENCE)
                }
            }

            // Refreshes the brush panel after brush editing. The new_brush_id extra, or -1 when it
            // is missing, decides which brush the reloaded list points to.
            6008 -> {
                var brushId = -1L
                var newBrushId: Long? = null
                if (data != null) {
                    // getLongExtra never returns null, so whenever data exists, brushId ends up as
                    // the extra or its -1 default.
                    newBrushId = data.getLongExtra("new_brush_id", -1L)
                }
                if (contract != null) {
                    if (newBrushId != null) {
                        brushId = newBrushId
                    }
                    val brushPresenter: PelsaTiaPresenterListener = (contract as ProDrawingPresenterImpl).listener
                    (brushPresenter.state as PelsaTiaPresenterContext).drawingView?.refresh(true, true)
                    val previews = BelveVel.getInstance()
                    // The brushes of the current tool's category are read again for the panel.
                    val category = BrushCategoryRegistry.getCategory(BrushCategories.currentToolType).name
                    // The category's brushes are read through AsyncCall. A category that is not
                    // found gives an empty list, so the callback still runs.
                    AsyncCall.of(java.util.concurrent.Callable<Any> { previews.findCategory(category)?.brushes ?: ArrayList<Any>() })
                        .then(com.google.android.exoplayer2.upstream.experimental.IndexedRxCallback(brushPresenter, brushId))
                }
            }

            // RESULT_OK shows the saved toast and resultCode 1, Activity.RESULT_FIRST_USER, shows
            // the failure toast. Any other code shows nothing.
            6009 -> {
                if (resultCode == RESULT_OK) {
                    Utility.showToast(handler.getActivity(), R.string.saved_in_gallery, Toast.LENGTH_SHORT)
                } else if (resultCode == 1) {
                    Utility.showToast(handler.getActivity(), R.string.could_not_save_the_image, Toast.LENGTH_SHORT)
                }
            }

            // A signed-in user goes on to a new drawing. Without account info, the screen closes.
            6010 -> {
                val activity = handler.getActivity()
                if (activity != null) {
                    if (activity.getSignInState().hasAccountInfo()) {
                        ActivityLauncher(activity).startNewDrawing()
                    } else {
                        activity.finish()
                    }
                }
            }

            // The tips screen turns its first-run flag off only on its last page; backed out of, it closes the drawing.
            6011 -> if (DrawingUtils.shouldShowProDrawingTips()) {
                handler.getActivity()?.finish()
            }

            // On RESULT_OK, the system bar style is set and the crop screen is launched without a
            // canvas size. Other result codes do nothing.
            6101, 6102 -> if (resultCode == RESULT_OK) {
                val activity = handler.getActivity()
                if (activity != null) {
                    val window: Window? = activity.window
                    if (window != null) {
                        val decorView = window.decorView
                        // The light bar flags are applied only outside dark mode; 0 clears the
                        // flags. This is set before the crop screen starts.
                        decorView.systemUiVisibility = if (!Utility.isDarkMode()) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0
                    }
                    PelsaTiaActivityLauncher(activity).launchImageCrop(requestCode, data, null)
                }
            }

            // Adds a cropped photo as a new drawing. A cancelled result is handed to
            // handleChooserResult, and any other non-OK code is ignored.
            6103, 6104 -> {
                if (resultCode != RESULT_OK) {
                    if (resultCode == RESULT_CANCELED) {
                        handler.handleChooserResult(requestCode)
                    }
                    return
                }
                val activity = handler.getActivity()
                // Both the activity and the activity's intent parser must exist; otherwise the
                // result is dropped.
                if (activity == null || parser == null) return
                // The crop screen returns the cropped photo's path (rotation and flip already
                // applied to it).
                parser.parseImageInput(data, false)
                if (contract != null) {
                    val imagePath = parser.croppedOutputPath ?: ""
                    val task = (contract as ProDrawingPresenterImpl).loadImage(android.net.Uri.fromFile(java.io.File(imagePath)), imagePath)
                    // The parser's sketch mode and photo opacity are captured now, when the load
                    // starts. The loaded bitmap is passed to BitmapResultHandler together with
                    // those values.
                    val resultHandler = BitmapResultHandler(activity, handler, parser.sketchModeOn, parser.photoOpacity)
                    task.subscribe { resultHandler.invoke(it) }
                }
            }

            // Imports a picked image through ImageLoadTask, with a progress dialog shown while it
            // loads.
            6105, 6106 -> {
                if (resultCode != RESULT_OK) {
                    PLog.d("com.sec.penup.ui.drawing.activity.pelsatia.view.e", LogCategory.COMMON, "resultCode is not OK when adding an image")
                    return
                }
                val imagePath = handler.getImagePath(requestCode, data)
                if (imagePath == null) {
                    PLog.d("com.sec.penup.ui.drawing.activity.pelsatia.view.e", LogCategory.COMMON, "imagePath is NULL when adding an image")
                    Utility.showToast(handler.getActivity(), R.string.import_image_error_msg, Toast.LENGTH_SHORT)
                    return
                }
                // Cancelling the progress dialog disposes this same load task through
                // DisposeOnCancelListener.
                val loadTask = ImageLoadTask(15)
                val activity = handler.getActivity()
                val cancelListener = DisposeOnCancelListener(loadTask)
                activity?.updateProgressDialog(true, false, cancelListener)
                val activity1 = handler.getActivity()
                if (activity1 != null) {
                    // Loading starts only after the progress dialog is shown, and only when the
                    // handler still has an activity.
                    loadTask.load(activity1, imagePath, DrawingCallbackAdapter(handler, 0))
                }
            }

            // On RESULT_OK, the image at the resolved path becomes the reference, shown at once.
            // Every other code is only logged.
            6107, 6108 -> {
                if (resultCode == RESULT_OK) {
                    val imagePath = handler.getImagePath(requestCode, data)
                    if (contract != null) {
                        (contract as ProDrawingPresenterImpl).documentPresenter.addReferenceImage(imagePath, true)
                    }
                    return
                }
                PLog.d("com.sec.penup.ui.drawing.activity.pelsatia.view.e", LogCategory.COMMON, "resultCode is not OK when adding an image to reference")
            }

            // Same as 6101 and 6102, except that the crop screen gets the current canvas size, or
            // null when there is no presenter.
            6113, 6114 -> if (resultCode == RESULT_OK) {
                var canvasSize: Pair<*, *>? = null
                if (contract != null) {
                    canvasSize = (contract as ProDrawingPresenterImpl).presenterContext.model.getCanvasSize()
                }
                val activity = handler.getActivity()
                if (activity != null) {
                    val window: Window? = activity.window
                    if (window != null) {
                        val decorView = window.decorView
                        decorView.systemUiVisibility = if (!Utility.isDarkMode()) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0
                    }
                    PelsaTiaActivityLauncher(activity).launchImageCrop(requestCode, data, canvasSize as Pair<Int, Int>?)
                }
            }

            // Imports a cropped image as a layer. Cancel goes to handleChooserResult, and other
            // non-OK codes are ignored.
            6115, 6116 -> {
                if (resultCode != RESULT_OK) {
                    if (resultCode == RESULT_CANCELED) {
                        handler.handleChooserResult(requestCode)
                    }
                    return
                }
                if (parser != null) {
                    handler.getActivity()
                    parser.parseImageInput(data, false)
                    // The sketch mode and opacity set by parseImageInput go along with the decoded
                    // bitmap.
                    val imagePath = parser.croppedOutputPath
                    // Null and empty paths are skipped. The cropped file is decoded and added as a
                    // layer.
                    if (imagePath != null && imagePath.length != 0 && contract != null) {
                        (contract as ProDrawingPresenterImpl).importImageAsLayer(BitmapFactory.decodeFile(imagePath), parser.photoOpacity, parser.sketchModeOn)
                    }
                }
            }
        }
    }

    /**
     * Window protection is turned on when supported for the canvas orientation.
     * onDetachedFromWindow turns it off again under the same check.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val current = presenter
        if (SecureWindowHelper.isSupported(this, current != null && current.isLandscapeCanvas())) {
            SecureWindowHelper.apply(this, true)
        }
    }

    /**
     * The order matters: binding, launcher and parser, intent, splash check, toolbar, presenter
     * graph, view manager, and finally the listeners. Later steps read what earlier steps
     * assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and bound by hand. Every requireChild below throws a
        // NullPointerException naming the missing id, so a layout without one of these views fails
        // here.
        val view = layoutInflater.inflate(R.layout.activity_pro_drawing, null, false)

        // Looks up a required child view and fails with the view's resource name when it is missing
        fun requireChild(parent: View, id: Int): View =
            ViewBindings.findChildViewById<View>(parent, id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        val bottomToolbar = DrawingBottomToolBinding.bind(requireChild(view, R.id.bottom_toolbar))
        val canvasLayout = requireChild(view, R.id.canvas_layout) as RelativeLayout
        val clearSelectionContainer = requireChild(view, R.id.clear_selection_container) as LinearLayout
        val clearSelectionText = requireChild(view, R.id.clear_selection_text) as TextView
        val colorPopup = requireChild(view, R.id.color_popup) as ColorPopup

        // Both fragment containers are looked up only to confirm that they exist. The binding is
        // built from the layout, its title and the root.
        val brushSelectView = requireChild(view, R.id.drawing_brush_select_layout)
        requireChild(brushSelectView, R.id.brush_category_fragment_container) as FrameLayout
        requireChild(brushSelectView, R.id.brush_fragment_container) as FrameLayout
        val brushViewLayout = requireChild(brushSelectView, R.id.brush_view_layout) as BrushViewLayout
        val brushViewLayoutTitle = requireChild(brushSelectView, R.id.brush_view_layout_title) as TextView
        val brushSelectRoot = brushSelectView as FrameLayout
        val brushSelectBinding = DrawingBrushSelectLayoutBinding(brushSelectRoot, brushViewLayout, brushViewLayoutTitle, brushSelectRoot)

        val dexRotationClockwiseButton = requireChild(view, R.id.drawing_dex_rotation_clockwise_button) as FrameLayout
        val dexRotationClockwiseIcon = requireChild(view, R.id.drawing_dex_rotation_clockwise_button_icon) as ImageView
        val dexRotationCounterclockwiseButton = requireChild(view, R.id.drawing_dex_rotation_counterclockwise_button) as FrameLayout
        val dexRotationCounterclockwiseIcon = requireChild(view, R.id.drawing_dex_rotation_counterclockwise_button_icon) as ImageView
        val dexZoomAndRotationLayout = requireChild(view, R.id.drawing_dex_zoom_and_rotation_layout) as RelativeLayout
        val dexZoomInButton = requireChild(view, R.id.drawing_dex_zoom_in_button) as FrameLayout
        val dexZoomInIcon = requireChild(view, R.id.drawing_dex_zoom_in_button_icon) as ImageView
        val dexZoomOutButton = requireChild(view, R.id.drawing_dex_zoom_out_button) as FrameLayout
        val dexZoomOutIcon = requireChild(view, R.id.drawing_dex_zoom_out_button_icon) as ImageView

        // The five transform menu items must be passed in the order that the binding constructor
        // expects.
        val menuTransformView = requireChild(view, R.id.drawing_menu_transform_layout)
        val cancelMenu = requireChild(menuTransformView, R.id.cancel_menu) as TextView
        val copyMenu = requireChild(menuTransformView, R.id.copy_menu) as TextView
        val cutMenu = requireChild(menuTransformView, R.id.cut_menu) as TextView
        val deleteMenu = requireChild(menuTransformView, R.id.delete_menu) as TextView
        val doneMenu = requireChild(menuTransformView, R.id.done_menu) as TextView
        val menuTransformBinding = DrawingMenuTransformLayoutBinding(
            cancelMenu, copyMenu, cutMenu, deleteMenu, doneMenu, menuTransformView as LinearLayout
        )

        val eyedropperMarker = requireChild(view, R.id.eyedropper_marker) as RelativeLayout
        val eyedropperPlus = requireChild(view, R.id.eyedropper_plus) as ImageView
        val eyedropperRing = requireChild(view, R.id.eyedropper_ring) as CustomMultiColorRing

        // Palette views are collected for FavoriteColorPaletteLayoutBinding. The root is cast to
        // FloatingFocusableFrameLayout, so the layout must declare that type.
        val paletteView = requireChild(view, R.id.favorite_color_palette_layout)
        val paletteFragment = requireChild(paletteView, R.id.color_favorite_palette_fragment) as LinearLayout
        val paletteEmptyLayout = requireChild(paletteView, R.id.empty_layout) as FrameLayout
        val paletteEmptyText = requireChild(paletteView, R.id.empty_text) as TextView
        val palettePager = requireChild(paletteView, R.id.favorite_color_palette_view_pager) as ViewPager2
        val paletteHandle = requireChild(paletteView, R.id.handle) as FrameLayout
        val paletteHandleImage = requireChild(paletteView, R.id.handle_image) as ImageView
        val paletteInnerLayout = requireChild(paletteView, R.id.inner_layout) as CardView
        val paletteRoot = paletteView as FloatingFocusableFrameLayout
        val palettePageIndicator = requireChild(paletteView, R.id.page_indicator) as PageIndicator
        val paletteBinding = FavoriteColorPaletteLayoutBinding(
            paletteFragment, paletteEmptyLayout, paletteEmptyText, palettePager, paletteHandle,
            paletteHandleImage, paletteInnerLayout, paletteRoot, palettePageIndicator
        )

        val flipView = requireChild(view, R.id.flip_transform_layout)
        val resetTransform = requireChild(flipView, R.id.drawing_reset_transform) as FrameLayout
        val resetTransformIcon = requireChild(flipView, R.id.drawing_reset_transform_button_icon) as ImageView
        val flipHorizontal = requireChild(flipView, R.id.drawing_transform_flip_horizontal) as FrameLayout
        val flipHorizontalIcon = requireChild(flipView, R.id.drawing_transform_flip_horizontal_button_icon) as ImageView
        val flipVertical = requireChild(flipView, R.id.drawing_transform_flip_vertical) as FrameLayout
        val flipVerticalIcon = requireChild(flipView, R.id.drawing_transform_flip_vertical_button_icon) as ImageView
        val flipBinding = DrawingFlipTransformLayoutBinding(
            resetTransform, resetTransformIcon, flipHorizontal, flipHorizontalIcon, flipVertical,
            flipVerticalIcon, flipView as LinearLayout
        )

        // The image view is only looked up to confirm that it exists. Only the frame is kept.
        val floatingShowHideTool = requireChild(view, R.id.floating_show_hide_tool) as FrameLayout
        requireChild(view, R.id.floating_show_hide_tool_image) as ImageView
        val guide = requireChild(view, R.id.guide) as ComposeView
        val iconResetCanvas = requireChild(view, R.id.icon_reset_canvas) as ImageView
        val layerListLayout = requireChild(view, R.id.layer_list_layout) as LayerListLayout

        // The selection menu's twenty-one views are gathered in constructor order. The container
        // is only looked up to confirm that it exists.
        val menuSelectionView = requireChild(view, R.id.menu_selection_layout)
        val addButton = requireChild(menuSelectionView, R.id.add_button) as FrameLayout
        val addIcon = requireChild(menuSelectionView, R.id.add_icon) as ImageButton
        val closeButton = requireChild(menuSelectionView, R.id.close_button) as FrameLayout
        val closeIcon = requireChild(menuSelectionView, R.id.close_icon) as ImageButton
        val copyButton = requireChild(menuSelectionView, R.id.copy_button) as FrameLayout
        val copyIcon = requireChild(menuSelectionView, R.id.copy_icon) as ImageButton
        val cutButton = requireChild(menuSelectionView, R.id.cut_button) as FrameLayout
        val cutIcon = requireChild(menuSelectionView, R.id.cut_icon) as ImageButton
        val deleteButton = requireChild(menuSelectionView, R.id.delete_button) as FrameLayout
        val deleteIcon = requireChild(menuSelectionView, R.id.delete_icon) as ImageButton
        val invertButton = requireChild(menuSelectionView, R.id.invert_button) as FrameLayout
        val invertIcon = requireChild(menuSelectionView, R.id.invert_icon) as ImageButton
        requireChild(menuSelectionView, R.id.menu_selection_container) as LinearLayout
        val menuSelectionRoot = menuSelectionView as LinearLayout
        val removeButton = requireChild(menuSelectionView, R.id.remove_button) as FrameLayout
        val removeIcon = requireChild(menuSelectionView, R.id.remove_icon) as ImageButton
        val seekbar = requireChild(menuSelectionView, R.id.seekbar) as SeekBar
        val seekbarTitle = requireChild(menuSelectionView, R.id.seekbar_title) as TextView
        val seekbarValue = requireChild(menuSelectionView, R.id.seekbar_value) as TextView
        val toleranceButton = requireChild(menuSelectionView, R.id.tolerance_button) as FrameLayout
        val toleranceIcon = requireChild(menuSelectionView, R.id.tolerance_icon) as ImageButton
        val toleranceLayout = requireChild(menuSelectionView, R.id.tolerance_layout) as LinearLayout
        val menuSelectionBinding = MenuSelectionLayoutBinding(
            addButton, addIcon, closeButton, closeIcon, copyButton, copyIcon, cutButton, cutIcon,
            deleteButton, deleteIcon, invertButton, invertIcon, menuSelectionRoot, removeButton,
            removeIcon, seekbar, seekbarTitle, seekbarValue, toleranceButton, toleranceIcon, toleranceLayout
        )

        // The quick settings container also holds a nested view with the same
        // quick_settings_layout id. It is found among the container's children below.
        val quickSettingsView = requireChild(view, R.id.quick_settings_layout)
        val brushOpacityDetail = requireChild(quickSettingsView, R.id.brush_opacity_detail_container) as QuickSettingsDetailContainerView
        val brushSizeDetail = requireChild(quickSettingsView, R.id.brush_size_detail_container) as QuickSettingsDetailContainerView
        val quickSettingsClose = requireChild(quickSettingsView, R.id.close) as ImageView
        val colorPanel = requireChild(quickSettingsView, R.id.color_panel) as ColorPanel
        val divider1 = requireChild(quickSettingsView, R.id.divider1) as ImageView
        val divider2 = requireChild(quickSettingsView, R.id.divider2) as ImageView
        val fillDetail = requireChild(quickSettingsView, R.id.fill_detail_container) as QuickSettingsDetailContainerView
        val quickSettingsHandle = requireChild(quickSettingsView, R.id.handle) as FrameLayout
        val quickSettingsHandleImage = requireChild(quickSettingsView, R.id.handle_image) as ImageView
        val iconBack = requireChild(quickSettingsView, R.id.icon_back) as ImageView
        val quickSettingsRoot = quickSettingsView as FloatingFocusableFrameLayout
        val quickSettingsBackground = requireChild(quickSettingsView, R.id.quick_settings_background) as FrameLayout
        val quickSettingsContainer = requireChild(quickSettingsView, R.id.quick_settings_container) as LinearLayout
        val quickSettingsInnerLayout = requireChild(quickSettingsView, R.id.quick_settings_inner_layout) as FrameLayout
        // The inner layout's brush row is looked up only to confirm that it exists. Its two
        // sliders and root make up QuickSettingsLayoutBinding.
        val quickSettingsInnerView = requireChild(quickSettingsView, R.id.quick_settings_layout)
        requireChild(quickSettingsInnerView, R.id.brush_quick_setting) as LinearLayout
        val opacitySlider = requireChild(quickSettingsInnerView, R.id.opacity_slider) as QuickSettingsSliderView
        val quickSettingsInnerRoot = quickSettingsInnerView as FrameLayout
        val sizeSlider = requireChild(quickSettingsInnerView, R.id.size_slider) as QuickSettingsSliderView
        val quickSettingsInnerBinding = QuickSettingsLayoutBinding(opacitySlider, quickSettingsInnerRoot, sizeSlider)
        val showButton = requireChild(quickSettingsView, R.id.show_button) as FrameLayout
        val quickSettingsBinding = QuickSettingsContainerLayoutBinding(
            brushOpacityDetail, brushSizeDetail, quickSettingsClose, colorPanel, divider1, divider2,
            fillDetail, quickSettingsHandle, quickSettingsHandleImage, iconBack, quickSettingsRoot,
            quickSettingsBackground, quickSettingsContainer, quickSettingsInnerLayout,
            quickSettingsInnerBinding, showButton
        )

        val reference = requireChild(view, R.id.reference) as DrawingReference
        val resetCanvasContainer = requireChild(view, R.id.reset_canvas_container) as LinearLayout
        val resetCanvasText = requireChild(view, R.id.reset_canvas_text) as TextView
        val rootLayout = view as FrameLayout
        val rotateAngleText = requireChild(view, R.id.rotate_angle_text) as TextView
        val selectionTypeSettingView = requireChild(view, R.id.selection_type_setting_view) as ComposeView
        val toolbar = requireChild(view, R.id.toolbar) as Toolbar
        val toolbarDelegate = requireChild(view, R.id.toolbar_delegate) as CardView
        val transformTypeSettingView = requireChild(view, R.id.transform_type_setting_view) as ComposeView
        val zoomRatioText = requireChild(view, R.id.zoom_ratio_text) as TextView

        // Arguments are positional, so their order must match the binding constructor. rootLayout
        // is passed twice, once as the root and once as a named view.
        activityBinding = ActivityProDrawingBinding(
            rootLayout, bottomToolbar, canvasLayout, clearSelectionContainer, clearSelectionText, colorPopup,
            brushSelectBinding, dexRotationClockwiseButton, dexRotationClockwiseIcon, dexRotationCounterclockwiseButton,
            dexRotationCounterclockwiseIcon, dexZoomAndRotationLayout, dexZoomInButton, dexZoomInIcon, dexZoomOutButton,
            dexZoomOutIcon, menuTransformBinding, eyedropperMarker, eyedropperPlus, eyedropperRing,
            paletteBinding, flipBinding, floatingShowHideTool, guide, iconResetCanvas, layerListLayout,
            menuSelectionBinding, quickSettingsBinding, reference, resetCanvasContainer, resetCanvasText, rootLayout,
            rotateAngleText, selectionTypeSettingView, toolbar, toolbarDelegate, transformTypeSettingView, zoomRatioText
        )
        setContentView(activityBinding.root)
        // The launcher and parser must exist before parseIntent, and the parsed intent must exist
        // before the splash or tips check.
        activityLauncher = PelsaTiaActivityLauncher(this)
        intentParser = DrawingIntentParser()
        parseIntent()
        val launcher = activityLauncher
        val isSignedIn = getSignInState().hasAccountInfo()
        // Receives the raw intent together with whether account info is present.
        launcher.launchSplashOrDrawingTipsIfNeeded(intent, isSignedIn)
        val isRestored = savedInstanceState != null
        // The temporary autosave file is deleted only on a fresh start. When the activity is being
        // restored, the file written by onPause is kept.
        if (!isRestored) {
            DraftManager.deleteTempFile()
        }
        super.setupToolbar()
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.show()
            // The top padding is set to 0 and the other three paddings are kept.
            activityBinding.toolbar.setPadding(activityBinding.toolbar.paddingLeft, 0, activityBinding.toolbar.paddingRight, activityBinding.toolbar.paddingBottom)
            activityBinding.toolbar.clipChildren = true
        }
        // Applied at once, so the toolbars are painted before the custom view finishes inflating.
        updateToolbarBackground()
        val customActionBar = supportActionBar
        if (customActionBar != null) {
            // Inflates the custom toolbar view on the background inflate thread
            val inflateCallback = ActivityBooleanConsumer(this)
            // The inflated view goes onto the action bar, unless the screen is closing by then.
            val onInflated = AsyncLayoutInflater.OnInflateFinishedListener { view, _, _ ->
                if (!inflateCallback.activity.isFinishing) {
                    customActionBar.setDisplayShowCustomEnabled(true)
                    customActionBar.customView = view
                    // The inflated row's tool buttons are bound and given their controller.
                    viewManager?.toolbarController = ProDraviRenController(this, DrawingCustomToolbarViewBinding.bind(view), activityBinding)
                }
            }
            // Inflation finishes later, so toolbarController stays null until then. That is why
            // toolbar access elsewhere is null-checked.
            AsyncLayoutInflater(this).inflate(R.layout.drawing_custom_toolbar_view, null, onInflated)
            // On restore, the current configuration is dispatched to the toolbar once more.
            if (savedInstanceState != null) {
                activityBinding.toolbar.dispatchConfigurationChanged(resources.configuration)
            }
        }
        val layerList = activityBinding.layerListLayout
        val context = CommonUtils.getApp().applicationContext
        // The model and account model are built from the application context. The account id is
        // copied from the sign-in manager once, here.
        val pelsaTiaModel = PelsaTiaModel(context)
        val proAccountModel = AccountModel()
        proAccountModel.accountId = SignInManager.getInstance(CommonUtils.getApp().applicationContext).getAccountId()
        val presenterActivity = PelsaTiaPresenterContext(pelsaTiaModel, this, proAccountModel)
        // The clipboard holder: first is the presenter context, second the clipboard helper,
        // third the presenter (set below).
        val clipboardHelper = ClipboardHelper(context)
        // The helpers are built with the presenter context before the presenter exists. The
        // assignments right after the ProDrawingPresenterImpl constructor hand them the new
        // presenter.
        val followListPresenter = TypedHolder(presenterActivity, 5, clipboardHelper, null)
        clipboardHelper.followableList = followListPresenter
        val belveVelPresenter = PelsaTiaPresenterListener(presenterActivity)
        val layerPresenter = androidx.work.impl.model.IndexedCallbackDispatcher(presenterActivity)
        val brushRedDotPresenter_attr = androidx.work.impl.model.MultiStateHolder(presenterActivity)
        val reference_attr = androidx.work.impl.model.ToolCoordinator(presenterActivity, 25)
        val addToSharedAlbumHandler = PelsaTiaPresenterState(presenterActivity)
        // The constructor receives the layer list view and all seven helper objects, in a fixed
        // order.
        val drawingTools = ProDrawingPresenterImpl(presenterActivity, layerList, followListPresenter, belveVelPresenter, layerPresenter, brushRedDotPresenter_attr, reference_attr, addToSharedAlbumHandler)
        followListPresenter.third = drawingTools
        layerPresenter.c = drawingTools
        brushRedDotPresenter_attr.c = drawingTools
        reference_attr.c = drawingTools
        addToSharedAlbumHandler.owner = drawingTools
        presenter = drawingTools
        // Needs both a surface view and a document. Without them, the error is logged and finish()
        // is called, but the rest of onCreate still runs.
        val facade = pelsaTiaModel.facade
        if (facade.surfaceView != null && facade.document != null) {
            activityBinding.layerListLayout.setPresenter(drawingTools)
            // The layer list shows the document's layers from the start (as a new canvas and an
            // opened draft fill it), so the add button finds the current layer.
            drawingTools.layerPresenter.reloadLayerList()
        } else {
            PLog.e("com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity", LogCategory.COMMON, "Presenter is invalid")
            finish()
        }
        val currentPresenter = presenter
        if (currentPresenter != null) {
            // The view manager receives checkCanvasSize as a function reference, along with
            // ViewCallback(this, 3).
            viewManager = ProDrawingViewManager(
                this, activityBinding, currentPresenter, intentParser, activityLauncher,
                this::checkCanvasSize, ViewCallback(this, 3)
            )
        }
        // Restored state is passed in so that initialize can tell a recreation from a first start.
        viewManager?.initialize(isRestored)
        // The timelapse presenter opens its preview and dialogs on this screen (onDestroy detaches it).
        getTimelapsePresenter()?.view = DrawingCallbackAdapter(this, 6)
        val binding = activityBinding
        val inputMethodAdapter = AccessibilityStateListener(this, 1)
        val accessByTouchExplorationAdapter = TouchExplorationListener(this)
        val adaptSelectionCallback = ProDrawingActivityCallback(this)
        // Cutout handling is applied before the z-order setup.
        CutoutHelper.apply(this)
        // The layer base is placed above every root child. For example, with 20 root children,
        // topZ is 41 and the palette layout and footer text both sit at 51.
        val visibilityActivity = TimelapseComposables.getVisibilityHelper(this).activity
        if (visibilityActivity != null) {
            val zOrderManager = ViewLayerManager.getInstance(visibilityActivity)
            zOrderManager.topZ = binding.rootLayout.childCount * 2 + 1
            val baseZ = zOrderManager.topZ
            binding.paletteRelativeLayout.z = baseZ + 10.0f
            binding.footerTextView.z = zOrderManager.topZ + 10.0f
        }
        // These two listeners and the network callback are added here and removed in onDestroy,
        // using the same instances.
        AccessibilityUtils.addAccessibilityStateChangeListener(this, inputMethodAdapter)
        AccessibilityUtils.addTouchExplorationStateChangeListener(this, accessByTouchExplorationAdapter)
        // The network callback and both accessibility listeners are kept in pelsatiaWindowUtil
        // so onDestroy can unregister the same instances.
        val networkStateController = NetworkStateCallback(adaptSelectionCallback)
        val appContext: Context? = applicationContext
        if (appContext != null) {
            // A failed registration is logged and not rethrown. The callback is still stored, and
            // onDestroy's unregister call is guarded the same way.
            try {
                val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                manager?.registerDefaultNetworkCallback(networkStateController)
            } catch (e: Exception) {
                PLog.e("com.sec.penup.common.tools.m", LogCategory.COMMON, "failed to register network callback")
            }
        }
        // The brush data of the screen starts loading now (BelveVel loads it when first made).
        BelveVel.getInstance()
        // Set to true here and back to false at the end of onDestroy.
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.proDrawingAlive = true
        pelsatiaWindowUtil = Triple(inputMethodAdapter, accessByTouchExplorationAdapter, networkStateController)
    }

    /**
     * Makes sure BrushRedDotPresenter exists before the menu is inflated, because
     * onPrepareOptionsMenu and onOptionsItemSelected use it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        obtainBrushRedDotPresenter()
        menuInflater.inflate(R.menu.pro_drawing_menu, menu)
        if (menu is androidx.appcompat.view.menu.MenuBuilder) {
            menu.setGroupDividerEnabled(true)
        } else {
            menu.setGroupDividerEnabled(true)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Tears down in a fixed order. First the document and the brush caches are closed, then the
     * view listeners are removed, then the window and network registrations. Last, when finishing,
     * this activity's registry entries are removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // On every destroy with a presenter, BelveVel's preview status map is saved as JSON under
        // key_preview_status_list, whether or not the activity is finishing.
        if (presenter != null) {
            val cache = BelveVel.getInstance()
            BrushTextureLoader.getInstance()
            val previewPresenter = cache.previewStatusMap
            val json: String = Gson().toJson(previewPresenter)
            PreferenceRegistry.bundleArrayListPreferences.putString("key_preview_status_list", json)
        }
        val current = presenter
        if (current != null) {
            val activityJustFinished = isFinishing
            val components = current.presenterContext
            // Pending work is disposed or cancelled before the document closes, so none of it
            // touches a closed document.
            current.delayObserver?.dispose()
            // The layer list's refresh that the last history change posted (onHistoryChanged) would
            // run on the closed document.
            (current.layerPresenter.c as Handler?)?.removeCallbacks(current.layerPresenter.e_2 as Runnable)
            current.timelapseJob.cancel()
            // The document is closed on every destroy; timelapse files are deleted below only
            // when the activity is finishing, not on a configuration change.
            components.model.facade.closeDocument()
            // The clip listener is removed before the manager reference is cleared. In the other
            // order, the listener could no longer be reached to remove it.
            val clipboard = current.drawing.second as ClipboardHelper
            clipboard.clipboardManager?.removePrimaryClipChangedListener(clipboard.clipChangeListener)
            clipboard.clipboardManager = null
            val timelapse = current.timelapsePresenter
            if (activityJustFinished) {
                timelapse.deleteTimelapseFiles()
            }
            // The account observers of the presenter context and the drawing session are both
            // unregistered.
            kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(components.settings.accountObserver)
            val documentModel = current.documentPresenter.drawingSession
            kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(documentModel.accountObserver)
            val previews = BelveVel.getInstance()
            // BelveVel is released on every second destroy. The first destroy only sets
            // pendingRelease. The next destroy, with the flag already set, clears its categories,
            // stops its texture loader and sets sInstance to null.
            if (!previews.pendingRelease) {
                previews.pendingRelease = true
            } else {
                previews.previewListener = null
                previews.belveNia.clear()
                val loader = BrushTextureLoader.getInstance()
                BrushTextureLoader.callback = null
                loader.disposable.dispose()
                BelveVel.sInstance = null
            }
            // The preview cache, texture loader and texture pools are cleared on every destroy
            // that has a presenter.
            BrushPreviewCache.instance.clear()
            val loader = BrushTextureLoader.getInstance()
            BrushTextureLoader.callback = null
            loader.disposable.dispose()
            BrushPreviewCache.listener = null
            val pool = TextureCache.pool
            pool.clear()
            TextureCache.secondary = null
            pool.clear()
            TextureCache.primary = null
        }
        // These run even without a presenter. The colour popup and reference image lose their
        // listeners, and the reference view's accessibility listener is removed.
        val binding = activityBinding
        val popup = binding.colorPopup
        popup.setListener(null)
        val reference = binding.reference
        reference.binding.imageView.listener = null
        AccessibilityUtils.removeAccessibilityStateChangeListener(reference.context, reference.windowListener)
        // Each view lifecycle listener is told whether this destroy ends the activity.
        val manager = viewManager
        if (manager != null) {
            val finishing = isFinishing
            val iterator = manager.getLifecycleListeners().iterator()
            while (iterator.hasNext()) {
                (iterator.next() as ViewLifecycleListener).onDestroy(finishing)
            }
        }
        // Recording is reset only when finishing. The timelapse view is detached on every destroy,
        // which matches the attach done in onCreate.
        brushRedDotPresenter?.releaseRequest()
        val timelapsePresenter = getTimelapsePresenter()
        if (timelapsePresenter != null) {
            if (isFinishing) {
                timelapsePresenter.resetRecording()
            }
            timelapsePresenter.view = null
        }
        val windowUtil = pelsatiaWindowUtil
        val currentWindow: Window? = window
        currentWindow?.decorView?.setOnApplyWindowInsetsListener(null)
        // The three stored registrations are cast back and removed. Network unregister errors are
        // logged, the same way as in onCreate.
        if (windowUtil != null) {
            AccessibilityUtils.removeAccessibilityStateChangeListener(this, windowUtil.first as AccessibilityStateListener)
            AccessibilityUtils.removeTouchExplorationStateChangeListener(this, windowUtil.second as TouchExplorationListener)
            val appContext: Context? = applicationContext
            val networkCallback = windowUtil.third as NetworkStateCallback
            if (appContext != null) {
                try {
                    val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    connectivityManager?.unregisterNetworkCallback(networkCallback)
                } catch (e: Exception) {
                    PLog.e("com.sec.penup.common.tools.m", LogCategory.COMMON, "failed to unregister network callback")
                }
            }
        }
        // The popup layer manager holds this screen's popup views, which hold the screen, its key:
        // it is dropped on every destroy, as a recreated screen gets its own.
        synchronized(PopupLayerManager.instances) {
            PopupLayerManager.instances.remove(this)
        }
        // Per-activity registry entries are removed only when finishing, using the visibility
        // helper's activity as the key. Each removed entry has its activity and dialog references
        // set to null.
        val visibilityHelper = TimelapseComposables.getVisibilityHelper(this)
        val finishing = isFinishing
        val ok = visibilityHelper.activity
        if (ok != null && finishing) {
            synchronized(DrawingPopupController.registry) {
                val menuDialogs = DrawingPopupController.registry.remove(ok) as DrawingPopupController?
                if (menuDialogs != null) {
                    menuDialogs.dialog = null
                    menuDialogs.spenTipPopup = null
                }
            }
            synchronized(PostHandler.instanceCache) {
                val postManager = PostHandler.instanceCache.remove(ok) as PostHandler?
                if (postManager != null) {
                    postManager.activityRef = null
                    postManager.postDialog = null
                }
            }
            synchronized(ViewLayerManager.registry) {
                val zOrderManager = ViewLayerManager.registry.remove(ok) as ViewLayerManager?
                if (zOrderManager != null) {
                    zOrderManager.handleTargets.clear()
                    zOrderManager.elevatedViews.clear()
                }
            }
            synchronized(ActivityRefHolder.INSTANCES) {
                val holder = ActivityRefHolder.INSTANCES.remove(ok) as ActivityRefHolder?
                if (holder != null) {
                    holder.activityRef = null
                }
            }
            synchronized(ImageChooserHelper.instances) {
                val chooser = ImageChooserHelper.instances.remove(ok) as ImageChooserHelper?
                if (chooser != null) {
                    chooser.activityRef = null
                    chooser.dialogFragment = null
                }
            }
            // The activity helper and the visibility helper itself are removed last, after the
            // other registries.
            AppUtils.removeActivityHelper(ok)
            TimelapseComposables.removeVisibilityHelper(ok)
        }
        // A share-via launch mode is reset to GENERAL when this screen goes away.
        if (PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.SHARE_VIA)) {
            PenUpStatusManager.getInstance().setLaunchMode(LaunchMode.GENERAL)
        }
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.proDrawingAlive = false
        pelsatiaWindowUtil = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val current = presenter
        if (SecureWindowHelper.isSupported(this, current != null && current.isLandscapeCanvas())) {
            SecureWindowHelper.apply(this, false)
        }
    }

    /**
     * Ctrl+Y redoes and Ctrl+Z undoes, each after hiding the brush view. Holding Space turns on
     * zoom and sets a pointer icon for the active tool. The event is always passed on to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The handler is made on the first key press, reading viewManager's brush view delegate if
        // the view manager exists.
        if (hwKeyHandler == null) {
            hwKeyHandler = androidx.work.impl.model.MultiStateHolder(presenter, 23, viewManager?.brushViewDelegate, false)
        }
        val z = hwKeyHandler!!
        val s = z.c as BrushViewDelegate?
        val g = z.b as DrawingPresenter?

        // Holding Ctrl enables zooming with the mouse wheel
        if ((keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT) && g != null) {
            (g as ProDrawingPresenterImpl).presenterContext.model.getSurfaceView()?.setMouseWheelZoomEnabled(true)
        }

        // While Ctrl is held, Space falls into this branch and matches neither key, so Ctrl+Space
        // does not enable zoom.
        if (event.isCtrlPressed) {
            when (keyCode) {
                KeyEvent.KEYCODE_Y -> {
                    s?.hideIfVisible()
                    if (g != null) {
                        (g as ProDrawingPresenterImpl).redo()
                    }
                }
                KeyEvent.KEYCODE_Z -> {
                    s?.hideIfVisible()
                    if (g != null) {
                        (g as ProDrawingPresenterImpl).undo()
                    }
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_SPACE && g != null) {
            val facade = ((g as ProDrawingPresenterImpl).presenterContext).model.facade
            // Key repeat fires onKeyDown over and over while Space is held. This guard applies the
            // zoom and pointer only on the first press.
            if (!facade.zoomEnabled) {
                facade.zoomEnabled = true
                // The pointer is picked by the active tool: selection gives 1020, transform gives
                // 1021, and anything else gives 1000.
                if ((g as ProDrawingPresenterImpl).presenterContext.model.isSelectionToolActive()) {
                    facade.updatePointerIcon(1020)
                } else if ((g as ProDrawingPresenterImpl).presenterContext.model.isTransformToolActive()) {
                    facade.updatePointerIcon(1021)
                } else {
                    facade.updatePointerIcon(1000)
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Undoes what onKeyDown turned on. Releasing Space sets the pointer back to 1000 whatever the
     * tool. Releasing Ctrl turns off wheel zoom.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (hwKeyHandler == null) {
            hwKeyHandler = androidx.work.impl.model.MultiStateHolder(presenter, 23, viewManager?.brushViewDelegate, false)
        }
        val z = hwKeyHandler!!
        val g = z.b as DrawingPresenter?

        when (keyCode) {
            KeyEvent.KEYCODE_SPACE -> {
                if (g != null) {
                    val facade = ((g as ProDrawingPresenterImpl).presenterContext).model.facade
                    // The flag is checked so that a Space release without a matching press changes
                    // nothing.
                    if (facade.zoomEnabled) {
                        facade.zoomEnabled = false
                        facade.updatePointerIcon(1000)
                    }
                }
            }

            // Releasing Ctrl disables zooming with the mouse wheel
            KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> {
                if (g != null) {
                    (g as ProDrawingPresenterImpl).presenterContext.model.getSurfaceView()?.setMouseWheelZoomEnabled(false)
                }
            }
        }

        return super.onKeyUp(keyCode, event)
    }

    /**
     * Before the menu opens, popups are closed and pending presenter changes are applied.
     */
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        val f3_2 = viewManager
        f3_2?.closePopups()
        val contract = obtainBrushRedDotPresenter().drawingPresenter
        if (contract != null) {
            (contract as ProDrawingPresenterImpl).applyPendingChanges(true)
        }
        return super.onMenuOpened(featureId, menu)
    }

    /**
     * setIntent is called before parseIntent so that the parser reads the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        parseIntent()
        val viewMgr = viewManager
        if (viewMgr != null) {
            val colorController = viewMgr.colorController
            // The palette-creation extra switches the screen into palette eyedropper mode. The
            // colour panel takes the model's colour, the mode flag is set, and the eyedropper
            // starts. initialize is skipped.
            if (intent.getBooleanExtra("menu_type_eyedropper_for_color_palette_creation", false)) {
                colorController.colorPanel.setCurrentColor(ColorSettingsModel.getInstance().color)
                val drawingPresenter = colorController.presenter
                if (drawingPresenter != null) {
                    val components = (drawingPresenter as ProDrawingPresenterImpl).presenterContext
                    components.activity.isPaletteEyedropperMode = true
                }
                if (drawingPresenter != null) {
                    (drawingPresenter as ProDrawingPresenterImpl).startEyedropper(false)
                }
                return
            }
        }
        // Any other new intent reinitializes the view manager as a non-restored start.
        viewManager?.initialize(false)
    }

    /**
     * Every listed item is handled only when BrushRedDotPresenter has a drawing presenter. With
     * none, all items go to super.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val menuPresenter = obtainBrushRedDotPresenter()
        val contract = menuPresenter.drawingPresenter
        val intentParser__ = intentParser
        var bitmap: Bitmap? = null
        val activityLauncher: ActivityLauncher = activityLauncher

        if (contract != null) {
            val presenter__q = contract as ProDrawingPresenterImpl
            when (menuItem.itemId) {
                R.id.download_brush -> {
                    val act = activityLauncher.getActivity()
                    act?.startActivity(Intent(activityLauncher.getActivity(), AdminBrushDownloadActivity::class.java))
                    // (The red-dot badge of the maker's menu item is not on androidx's MenuItemImpl.)
                    val openMillis = menuPresenter.serverMillis
                    // When serverMillis is known, it is stored in the settings preferences under
                    // KEY_BRUSH_OPEN_MILLIS after the download screen is started.
                    if (openMillis != null) {
                        PreferenceRegistry.settingPreferences.putLong(openMillis.toLong(), "KEY_BRUSH_OPEN_MILLIS")
                    }
                    return true
                }
                R.id.drafts -> {
                    // Opens the draft list for request 6002, which onActivityResult handles. A
                    // challenge post copies its action, id and title, and sets draft_scope to 1. A
                    // collaboration also sets draft_scope to 1.
                    val intent = this.intent
                    val isDrawClipboard = intentParser__.isFromMoreDrawing
                    val rootDraftFolder = presenter__q.documentPresenter.drawingSession.folderName
                    if (intent == null) {
                        PLog.e(ActivityLauncher.TAG, LogCategory.COMMON, "getIntent() == null")
                        return true
                    }
                    val act = activityLauncher.getActivity() ?: return true
                    val draftListIntent = Intent(act, DraftListActivity::class.java).apply {
                        putExtra("keyDraftListEntryType", EntryType.SPEN_ACTIVITY)
                        putExtra("keyDraftListEntryFolderName", rootDraftFolder)
                        if ("android.scommunity.intent.action.POST_CHALLENGE" == intent.action) {
                            action = "android.scommunity.intent.action.POST_CHALLENGE"
                            putExtra("challenge_id", intent.getStringExtra("challenge_id"))
                            putExtra("challenge_title", intent.getStringExtra("challenge_title"))
                            putExtra("draft_scope", 1)
                        }
                        if (isDrawClipboard) {
                            putExtra("draft_scope", 1)
                        }
                    }
                    // With no activity or no intent, the item still counts as handled and nothing
                    // opens.
                    act.startActivityForResultChecked(draftListIntent, 6002, false)
                    return true
                }
                R.id.import_picture -> {
                    // The chooser opens only when a layer can be added. Otherwise one of three
                    // messages or actions explains why not.
                    if (presenter__q.canAddLayer()) {
                        ImageChooserHelper.getInstance(this).show(ImageChooserDialogFragment.DialogMode.IMPORT_PICTURE)
                        return true
                    }
                    PLog.d("com.sec.penup.ui.drawing.activity.pelsatia.view.y2", LogCategory.COMMON, "Unable to add layer to import image.")
                    val components = presenter__q.presenterContext
                    // A logged-in user over the model's logged-in layer limit is sent to sign-in
                    // when online, or shown the paste/import error when offline. Everyone else is
                    // shown the layer-limit plural for 15.
                    if (AccountModel.isLoggedIn() && !components.model.canAddLayer(AccountModel.isLoggedIn())) {
                        if (NetworkUtil.isNetworkConnected()) {
                            startSignIn(MessageType.ADD_LAYER)
                            return true
                        }
                        Utility.showToast(this, getString(R.string.drawing_add_layer_error_by_paste_or_import_image_msg), -1)
                        return true
                    }
                    Utility.showToast(this, resources.getQuantityString(R.plurals.layer_limit, 15, 15), -1)
                    return true
                }
                // The open document goes through SaveCheckCallable(documentPresenter, 11, 4)
                // first, and BrushModelConsumer(13, ...) receives the result.
                R.id.new_canvas -> {
                    val task = if (contract == null) {
                        AsyncCall.of(com.google.android.material.oneui.floatingactioncontainer.IndexedRxTask(19))
                    } else {
                        AsyncCall.of(androidx.media3.exoplayer.SaveCheckCallable(presenter__q.documentPresenter, 11, 4))
                    }
                    task.then(BrushModelConsumer(13, this, menuPresenter))
                    return true
                }
                R.id.post -> {
                    // In shared album mode, the canvas is captured and shared on a new thread
                    // instead of being posted. Without a surface view the bitmap stays null and
                    // nothing happens.
                    if (SignInManager.getInstance(this).isSharedAlbumMode()) {
                        val components = presenter__q.presenterContext
                        val owner = components.activity
                        val facade = components.model.facade
                        val surfaceView = facade.surfaceView
                        if (surfaceView != null) {
                            bitmap = facade.captureBitmap()
                        }
                        val addToSharedAlbumHandler = AddToSharedAlbumHandler(owner)
                        val str2 = AddToSharedAlbumHandler.TAG
                        if (bitmap == null) return true
                        try {
                            Thread(ShareBitmapRunnable(12, addToSharedAlbumHandler, bitmap)).start()
                            return true
                        } catch (e: java.io.IOException) {
                            CommonUtils.logException(str2, e)
                            return true
                        } catch (e2: IllegalStateException) {
                            CommonUtils.logException(str2, e2)
                            return true
                        }
                    }
                    // Outside shared album mode, the post manager receives the challenge,
                    // collaboration and remix flags read from the intent and its parser.
                    val postManager = DrawingHelpers.getPostManager(this, contract)
                    val isFromChallenge = "android.scommunity.intent.action.POST_CHALLENGE" == this.intent?.action
                    val isCollaboration = intentParser__.isFromMoreDrawing
                    val isRemix = DrawingUtils.isSpecialCanvasType(intentParser__.drawingMode)
                    // A challenge post while offline goes to the offline handling instead of the
                    // post flow. Only a post that is neither collaboration nor remix counts as a
                    // new post.
                    postManager.submitPost(isFromChallenge, isCollaboration, isRemix)
                    return true
                }
                R.id.reference -> {
                    val components = presenter__q.presenterContext
                    // A logged-in user with network goes to sign-in for the reference. Otherwise,
                    // an existing reference bitmap is shown again, or the reference chooser opens.
                    // Analytics are sent in all three cases.
                    if (AccountModel.isLoggedIn() && NetworkUtil.isNetworkConnected()) {
                        components.activity.startSignIn(MessageType.REFERENCE)
                    } else if (presenter__q.documentPresenter.drawingSession.referenceBitmap != null) {
                        activityBinding.reference.setVisibilityAnimated(true, true)
                    } else {
                        ImageChooserHelper.getInstance(this).show(ImageChooserDialogFragment.DialogMode.REFERENCE)
                    }
                    AnalyticsTracker.sendEvent("DrawingTool", "REFERENCE_START", null)
                    permission.PermissionUtils.sendEvent(DrawingMoreOptions.REFERENCE_START)
                    return true
                }
                R.id.save -> {
                    // Both save paths use SaveResultCallback. Plain save passes 0 and save as new
                    // artwork passes 1, on the same callback type.
                    AsyncCall.of(SaveTaskCallable(presenter__q.documentPresenter)).then(SaveResultCallback(this, contract, 0))
                    return true
                }
                // The canvas image is saved through SaveImageCallable(facade, 0).
                // BrushModelConsumer(14, ...) receives the result with the launcher.
                R.id.save_as_image -> {
                    val facade = presenter__q.documentPresenter.drawingState.model.facade
                    AsyncCall.of(SaveImageCallable(facade, 0)).then(BrushModelConsumer(14, this, activityLauncher))
                    return true
                }
                R.id.save_as_new_artwork -> {
                    presenter__q.documentPresenter.saveAsNewArtwork().then(SaveResultCallback(this, contract, 1))
                    return true
                }
                R.id.settings -> {
                    val colorPresenter = presenter__q.callbackDispatcher
                    // A selected eyedropper is left before the settings screen opens.
                    if ((colorPresenter.b as PelsaTiaPresenterContext).model.isEyedropperSelected()) {
                        colorPresenter.leaveEyedropper(false)
                    }
                    // The settings show their pen rows by the device's pen support (IS_SPEN_SUPPORTED).
                    val isSpenSupported = presenter__q.presenterContext.model.facade.spenFeatureEnabled
                    activityLauncher.openDrawingSettings(1, isSpenSupported, false)
                    return true
                }
                R.id.timelapse -> {
                    // In offline mode, the user goes to sign-in. Otherwise the timelapse presenter
                    // gets two suppliers built from PresenterCallback(contract, 0) and (contract,
                    // 1).
                    if (getSignInState().isOfflineMode()) {
                        startSignIn(MessageType.TIMELAPSE)
                    } else {
                        presenter__q.requireTimelapsePresenter().onTimelapseMenuSelected(
                            { PresenterCallback(contract, 0).invoke() as Pair<Int, Int>? },
                            { PresenterCallback(contract, 1).invoke() }
                        )
                    }
                    AnalyticsTracker.sendEvent("DrawingTool", "TIMELAPSE_START", null)
                    permission.PermissionUtils.sendEvent(DrawingMoreOptions.TIMELAPSE_START)
                    return true
                }
            }
        }

        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * While not finishing, an edited document is autosaved to the temporary note file, provided
     * storage allows. Lifecycle listeners are then paused and the timelapse state is adjusted.
     */
    override fun onPause() {
        super.onPause()
        if (!isFinishing) {
            val presenter__q = presenter
            if (presenter__q != null) {
                val documentPresenter = presenter__q.documentPresenter
                val model = documentPresenter.drawingState.model
                // An unedited document, or one with too little storage, only logs both values and
                // skips the save.
                if (presenter__q.isEdited() && CommonUtils.hasEnoughStorage()) {
                    PLog.i("com.sec.penup.ui.drawing.activity.pelsatia.presenter.d", LogCategory.COMMON, "AUTO SAVE TEMP FILE")
                    val note = model.getDocumentSnapshot()
                    if (note != null) {
                        val documentModel = documentPresenter.drawingSession
                        // An existing temporary file is deleted and recreated, so each pause
                        // writes a fresh copy. A null snapshot skips the write and keeps any old
                        // file.
                        if (DraftManager.hasTempFile()) {
                            DraftManager.deleteTempFile()
                        }
                        DraftManager.ensureTempFile()
                        PLog.i("com.sec.penup.ui.drawing.activity.pelsatia.model.w", LogCategory.IO, "Saving temp note")
                        documentModel.saveNoteFile(FileManager.tempNoteFile, note)
                    }
                } else {
                    PLog.i("com.sec.penup.ui.drawing.activity.pelsatia.presenter.d", LogCategory.COMMON, "AUTO SAVE TEMP FILE (Skip), " + presenter__q.isEdited() + ", " + CommonUtils.hasEnoughStorage())
                }
            }
        }

        val f3_2 = viewManager
        if (f3_2 != null) {
            val iterator = f3_2.getLifecycleListeners().iterator()
            while (iterator.hasNext()) {
                (iterator.next() as ViewLifecycleListener).onPause()
            }
            val timelapseModel = (f3_2.presenter as ProDrawingPresenterImpl).requireTimelapsePresenter().model
            // State 1 becomes 2 here, and onResume turns 2 back into 1. Any other state passes
            // through both unchanged.
            if (timelapseModel.state == 1) {
                timelapseModel.state = 2
            }
        }
    }

    /**
     * Sets which menu items are enabled or visible from sign-in, offline and network state. The
     * post item's title is updated later, through an asynchronous availability listener.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val b_2 = obtainBrushRedDotPresenter()
        val intentParser__ = intentParser
        val isNetworkConnected = NetworkUtil.isNetworkConnected()
        val accountController = getSignInState()
        val isSignedIn = accountController.hasAccountInfo()
        var isOnlineFeatureEnabled = false
        // Example: signed in and in offline mode with no network gives false. Signed in and online
        // gives true even when offline mode is on.
        val isPenUpLogin = isSignedIn && (!accountController.isOfflineMode() || isNetworkConnected)

        val postAvailability = SignInManager.getInstance(this).checkPostAvailability()
        val postMenuUpdater = PostMenuTitleUpdater(menu, this, isNetworkConnected, isPenUpLogin)
        postAvailability.addListener(MultiCallbackAdapter(postMenuUpdater, 6))

        // The red-dot presenter is given this menu item before updateRedDot runs, so the badge
        // goes on the current menu.
        val downloadBrushItem = menu.findItem(R.id.download_brush)
        b_2.redDotMenuItem = downloadBrushItem
        // Downloading brushes needs both login and network.
        downloadBrushItem.isEnabled = isPenUpLogin && isNetworkConnected
        b_2.updateRedDot()

        // Reference and timelapse stay enabled without a full login as long as the account check
        // reports a signed-in account.
        if (!isPenUpLogin) {
            val applicationContext: Context = CommonUtils.getApp().applicationContext
            if (androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.isSamsungAccountSignedIn(applicationContext)) {
                isOnlineFeatureEnabled = true
            }
        } else {
            isOnlineFeatureEnabled = true
        }
        menu.findItem(R.id.reference).isEnabled = isOnlineFeatureEnabled
        menu.findItem(R.id.timelapse).isEnabled = isOnlineFeatureEnabled

        // Importing pictures is hidden for the special canvas type.
        val isRemix = DrawingUtils.isSpecialCanvasType(intentParser__.drawingMode)
        menu.findItem(R.id.import_picture).isVisible = !isRemix

        // Posted to the toolbar, so it runs after the menu has been prepared.
        activityBinding.toolbar.post(DispatchRunnable(this, 8))
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Reads the keys that onSaveInstanceState writes. Timelapse state comes first, then the layer
     * index and reference, then the view listeners.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        val timelapsePresenter = getTimelapsePresenter()
        timelapsePresenter?.restoreState(savedInstanceState) { ProPresenterActionFunction(this, 2).invoke() }
        val d = presenter
        if (d != null) {
            val wasReferenceShowing = savedInstanceState.getBoolean("KEY_REFERENCE_SHOWING", false)
            val layerPresenter = d.layerPresenter
            // With no saved layer index, getInt gives 0.
            layerPresenter.z(savedInstanceState.getInt("key_current_layer_index"))
            val documentPresenter = d.documentPresenter
            val model = documentPresenter.drawingSession
            // The saved path replaces the session's path only when the key is present. Otherwise
            // the path already in the session is used.
            if (savedInstanceState.containsKey("KEY_REFERENCE_IMAGE_PATH")) {
                model.postImagePath = savedInstanceState.getString("KEY_REFERENCE_IMAGE_PATH")
            }
            val p1 = model.postImagePath
            if (p1 != null) {
                documentPresenter.addReferenceImage(p1, wasReferenceShowing)
            } else if (wasReferenceShowing) {
                // The reference was showing without an image: it is cleared and hidden.
                activityBinding.reference.clearReference(false)
                activityBinding.reference.setVisibilityAnimated(false, false)
            }
        }

        val viewMgr = viewManager
        if (viewMgr != null) {
            val iterator = viewMgr.getLifecycleListeners().iterator()
            while (iterator.hasNext()) {
                (iterator.next() as ViewLifecycleListener).onRestoreInstanceState(savedInstanceState)
            }
        }
    }

    /**
     * In Dex mode, the navigation bar is hidden again unless the window is in multi-window mode.
     */
    override fun onResume() {
        super.onResume()
        if (Utility.isDexMode(this) && !isInMultiWindowMode) {
            Utility.hideNavigationBar(window)
        }

        val f3_2 = viewManager
        if (f3_2 != null) {
            val iterator = f3_2.getLifecycleListeners().iterator()
            while (iterator.hasNext()) {
                (iterator.next() as ViewLifecycleListener).onResume()
            }
            // Turns the paused state 2 back into 1. The view manager is refreshed after its
            // listeners have resumed.
            val timelapseModel = (f3_2.presenter as ProDrawingPresenterImpl).requireTimelapsePresenter().model
            if (timelapseModel.state == 2) {
                timelapseModel.state = 1
            }

            f3_2.refresh()
        }
    }

    /**
     * The layer index is saved only when a current layer item exists, and the reference path only
     * when one is set. The reference visibility is always saved.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        val timelapsePresenter = getTimelapsePresenter()
        if (timelapsePresenter != null) {
            bundle.putBoolean("KEY_IS_TIMELAPSE_ON", timelapsePresenter.model.isRecording)
        }

        val d = presenter
        if (d != null) {
            val model = d.documentPresenter.drawingSession
            val p1 = model.postImagePath
            if (p1 != null) {
                bundle.putString("KEY_REFERENCE_IMAGE_PATH", p1)
            }

            val layerPresenter = d.layerPresenter
            val currentLayerItem = (layerPresenter.a as LayerListView).currentLayerItem
            if (currentLayerItem != null) {
                bundle.putInt("key_current_layer_index", currentLayerItem.layerIndex)
            }
        }

        bundle.putBoolean(
            "KEY_REFERENCE_SHOWING",
            activityBinding.reference.visibility == View.VISIBLE
        )

        val f3_2 = viewManager
        if (f3_2 != null) {
            val iterator = f3_2.getLifecycleListeners().iterator()
            while (iterator.hasNext()) {
                (iterator.next() as ViewLifecycleListener).onSaveInstanceState(bundle)
            }
        }
    }

    /**
     * Each time the window regains focus, the floating clipboard button is enabled only if the
     * clipboard holds a cropped bitmap.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val presenter__q = presenter
            if (presenter__q != null) {
                val clipboardPresenter = presenter__q.drawing
                val toolbar = (clipboardPresenter.first as PelsaTiaPresenterContext).toolbarView
                toolbar?.setButtonEnabled(ToolButton.FLOATING_CLIPBOARD, (clipboardPresenter.second as ClipboardHelper).hasCroppedBitmapClip())
            }
        }
    }

    /**
     * Apart from a Dex switch, the configuration is applied in place. Canvas fit and scale come
     * first, then tool state, toolbar and colours, then open dialogs and popups, and finally
     * anchors and sizes.
     */
    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        // Switching between DeX and phone mode needs a fresh activity
        if (oldConfig != null && Utility.isDexConfiguration(oldConfig) != Utility.isDexConfiguration(newConfig)) {
            PLog.d(
                "com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity",
                LogCategory.COMMON,
                "CONFIG changed mode between DEX and phone"
            )
            recreate()
            return
        }

        val f3_2 = viewManager ?: return
        val stateManager = f3_2.stateManager
        val managerActivity = f3_2.activity
        val managerBinding = f3_2.binding
        // The transform position is set to zero before the content is fitted to the new view size.
        f3_2.toolbarController?.layoutButtons()
        val impl = f3_2.presenter as ProDrawingPresenterImpl
        val components = impl.presenterContext
        val transformController = components.timelapseView
        val model = components.model
        if (transformController != null) {
            transformController.positionX = 0.0f
            transformController.positionY = 0.0f
            transformController.positionOffset = 0.0f
        }
        model.facade.fitContentToView()
        val facade2 = model.facade
        // The blank colour is resolved again from resources, so it follows the new configuration.
        facade2.surfaceView?.setBlankColor(ColorResolver.getColor(facade2.context, R.color.drawing_canvas_blank_color))
        val facade3 = model.facade
        facade3.displayScale = facade3.computeDisplayScale(facade3.context)
        facade3.applyToolTypeAction(facade3.currentTool.toolTypeAction)
        val facade4 = model.facade
        facade4.surfaceView?.setStrokeToShapeEnabled(facade4.shouldAutoFixShapes())
        val owner = components.activity
        // The model's current tool is fed back through onToolTypeChanged so that the toolbar,
        // quick settings and colour controller match again.
        val type = model.getToolType()
        owner.onToolTypeChanged(type)
        val ownerManager = owner.viewManager
        if (ownerManager != null) {
            ownerManager.toolbarController?.updateBackgrounds()
            val toolbarController = ownerManager.toolbarController
            if (toolbarController != null) {
                toolbarController.setupOverflowIcon()
                toolbarController.updateFloatingShowHideLayout()
                val stream = toolbarController.buttons.stream()
                // Only buttons that have a label string get their description again.
                val filtered = stream.filter { it.savedIndex != -1 }
                val buttonCallback = ViewCallback(toolbarController, 4)
                filtered.forEach(ViewActionConsumer(buttonCallback, 7))
                // The toolbar card and bar heights are read again from dimension resources, which
                // can differ for the new configuration.
                val toolbarBinding = toolbarController.activityBinding
                val layoutParams = toolbarBinding.cardView.layoutParams
                val host = toolbarController.activity
                layoutParams.height = host.resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_height)
                toolbarBinding.toolbar.layoutParams.height = host.resources.getDimensionPixelSize(R.dimen.actionbar_height)
            }
            ownerManager.updateLayout()
        }
        owner.updateToolbarBackground()
        components.colorView?.setSelectedColor(model.getBrushColor())
        impl.updateLayout()
        val clipboardPresenter = impl.drawing
        (clipboardPresenter.first as PelsaTiaPresenterContext).toolbarView
            ?.setButtonEnabled(ToolButton.FLOATING_CLIPBOARD, (clipboardPresenter.second as ClipboardHelper).hasCroppedBitmapClip())
        // The menu shows only for a selection or an active transform on a visible current layer.
        // For example, a selection on a hidden layer hides it, and with no document the result is
        // false.
        components.dialogView?.setMenuVisible((model.hasSelection() || model.isTransformToolActive()) && model.facade.document?.let { it.isLayerVisible(it.currentLayerId) } == true)
        CutoutHelper.apply(managerActivity)
        f3_2.toolbarController?.applyToolbarMargin()
        val selectionMenu = f3_2.selectionMenu
        selectionMenu.applyMenuStyle()
        selectionMenu.applyIconStyle()
        val dialogs = stateManager.getAppState()
        val contract = stateManager.presenter
        val dialogActivity = dialogs.activity
        if (dialogActivity != null) {
            val chooser = ImageChooserHelper.getInstance(dialogActivity)
            val chooserDialog = chooser.dialogFragment
            // An attached chooser dialog is shown again in its previous mode.
            if (chooserDialog != null && chooserDialog.isAdded) {
                val currentChooser = chooser.dialogFragment
                chooser.show(currentChooser?.dialogMode)
            }
            // An attached canvas size dialog is shown again.
            val menuDialogs = DrawingPopupController.get(dialogActivity, contract)
            val canvasDialog = menuDialogs.dialog
            if (canvasDialog != null && canvasDialog.isAdded) {
                // The canvas size dialog is shown again with its draft flag.
                menuDialogs.showDialog(canvasDialog.fromDraft, null)
            }
            val draftDialogs = AppUtils.getActivityHelper(dialogActivity, contract)
            val saveDialog = draftDialogs.dialog
            // The save dialog is restored only when its save option is known.
            if (saveDialog != null && saveDialog.isAdded) {
                val currentSaveDialog = draftDialogs.dialog
                if (currentSaveDialog != null) {
                    val saveOption = draftDialogs.saveOption
                    if (saveOption != null) {
                        draftDialogs.restoreSaveDialog(saveOption, null)
                    }
                }
            }
            val offlineDialog = draftDialogs.offlineInfoDialog
            // The offline dialog is rebuilt as a new fragment that carries over the old message
            // type and click listener.
            if (offlineDialog != null && offlineDialog.isAdded) {
                val oldDialog = draftDialogs.offlineInfoDialog
                val messageType = oldDialog?.messageType
                val listener = oldDialog?.clickListener
                val fragment = OfflineModeInfoDialogFragment()
                fragment.messageType = messageType
                fragment.clickListener = listener
                draftDialogs.offlineInfoDialog = fragment
                kotlin.reflect.ScreenHelpers.showDialog(draftDialogs.getActivity() as FragmentActivity?, draftDialogs.offlineInfoDialog)
            }
            // An attached folder chooser is shown again through the helper.
            val folderChooser = draftDialogs.folderChooserDialog
            if (folderChooser != null && folderChooser.isAdded) {
                val currentChooser = draftDialogs.folderChooserDialog
                val folderAdapter = currentChooser?.adapter
                val selectedIndex: Int? = folderAdapter?.selectedPosition
                draftDialogs.showFolderChooser()
            }
            val fragmentActivity: FragmentActivity? = draftDialogs.getActivity() as FragmentActivity?
            if (fragmentActivity != null) {
                val supportFragmentManager = fragmentActivity.supportFragmentManager
                // The folder creator dialog is found by its class-name tag and given the helper's
                // listener again.
                val found = supportFragmentManager.findFragmentByTag("com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment")
                val creator = found as? DraftFolderCreatorAlertDialogFragment
                if (creator != null && creator.isAdded) {
                    creator.draftFolderCreatorListener = draftDialogs.folderCreatorDialogListener
                }
            }
            // An attached post action dialog is shown again.
            val postManager = DrawingHelpers.getPostManager(dialogActivity, contract)
            val postDialog = postManager.postDialog
            if (postDialog != null && postDialog.isAdded) {
                postManager.showPostActionDialog()
            }
        }
        val draftDialogHolder = f3_2.overlayController
        val draftDialog = draftDialogHolder?.mTmpDraftDialog
        // When a draft is known, the auto-saved draft dialog is replaced by a continue-mode dialog
        // on that draft. The held dialog is shown again either way.
        if (draftDialogHolder != null && draftDialog != null && draftDialog.isAdded) {
            val draftItem = draftDialogHolder.mTmpDraft
            if (draftItem != null) {
                // A new continue-mode dialog on the same draft replaces the shown one.
                draftDialogHolder.mTmpDraftDialog = AutoSavedDraftDialog().apply {
                    callback = DrawingCallbackAdapter(draftDialogHolder, 1)
                    draft = draftItem
                    isContinueMode = true
                }
            }
            kotlin.reflect.ScreenHelpers.showDialog(draftDialogHolder.mActivityRef.get() as BaseActivity?, draftDialogHolder.mTmpDraftDialog)
        }
        f3_2.refresh()
        // The options menu is rebuilt after the view manager refresh.
        managerActivity.invalidateOptionsMenu()
        val toolbar = managerBinding.toolbar
        // The overflow menu state is read before the rebuild. It is applied again 50 ms later.
        val overflowMenuShowing = toolbar.isOverflowMenuShowing
        toolbar.postDelayed(ViewStateRunnable(overflowMenuShowing, f3_2), 50L)
        f3_2.binding.reference.requestLayout()
        val colorController = f3_2.colorController
        val eyedropperViews = colorController.animatedViews
        // The first and third animated views get their sizes from the eyedropper dimensions again.
        // Both become 0 when the activity reference is gone.
        val markerParams = (eyedropperViews.first as View).layoutParams
        val activityRef = colorController.activityRef
        val markerHost = activityRef.get() as BaseActivity?
        val markerSize = markerHost?.resources?.getDimensionPixelSize(R.dimen.color_eyedropper_size) ?: 0
        markerParams.width = markerSize
        markerParams.height = markerSize
        val plusParams = (eyedropperViews.third as View).layoutParams
        val plusHost = activityRef.get() as BaseActivity?
        val plusSize = plusHost?.resources?.getDimensionPixelSize(R.dimen.color_eyedropper_plus_size) ?: 0
        plusParams.width = plusSize
        plusParams.height = plusSize
        colorController.colorPanel.requestLayout()
        colorController.colorPopup.requestLayout()
        // The palette layout update is posted after the quick settings content has been laid out.
        val quickSettings = colorController.toolSettings
        if (quickSettings != null) {
            quickSettings.quickSettingBinding.contentLayout.post(PaletteLayoutUpdater(0, colorController))
        }
        // Both the old and new configurations are handed to the posted refresh.
        toolbar.post(androidx.fragment.app.ViewRefreshRunnable(f3_2, 24, oldConfig, newConfig))
        components.timelapseView?.postFlipLayoutUpdate()
        val selectionButton = f3_2.toolbarController?.findButton(ToolButton.SELECTION)
        val transformButton = f3_2.toolbarController?.findButton(ToolButton.TRANSFORM)
        // Popups are anchored again to the toolbar buttons as they are after the layout change.
        // Each popup keeps its current visibility.
        val tooltipActivity = stateManager.getAppState().activity
        if (tooltipActivity != null) {
            DrawingPopupController.get(tooltipActivity, contract).refreshSpenTip()
            // The selection and transform type popups follow their moved toolbar buttons.
            val tooltips = getActivityRefHolder(tooltipActivity, contract)
            val selectionPopup = tooltips.lastState
            if (selectionPopup != null && selectionButton != null) {
                selectionPopup.updateAnchor(selectionButton, selectionPopup.composeView.visibility == View.VISIBLE)
            }
            val transformPopup = tooltips.nextState
            if (transformPopup != null && transformButton != null) {
                transformPopup.updateAnchor(transformButton, transformPopup.composeView.visibility == View.VISIBLE)
            }
            // Every tracked handle view gets its colour updated for the new configuration.
            val zOrderManager = ViewLayerManager.getInstance(tooltipActivity)
            for (view in zOrderManager.handleTargets.values) {
                zOrderManager.updateHandleColor(view)
            }
        }
        // The clipboard tip is shown or toggled only when the clipboard button exists.
        val toolbarController = f3_2.toolbarController
        if (toolbarController != null) {
            val clipboardButton = toolbarController.findButton(ToolButton.FLOATING_CLIPBOARD)
            if (clipboardButton != null) {
                f3_2.clipboardTip?.showOrToggleTip(clipboardButton)
            }
        }
        // The guide popup follows its button and keeps its current visibility.
        val guideButton = f3_2.toolbarController?.findButton(ToolButton.GUIDE)
        if (guideButton != null) f3_2.guidePopup.updateAnchor(guideButton, f3_2.guidePopup.composeView.visibility == View.VISIBLE)
        // The quick tools view is closed, then reopened after layout at the same place.
        f3_2.quickToolsController?.relayout()
    }

    /**
     * Runs the base class Back handling directly, without going through this activity's override,
     * so the companion can use it without re-entering handleBackNavigation.
     */
    private fun superBackKeyPressed() {
        super.handleBackNavigation()
    }
}
