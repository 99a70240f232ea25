package app.dispatch2

import analytics.Analytics
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Region
import android.media.metrics.EditingEndedEvent
import android.media.metrics.EditingSession
import android.media.metrics.MediaItemInfo
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ContentInfo
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroupOverlay
import android.view.Window
import android.view.WindowManager
import android.view.autofill.AutofillManager
import androidx.appcompat.widget.SeslSeekBar
import androidx.core.widget.NestedScrollView
import androidx.media3.transformer.ExportException
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import callbacks.ActionCallback
import callback.EmailDialogListener
import callback.ErrorActionCallback
import com.google.common.base.Preconditions
import com.google.gson.Gson
import com.samsung.android.sdk.pen.engine.SpenTouchListener
import com.samsung.android.spen.libwrapper.MotionEventWrapper
import com.samsung.sesl.compose.ui.window.u_2
import com.sec.penup.R
import com.sec.penup.common.Enums.EntryType
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.CommentListController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.internal.smartswitch.SmartSwitchManager.SmartSwitchData
import com.sec.penup.model.BaseItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.artist.ArtistCommentAdapter
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.artwork.social.RepostActionListener
import com.sec.penup.ui.artwork.social.RepostView
import com.sec.penup.ui.collection.CollectionListFragment
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.common.agreement.AgreementDialogs
import com.sec.penup.ui.common.cropper.CropImageView
import com.sec.penup.ui.common.dialog.CommentActionListener
import com.sec.penup.ui.common.dialog.DeleteArtworkDialog
import com.sec.penup.ui.common.dialog.ErrorDialogFragment
import com.sec.penup.ui.draft.DraftListActivity
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsTextureImageCropActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorHistoryModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorHistoryFragment
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.ColorSizeQuickTool
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.CurvedSwitchLayout
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsCallback
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import detail.DetailFragment
import dispatch.ActionDispatcher
import java.util.concurrent.Executor
import network.Response
import pager.PagerController
import viewmodel.ItemViewModel

/**
 * Shared callback object: [kind] selects which behaviour applies to [target].
 */
