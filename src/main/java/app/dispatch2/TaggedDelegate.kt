package app.dispatch2

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ContentInfo
import android.view.MotionEvent
import android.view.View
import android.view.autofill.AutofillManager
import callback.ErrorActionCallback
import com.google.gson.Gson
import com.samsung.android.sdk.pen.engine.SpenTouchListener
import com.samsung.android.spen.libwrapper.MotionEventWrapper
import com.sec.penup.R
import com.sec.penup.common.Enums.EntryType
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PLog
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
import com.sec.penup.ui.artwork.social.RepostView
import com.sec.penup.ui.collection.CollectionListFragment
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.common.dialog.DeleteArtworkDialog
import com.sec.penup.ui.common.dialog.ErrorDialogFragment
import com.sec.penup.ui.draft.DraftListActivity
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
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
import app.dispatch.ActionDispatcher
import app.cache.ApiResponse
import viewmodel.ItemViewModel
import android.content.ClipData
import android.view.ViewGroupOverlay
import androidx.appcompat.widget.SeslSeekBar
import androidx.core.widget.NestedScrollView
import androidx.work.impl.WorkDatabase

/**
 * Shared callback object: [kind] selects which behaviour applies to [target].
 */
class TaggedDelegate(
    @JvmField var target: Any?,
    @JvmField val kind: Int
) : ErrorActionCallback,
    ControllerListener, SpenTouchListener, QuickToolsCallback {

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

    }

    /**
     * The loading-more flag is cleared before the new query is requested, so a flag left set by
     * the previous query does not carry over.
     */
    fun setSearchQuery(query: String) {
        val collectionList = target as CollectionListFragment
        val recyclerView = collectionList.listLayout.recyclerView
        if (recyclerView != null) {
            recyclerView.loadingMore.set(false)
        }
        collectionList.query = query
        collectionList.requestCollections(query)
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

    /**
     * Only kinds 16 and 18 act on cancel; every other kind ignores it.
     */
    override fun onCancel() {
        when (this.kind) {
            16 -> (target as SplashActivity).finishAffinity()
            18 -> (target as ProfileActivity).finish()
        }
    }

    /**
     * A context that is not an Activity is passed on as null.
     */
    override fun onError2(i: Int, obj: Any?, error: BaseController.Error, str: String?) {
        val context: Context? = (target as RepostView).context
        androidx.compose.foundation.draganddrop.a_2.i0(context as? Activity, false)
        PLog.logError(RepostView.TAG, LogCategory.SERVER, "Can't get collection list " + error)
    }

    /**
     * Nothing happens once the fragment has lost its activity. A reply is also removed from the
     * controller before the list is requested again.
     */
    fun onCommentDeleted(commentItem: CommentItem) {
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
    override fun onSuccess2(i: Int, obj: Any?, url: Url, data: ApiResponse) {
        val repostView: RepostView = target as RepostView
        if (data.isSuccess()) {
            repostView.collectionList?.clear()
            val listController = repostView.requester
            repostView.collectionList = if (listController != null) listController.getList(url, data) else null
            repostView.showCollectionDialog()
        }
        val context: Context? = repostView.context
        androidx.compose.foundation.draganddrop.a_2.i0(context as? Activity, false)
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
                    PLog.logDebug(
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
    fun onCommentDeleteFailed() {
        val adapter = target as ArtistCommentAdapter
        val fragment = adapter.fragment
        if (fragment != null && fragment.activity != null) {
            androidx.compose.foundation.draganddrop.a_2.i0(adapter.fragment!!.activity, false)
            if (!NetworkUtil.isNetworkAvailable()) {
                NetworkUtil.showNetworkError()
                return
            }
            val errorDialog: ErrorDialogFragment = CountryAgreement.createErrorDialog(
                ErrorType.SAVE_FAIL, 0, ActionDispatcher(adapter, 17), null
            )
            kotlin.reflect.v_2.D0(adapter.fragment!!.activity, errorDialog)
        }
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
                baseActivity.startActivityChecked(intent, false)
            }
            18 -> (target as ProfileActivity).requestProfile()
            24 -> (target as BaseDetailActivity<*>).reloadDetail()
            else -> (target as DeleteArtworkDialog).deleteArtwork()
        }
    }

    fun onRepostAction() {
        (target as RepostView).showCollectionDialog()
    }

    /**
     * Kind 8 is the kind set by the ContentInfo constructor.
     */
    override fun toString(): String = when (this.kind) {
        8 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
        else -> super.toString()
    }

    /**
     * This does nothing when the item, its id or the controller is null.
     */
    fun onConfirm() {
        val detailFragment = target as DetailFragment
        val item: BaseItem? = ItemViewModel.of(detailFragment.activity).item
        if (item != null) {
            val id: String? = item.id
            if (id != null) {
                val itemController = detailFragment.itemController
                if (itemController != null) {
                    itemController.requestAction(0, id, "1")
                }
            }
        }
    }

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 13)

    constructor(info: ContentInfo) : this(info, 8)

    fun B(seekBar: SeslSeekBar) {
    }

    fun f(seekBar: SeslSeekBar) {
    }

    fun g(): Boolean = false

    fun a(): ContentInfo = target as ContentInfo

    fun b(scrollHorizRunnable: Runnable) {
        (target as NestedScrollView).removeCallbacks(scrollHorizRunnable)
    }

    fun getFlags(): Int = (target as ContentInfo).flags

    fun getHeight(): Int = (target as NestedScrollView).height

    fun getPaddingLeft(): Int = (target as NestedScrollView).paddingLeft

    fun getPaddingRight(): Int = (target as NestedScrollView).paddingRight

    fun getSource(): Int = (target as ContentInfo).source

    fun getWidth(): Int = (target as NestedScrollView).width

    fun h() {
        (target as NestedScrollView).playSoundEffect(0)
    }

    fun post(runnable: Runnable) {
        (target as NestedScrollView).post(runnable)
    }

    fun r(iArr: IntArray) {
        (target as NestedScrollView).getLocationInWindow(iArr)
    }

    fun s(): Int = (target as NestedScrollView).scrollY

    fun u(): ClipData = (target as ContentInfo).clip

    fun x() {
        val scrollView: NestedScrollView = target as NestedScrollView
        scrollView.mEdgeGlowTop.onAbsorb(10000)
        // The absorbed glow is drawn only after a redraw, which invalidate requests.
        scrollView.invalidate()
    }

    fun z(): ViewGroupOverlay = (target as NestedScrollView).overlay
}