class TaggedDelegate(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : EmailDialogListener, androidx.appcompat.view.menu.a0_2, androidx.appcompat.widget.s2_2,
    androidx.compose.animation.core.p_2, androidx.core.view.f_2, androidx.core.widget.b0_2, androidx.media3.common.g1_2,
    k2.o_2, ErrorActionCallback, CommentActionListener, RepostActionListener,
    ControllerListener, ActionCallback, androidx.appcompat.widget.d5_2, SpenTouchListener,
    QuickToolsCallback {

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 13)

    constructor(info: ContentInfo) : this(info, 8)

    /**
     * Kinds 5, 7 and 15 get a fresh target here; every other kind starts with a null target, and
     * any method that casts target throws until target is assigned.
     */
    constructor(kind: Int) : this(
        when (kind) {
            5 -> androidx.compose.runtime.collection.e(arrayOfNulls<kotlin.collections.e0_2>(16), 0)
            7 -> Region()
            15 -> Rect()
            else -> null
        },
        kind
    )

    constructor(dampingRatio: Float, stiffness: Float) : this(
        androidx.compose.animation.core.b0_2(dampingRatio, stiffness, 0.01f),
        4
    )

    private fun stubFirst() {
    }

    private fun stubSecond() {
    }

    companion object {
        @JvmField
        var instance: TaggedDelegate? = null

        @JvmStatic
        @Synchronized
        fun loadSmartSwitchData(): TaggedDelegate {
            // The instance is built once under the companion's lock. It is cached even when Gson
            // yields null for a missing stored value, so later calls never reread the preference.
            if (instance == null) {
                val smartSwitchData: SmartSwitchData? = Gson().fromJson(
                    PreferenceRegistry.defaultPreferences.getString("KEY_SMART_SWITCH_DATA"), SmartSwitchData::class.java
                )
                instance = TaggedDelegate(smartSwitchData, 0)
            }
            return instance!!
        }

        @JvmStatic
        fun updatePopupLayout(windowManager: WindowManager, popupView: u_2, layoutParams: WindowManager.LayoutParams) {
            // updateViewLayout throws IllegalArgumentException for a view that is not attached.
            // The check covers the usual case, and the catch covers a detach that happens between
            // the check and the call.
            if (!popupView.isAttachedToWindow) {
                return
            }
            try {
                windowManager.updateViewLayout(popupView, layoutParams)
            } catch (e: IllegalArgumentException) {
                // The popup view was detached in the meantime.
            }
        }
    }

    /**
     * This removes only the callbacks posted with this menu as the token, which is how c() posts
     * its delayed runnable.
     */
    override fun A(menu: androidx.appcompat.view.menu.o_2, item: MenuItem) {
        (target as androidx.appcompat.view.menu.i_2).g.removeCallbacksAndMessages(menu)
    }

    override fun B(seekBar: SeslSeekBar) {
    }

    /**
     * The loading-more flag is cleared before the new query is requested, so a flag left set by
     * the previous query does not carry over.
     */
    override fun setSearchQuery(query: String) {
        val collectionList = target as CollectionListFragment
        val recyclerView = collectionList.listLayout.recyclerView
        if (recyclerView != null) {
            recyclerView.loadingMore.set(false)
        }
        collectionList.query = query
        collectionList.requestCollections(query)
    }

    override fun E(): Boolean = (target as NestedScrollView).canScrollDown()

    override fun G(
        context: Context,
        info: androidx.media3.common.i_2,
        config: androidx.media3.common.k_2,
        listener: androidx.media3.transformer.i2_2,
        executor: Executor,
        flag: Boolean
    ): androidx.media3.common.h1_2 = androidx.media3.effect.p1_2(
        context,
        info,
        config,
        target as androidx.media3.effect.c0_2,
        listener,
        executor,
        flag
    )

    override fun H(runnable: androidx.appcompat.app.f_2, delayMillis: Long) {
        (target as NestedScrollView).postDelayed(runnable, delayMillis)
    }

    fun onPopupDismissed(popupView: u_2) {
    }

    /**
     * When the history is empty, every chip is disabled and described by its position. A null slot
     * still takes up an index, so the indices stay aligned with the array.
     */
    fun updateColorChips() {
        val colorHistory = target as ColorHistoryFragment
        val colorChipViews: Array<ColorChipView?> = colorHistory.colorChipViews
        ColorHistoryModel.instance.loadHistory()
        val colors = ColorHistoryModel.getHistoryColors()
        if (colors.isEmpty()) {
            var chipIndex = 0
            for (colorChipView: ColorChipView? in colorChipViews) {
                val nextIndex = chipIndex + 1
                if (colorChipView != null) {
                    colorChipView.setColorChipEnabled(false)
                    ColorHistoryFragment.updateChipDescription(colorChipView, chipIndex)
                    colorHistory.bindChip(colorChipView, chipIndex)
                }
                chipIndex = nextIndex
            }
        }
        var colorChipIndex = 0
        val colorCount = colors.size
        // This fills chips from the front and stops at the first null slot. Chips past the last
        // history colour are not touched.
        while (colorChipIndex < colorCount) {
            val colorChipView: ColorChipView = colorChipViews[colorChipIndex] ?: break
            colorChipView.setColorChipEnabled(true)
            // History entries are boxed numbers, so they are unboxed before being set.
            colorChipView.setColor((colors[colorChipIndex] as Number).toInt())
            colorHistory.bindChip(colorChipView, colorChipIndex)
            ColorHistoryFragment.updateChipDescription(colorChipView, colorChipIndex)
            colorChipIndex++
        }
    }

    fun notifyAutofillVisibility(view: View, virtualId: Int, isVisible: Boolean) {
        (target as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
    }

    fun reportExportError(result: androidx.media3.transformer.a1_2, exportException: ExportException) {
        val transformer = target as androidx.media3.transformer.y1
        transformer.b()
        transformer.g.e(-1, androidx.media3.effect.w0_2(this, result, exportException))
        if (transformer.a()) {
            val progressHolder = androidx.compose.animation.core.b2_2(3)
            // The thread check runs only inside this branch, after the earlier calls on
            // transformer have already happened.
            if (Looper.myLooper() != transformer.l) {
                throw IllegalStateException("Transformer is accessed on the wrong thread.")
            }
            val assetLoader: androidx.media3.transformer.a0_2? = transformer.r
            var index = 0
            // progress stays -1 unless the loader returns 2. A value of -1 later means no progress
            // is put into the event.
            val progress: Int = if ((assetLoader?.b(progressHolder) ?: 0) == 2) {
                progressHolder.b
            } else {
                -1
            }
            // The reporter is created on demand, and checkNotNull fails fast if it is still
            // missing.
            if (transformer.v == null) {
                transformer.c()
            }
            val metricsReporter: androidx.media3.transformer.l0_2 = Preconditions.checkNotNull(transformer.v)
            val metricsCollector: androidx.media3.transformer.k0_2 = metricsReporter.e
            val builder = metricsReporter.a(3)
            val errorCode = exportException.errorCode
            // Error codes that are not in the table are reported as 1.
            val errorBuilder = builder.setErrorCode(androidx.media3.transformer.l0_2.f.get(errorCode, 1))
            if (progress != -1) {
                androidx.core.os.k_2.i(errorBuilder, progress)
            }
            metricsReporter.f(errorBuilder, result)
            val mediaItemInfos = androidx.media3.transformer.l0_2.c(result.q)
            while (index < mediaItemInfos.size) {
                androidx.core.os.k_2.j(errorBuilder, mediaItemInfos[index] as MediaItemInfo)
                index++
            }
            androidx.core.os.k_2.s(errorBuilder, androidx.media3.transformer.l0_2.d(result))
            val metrics: EditingEndedEvent = errorBuilder.build()
            // The ending event is sent at most once per collector, and only when a session exists.
            if (!metricsCollector.b) {
                val session: EditingSession? = metricsCollector.a
                if (session != null) {
                    session.reportEditingEndedEvent(metrics)
                    metricsCollector.b = true
                }
            }
            // A failure while closing is logged and not rethrown, so the reset of r below still
            // runs.
            try {
                androidx.compose.foundation.draganddrop.h_2.y(metricsCollector)
            } catch (exception: Exception) {
                i3.a_2.e("EditingMetricsCollector", "error while closing the metrics reporter", exception)
            }
        }
        // This runs whether or not the reporting branch ran.
        transformer.r = null
    }

    fun onSwitchModeSelected(switchMode: CurvedSwitchLayout.SwitchMode) {
        val quickTool = target as ColorSizeQuickTool
        quickTool.switchLayout.visibility
        val presenter = quickTool.presenter as ProDrawingPresenterImpl
        presenter.toolController.setToolType(switchMode.toolType)
        quickTool.quickToolsView.refresh()
        // The value is View.VISIBLE for brush mode and View.GONE for every other mode.
        val targetVisibility: Int = if (switchMode === CurvedSwitchLayout.SwitchMode.BRUSH) 0 else 8
        if (quickTool.colorView.visibility != targetVisibility || kotlin.reflect.v_2.p0(quickTool.colorView)) {
            kotlin.reflect.v_2.G0(switchMode === CurvedSwitchLayout.SwitchMode.BRUSH, quickTool.colorView)
        }
        val animator = quickTool.popupAnimator
        animator.C(false, true)
        val animatedView = animator.c as View?
        animatedView?.postDelayed(DispatchRunnable(animator, 2), 110L)
        Analytics.logEvent(switchMode.logEventName)
    }

    fun onRegionSet(bounds: l1.k_2) {
        (target as Region).set(bounds.a, bounds.b, bounds.c, bounds.d)
    }

    fun onLayoutEvent(popupView: u_2, x: Int, y: Int) {
    }

    override fun a(): ContentInfo = target as ContentInfo

    override fun b(scrollHorizRunnable: Runnable) {
        (target as NestedScrollView).removeCallbacks(scrollHorizRunnable)
    }

    /**
     * All pending messages are cleared first, because of the null token. The runnable is then
     * reposted 200 ms later with the menu as its token so that A() can cancel it. nextMenuInfo
     * stays null when the menu is the last one showing.
     */
    override fun c(menu: androidx.appcompat.view.menu.o_2, item: androidx.appcompat.view.menu.q_2) {
        val popup = target as androidx.appcompat.view.menu.i_2
        val handler: Handler = popup.g
        var nextMenuInfo: androidx.appcompat.view.menu.h_2? = null
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.i
        val index: Int = showingMenus.indexOfFirst { menuInfo ->
            menu === (menuInfo as androidx.appcompat.view.menu.h_2).b
        }
        // If the menu is not among the showing menus, nothing is posted, so the handler is left
        // empty.
        if (index == -1) {
            return
        }
        if (index + 1 < showingMenus.size) {
            nextMenuInfo = showingMenus[index + 1] as androidx.appcompat.view.menu.h_2
        }
        handler.postAtTime(
            androidx.appcompat.view.menu.g_2(this, nextMenuInfo, item, menu, 0),
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    /**
     * Only kinds 16 and 18 act on cancel; every other kind ignores it.
     */
    override fun onCancel() {
        when (this.kind) {
            16 -> (target as SplashActivity).finishAffinity()
            18 -> (target as ProfileActivity).finish()
        }
    }

    override fun e() {
        post(androidx.appcompat.app.f_2(this, 4))
    }

    override fun f(seekBar: SeslSeekBar) {
    }

    override fun g(): Boolean = false

    override fun get(index: Int): androidx.compose.animation.core.z_2 =
        target as androidx.compose.animation.core.b0_2

    override fun getContext(): Context = (target as NestedScrollView).mContext

    override fun getFlags(): Int = (target as ContentInfo).flags

    override fun getHeight(): Int = (target as NestedScrollView).height

    override fun getPaddingLeft(): Int = (target as NestedScrollView).paddingLeft

    override fun getPaddingRight(): Int = (target as NestedScrollView).paddingRight

    override fun getSource(): Int = (target as ContentInfo).source

    override fun getWidth(): Int = (target as NestedScrollView).width

    override fun h() {
        (target as NestedScrollView).playSoundEffect(0)
    }

    /**
     * Below the minimum, the bar is pushed back up and nothing else is updated for this call.
     */
    override fun i(seekBar: SeslSeekBar, i: Int, z: Boolean) {
        val cropActivity: BrushSettingsTextureImageCropActivity = target as BrushSettingsTextureImageCropActivity
        val minOpacity = cropActivity.minOpacity
        if (i < minOpacity) {
            seekBar.setProgress(minOpacity)
            return
        }
        val cropImageView: CropImageView? = cropActivity.cropImageView
        if (cropImageView != null) {
            cropImageView.imageView?.let {
                // For example, progress 40 gives an alpha of 0.4.
                it.alpha = i.toFloat() / 100
            }
        }
        cropActivity.mBinding.opacityText.text = String.format(cropActivity.opacityFormat, i)
    }

    /**
     * A context that is not an Activity is passed on as null.
     */
    override fun onError2(i: Int, obj: Any?, error: BaseController.Error, str: String?) {
        val context: Context? = (target as RepostView).viewContext
        androidx.compose.foundation.draganddrop.a_2.i0(context as? Activity, false)
        PenUpLog.logError(RepostView.TAG, LogCategory.SERVER, "Can't get collection list " + error)
    }

    /**
     * Nothing happens once the fragment has lost its activity. A reply is also removed from the
     * controller before the list is requested again.
     */
    override fun onCommentDeleted(commentItem: CommentItem) {
        val adapter = target as ArtistCommentAdapter
        val fragment = adapter.fragment
        if (fragment != null && fragment.activity != null) {
            adapter.commentList?.remove(commentItem)
            if (commentItem.isReply()) {
                val commentController = adapter.fragment.commentController as? CommentListController
                commentController?.removeReply(commentItem as ReplyItem)
            }
            adapter.fragment.commentController?.request()
            adapter.fragment.updateCommentCount()
        }
    }

    /**
     * The list is replaced only on success, and it becomes null when there is no controller. The
     * call after the block runs for failed responses too.
     */
    override fun onSuccess2(i: Int, obj: Any?, url: Url, data: Response) {
        val repostView: RepostView = target as RepostView
        if (data.isSuccess()) {
            repostView.collectionList?.clear()
            val listController = repostView.listController
            repostView.collectionList = if (listController != null) listController.getList(url, data) else null
            repostView.showCollectionList()
        }
        val context: Context? = repostView.viewContext
        androidx.compose.foundation.draganddrop.a_2.i0(context as? Activity, false)
    }

    override fun n(): Boolean = (target as NestedScrollView).canScrollUp()

    override fun onCloseMenu(menu: androidx.appcompat.view.menu.o_2, allMenusAreClosing: Boolean) {
        (target as androidx.appcompat.app.r0_2).q(menu)
    }

    override fun onOpenSubMenu(menu: androidx.appcompat.view.menu.o_2): Boolean {
        val callback: Window.Callback? = (target as androidx.appcompat.app.r0_2).o.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        val model = target as PelsaTiaModel
        if (event != null) {
            if (!model.isGestureMode()) {
                // Outside gesture mode, a second pointer marks the stroke as not allowed. The
                // matching up event below resets the mark and skips the layer refresh for that
                // stroke.
                val multiTouch = event.pointerCount >= 2
                val surfaceView = model.facade.surfaceView
                surfaceView?.setFingerToolTypeAction(multiTouch)
                if (multiTouch) {
                    model.strokeAllowed = false
                }
            }
            val presenter = model.presenter
            if (presenter != null) {
                val touchHandler = presenter.touchHandler
                val presenterContext = touchHandler.b as PelsaTiaPresenterContext
                val drawingModel = presenterContext.model
                val action = event.action
                // Finger and pen up events are handled alike, and so are finger and pen down
                // events. Any other action only falls through to the gesture and blocking checks.
                if (action != 1 && action != MotionEventWrapper.ACTION_PEN_UP) {
                    if (action == 0 || action == MotionEventWrapper.ACTION_PEN_DOWN) {
                        presenterContext.selectionMenu?.onTouchDown(event.x, event.y, false)
                    }
                } else {
                    val owner = touchHandler.c as ProDrawingPresenterImpl
                    val layerState = owner.getLayerState()
                    val layerModel = layerState.b as PelsaTiaModel
                    val facade = layerModel.facade
                    val applicationContext: Context = CommonUtils.getAppContext().applicationContext
                    // Tool type 1 is a finger touch.
                    val layerIndex: Int =
                        if (facade.isFingerDrawingEnabled(applicationContext) || event.getToolType(0) != 1) {
                            if (layerModel.strokeAllowed) {
                                layerModel.getCurrentLayerIndex()
                            } else {
                                layerModel.strokeAllowed = true
                                -1
                            }
                        } else {
                            -1
                        }
                    if (layerIndex != -1) {
                        (layerState.a as LayerListLayout).refreshLayer(layerIndex)
                    }
                }
                if (drawingModel.isGestureMode()) {
                    val gestureHandler = presenterContext.gestureHandler
                    if (gestureHandler != null) {
                        gestureHandler.gestureDetector.onTouchEvent(event)
                        if (PreferenceRegistry.settingPreferences.getBoolean("key_gesture", false)) {
                            // A maxPointerCount of 0 marks the first event of a gesture, so the
                            // start time and position are recorded only once per gesture.
                            if (gestureHandler.maxPointerCount == 0) {
                                gestureHandler.touchStartTime = System.currentTimeMillis()
                                gestureHandler.startX = event.x
                                gestureHandler.startY = event.y
                            }
                            val pointerCount = event.pointerCount
                            // This tracks the largest pointer count seen during the gesture. The
                            // tap decision uses this count, not the count at the up event.
                            if (pointerCount > gestureHandler.maxPointerCount) {
                                gestureHandler.maxPointerCount = pointerCount
                            }
                            val gestureAction = event.action
                            if (gestureAction != 1) {
                                // A move of more than 10 px on either axis from the start point
                                // ends the tap candidacy. For example, a start at (100, 100) and a
                                // move to (100, 111) clears it.
                                if (gestureAction == 2 && gestureHandler.tapCandidate &&
                                    PreferenceRegistry.settingPreferences.getBoolean("key_gesture", false) &&
                                    (Math.abs(gestureHandler.startX - event.x) > 10.0f ||
                                        Math.abs(gestureHandler.startY - event.y) > 10.0f)
                                ) {
                                    gestureHandler.tapCandidate = false
                                }
                            } else {
                                // A tap is an up event within 80 ms of the gesture's start. Two
                                // fingers run the two-finger setting (default value 0) and three
                                // fingers run the three-finger setting (default value 1); any
                                // other count does nothing. For example, three fingers lifted 60
                                // ms after the first touch run the three-finger action.
                                if (System.currentTimeMillis() - gestureHandler.touchStartTime <= 80L) {
                                    val fingerCount = gestureHandler.maxPointerCount
                                    if (fingerCount != 2) {
                                        if (fingerCount == 3) {
                                            val enabled = PreferenceRegistry.settingPreferences
                                                .getBoolean("key_setting_tap_with_three_fingers", true)
                                            gestureHandler.performTapAction(
                                                PreferenceRegistry.settingPreferences.prefs
                                                    .getInt("key_value_tap_with_three_fingers", 1),
                                                enabled
                                            )
                                        }
                                    } else {
                                        val enabled = PreferenceRegistry.settingPreferences
                                            .getBoolean("key_setting_tap_with_two_fingers", true)
                                        gestureHandler.performTapAction(
                                            PreferenceRegistry.settingPreferences.prefs
                                                .getInt("key_value_tap_with_two_fingers", 0),
                                            enabled
                                        )
                                    }
                                }
                                // The gesture state is reset on every up event, whether or not a
                                // tap fired.
                                gestureHandler.tapCandidate = true
                                gestureHandler.maxPointerCount = 0
                                gestureHandler.touchStartTime = 0L
                            }
                        }
                    }
                    val cancelHandler = presenterContext.gestureHandler
                    // An up event (or 212) becomes ACTION_CANCEL and clears the flag. A move event
                    // (or 213) becomes ACTION_CANCEL but keeps the flag, so every move until the
                    // up is also cancelled.
                    if (cancelHandler != null && cancelHandler.cancelTouch) {
                        // Turn the rest of the gesture into a cancel event.
                        when (event.action) {
                            1, 212 -> {
                                event.action = 3
                                presenterContext.gestureHandler?.cancelTouch = false
                            }
                            2, 213 -> event.action = 3
                        }
                    }
                }
                // Events are consumed while the brush is still loading. This check comes after
                // gesture handling, so gestures are still tracked during loading.
                if (!drawingModel.brushLoaded.get()) {
                    PenUpLog.logDebug(
                        "androidx.work.impl.model.e",
                        LogCategory.COMMON,
                        "Block drawing because brush Loading is not completed."
                    )
                    return true
                }
                val drawingActivity = presenterContext.activity
                val drawingLayout = drawingActivity.activityBinding.drawingLayout
                if (UiUtils.isGestureNavigation(drawingActivity)) {
                    val downAction = event.action
                    if (downAction == 0 || downAction == MotionEventWrapper.ACTION_PEN_DOWN) {
                        val touchY: Float = event.y
                        val halfBarHeight = UiUtils.getNavigationBarHeight(drawingActivity) / 2
                        val minSwipeHeight = drawingActivity.resources.getDimensionPixelSize(
                            R.dimen.drawing_navigation_bar_swipe_area_min_height
                        )
                        // The swipe band is the smaller of half the navigation bar height and the
                        // minimum dimension. For example, with a 48 px bar and a 30 px minimum,
                        // the band is 24 px. A down event in the bottom 24 px of the drawing
                        // layout is consumed.
                        val swipeArea = if (halfBarHeight > minSwipeHeight) minSwipeHeight else halfBarHeight
                        // Leave the navigation bar swipe area to the system.
                        if (touchY > (drawingLayout.measuredHeight - swipeArea).toFloat()) {
                            return true
                        }
                    }
                }
            }
        }
        // This is reached for a null event and for any event not consumed above.
        return false
    }

    /**
     * Without a network, only the network error is shown. Otherwise the error dialog retries
     * through an ActionDispatcher of kind 17.
     */
    override fun onCommentDeleteFailed() {
        val adapter = target as ArtistCommentAdapter
        val fragment = adapter.fragment
        if (fragment != null && fragment.activity != null) {
            androidx.compose.foundation.draganddrop.a_2.i0(adapter.fragment.activity, false)
            if (!NetworkUtil.isNetworkAvailable()) {
                NetworkUtil.showNetworkError()
                return
            }
            val errorDialog: ErrorDialogFragment = AgreementDialogs.createErrorDialog(
                ErrorType.SAVE_FAIL, 0, ActionDispatcher(adapter, 17), null
            )
            kotlin.reflect.v_2.D0(adapter.fragment.activity, errorDialog)
        }
    }

    override fun perform(view: View, arguments: k2.g_2?): Boolean {
        val viewPager: ViewPager2 = view as ViewPager2
        val pagerController = target as PagerController
        val previousItem = viewPager.currentItem - 1
        val controlledPager = pagerController.viewPager as ViewPager2
        if (controlledPager.w) {
            controlledPager.e(previousItem, true)
        }
        // This reports the action as handled even when the page is not changed.
        return true
    }

    override fun post(runnable: Runnable) {
        (target as NestedScrollView).post(runnable)
    }

    /**
     * Kinds other than 16, 18 and 24 expect target to be a DeleteArtworkDialog, and the cast
     * throws otherwise.
     */
    override fun onRetry(which: Int) {
        when (this.kind) {
            16 -> {
                val baseActivity: BaseActivity = target as SplashActivity
                val intent: Intent = Intent(baseActivity, DraftListActivity::class.java)
                intent.putExtra("keyDraftListEntryType", EntryType.OFFLINE)
                intent.flags = 268468224
                baseActivity.launchActivity(intent, false)
            }
            18 -> (target as ProfileActivity).reloadProfile()
            24 -> (target as BaseDetailActivity).reloadDetail()
            else -> (target as DeleteArtworkDialog).retry()
        }
    }

    override fun r(iArr: IntArray) {
        (target as NestedScrollView).getLocationInWindow(iArr)
    }

    override fun s(): Int = (target as NestedScrollView).scrollY

    override fun onRepostAction() {
        RepostView.requestCollectionList(target as RepostView)
    }

    /**
     * Kind 8 is the kind set by the ContentInfo constructor.
     */
    override fun toString(): String = when (this.kind) {
        8 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
        else -> super.toString()
    }

    override fun u(): ClipData = (target as ContentInfo).clip

    /**
     * This does nothing when the item, its id or the controller is null.
     */
    override fun onConfirm() {
        val detailFragment = target as DetailFragment
        val item: BaseItem? = ItemViewModel.of(detailFragment.activity).item
        if (item != null) {
            val id: String? = item.getId()
            if (id != null) {
                val itemController = detailFragment.itemController
                if (itemController != null) {
                    itemController.requestAction(0, id, "1")
                }
            }
        }
    }

    override fun x() {
        val scrollView: NestedScrollView = target as NestedScrollView
        scrollView.mEdgeGlowTop.onAbsorb(10000)
        // The absorbed glow is drawn only after a redraw, which invalidate requests.
        scrollView.invalidate()
    }

    override fun z(): ViewGroupOverlay = (target as NestedScrollView).overlay
}
