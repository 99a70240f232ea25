/*
 * Routes many unrelated callbacks through one class: each instance holds an untyped target and an
 * integer kind. Each method casts target to the type it needs, so a method only works on an
 * instance whose target has that type. Where one interface method serves several owners, as
 * onCancel and onRetry do, kind picks the branch. The companion keeps one lazily built instance
 * whose target is smart switch data read from preferences. The remaining members mostly forward
 * reads and calls to a ContentInfo or NestedScrollView target.
 */
package app.dispatch2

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
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorHistoryFragment
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.ColorSizeQuickTool
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.CurvedSwitchLayout
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.QuickToolsCallback
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import app.dispatch.ActionDispatcher
import app.cache.ApiResponse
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
    ControllerListener, SpenTouchListener, QuickToolsCallback, listener.ConfirmListener {

    private fun stubFirst() {
    }

    private fun stubSecond() {
    }

    companion object {
        /**
         * Public and mutable, so any caller can replace or clear it; loadSmartSwitchData builds a
         * new one only while it is null.
         */
        @JvmField
        var instance: TaggedDelegate? = null

        /**
         * Synchronized so concurrent first calls build just one instance; later calls return the
         * cached one even if the stored JSON has changed since.
         */
        @JvmStatic
        @Synchronized
        fun loadSmartSwitchData(): TaggedDelegate {
            if (instance == null) {
                // Gson returns null for a null JSON string, so this instance's target may be null;
                // kind 0 marks this holder.
                val smartSwitchData: SmartSwitchData? = Gson().fromJson(
                    PreferenceRegistry.defaultPreferences.getString("KEY_SMART_SWITCH_DATA"), SmartSwitchData::class.java
                )
                instance = TaggedDelegate(smartSwitchData, 0)
            }
            return instance!!
        }

    }

    // setSearchQuery (a collection list search) is left out: CollectionListFragment keeps no query,
    // list layout or search request, and nothing calls it.

    fun updateColorChips() {
        // Throws ClassCastException unless target is a ColorHistoryFragment.
        val colorHistory = target as ColorHistoryFragment
        val colorChipViews: Array<ColorChipView?> = colorHistory.chipViews
        // The history is read from its stored form each time.
        val colors = ColorModel.getStoredColorHistoryColors()
        // With no stored history, every non-null chip is disabled and reset to its own index; null
        // slots are skipped without shifting the indices of later chips.
        if (colors.isEmpty()) {
            var chipIndex = 0
            for (colorChipView: ColorChipView? in colorChipViews) {
                val nextIndex = chipIndex + 1
                if (colorChipView != null) {
                    colorChipView.colorChipEnabled = false
                    colorHistory.setupChip(colorChipView, chipIndex)
                    ColorHistoryFragment.setChipBackground(colorChipView, chipIndex)
                }
                chipIndex = nextIndex
            }
        }
        // Fills chips in order from index 0. With 3 stored colors, chips 0 to 2 are enabled and
        // recolored, and later chips keep their previous state. A null chip stops the fill early.
        var colorChipIndex = 0
        val colorCount = colors.size
        while (colorChipIndex < colorCount) {
            val colorChipView: ColorChipView = colorChipViews[colorChipIndex] ?: break
            colorChipView.colorChipEnabled = true
            // Stored entries are read as Number, so both integer and floating values become an Int
            // color.
            colorChipView.updateColor((colors[colorChipIndex] as Number).toInt())
            ColorHistoryFragment.setChipBackground(colorChipView, colorChipIndex)
            colorHistory.setupChip(colorChipView, colorChipIndex)
            colorChipIndex++
        }
    }

    /**
     * Forwards to the AutofillManager target; virtualId identifies a virtual child of view rather
     * than the view itself.
     */
    fun notifyAutofillVisibility(view: View, virtualId: Int, isVisible: Boolean) {
        (target as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
    }

    // onSwitchModeSelected (the quick tools' brush/eraser switch) is left out: the kept
    // ColorSizeQuickTool has no switch layout, presenter or popup animator, and nothing calls it.

    override fun onCancel() {
        // Only kinds 16 and 18 react; any other kind ignores the cancel.
        when (this.kind) {
            // finishAffinity closes the splash and every activity below it in the same task.
            16 -> (target as SplashActivity).finishAffinity()
            18 -> (target as ProfileActivity).finish()
        }
    }

    /**
     * Failure path of the collection list request: it turns the progress dialog off with false and
     * logs the error, and the user sees no message. A context that is not an Activity is passed on
     * as null.
     */
    override fun onError2(i: Int, obj: Any?, error: BaseController.Error, str: String?) {
        val context: Context? = (target as RepostView).context
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(context as? Activity, false)
        PLog.logError(RepostView.TAG, LogCategory.SERVER, "Can't get collection list " + error)
    }

    // onCommentDeleted is left out: ArtistCommentAdapter keeps no comment list or fragment
    // controller of that shape, and nothing calls it.

    override fun onSuccess2(i: Int, obj: Any?, url: Url, data: ApiResponse) {
        // Success path of the same request as onError2; both paths end by turning the progress
        // dialog off.
        val repostView: RepostView = target as RepostView
        // A response that is not a success leaves the old list untouched and opens no dialog.
        if (data.isSuccess()) {
            repostView.collectionList?.clear()
            val listController = repostView.requester
            // Only CollectionItem entries survive the filter, and they are copied into a new
            // ArrayList; without a requester the list becomes null.
            repostView.collectionList = if (listController != null) listController.getList(url, data)?.filterIsInstance<com.sec.penup.model.CollectionItem>()?.let { ArrayList(it) } else null
            repostView.showCollectionDialog()
        }
        val context: Context? = repostView.context
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(context as? Activity, false)
    }

    /**
     * The pro drawing canvas guard (pointer marks, gesture taps, brush-loading block, navigation
     * swipe band) on a PelsaTiaModel target stands as pelsatia.model.CanvasTouchListener kind 0;
     * no TaggedDelegate is built with that target, so touches pass through here.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean = false

    /**
     * Runs only while the adapter's fragment is attached to an activity; otherwise nothing
     * happens.
     */
    fun onCommentDeleteFailed() {
        val adapter = target as ArtistCommentAdapter
        val fragment = adapter.fragment
        if (fragment != null && fragment.activity != null) {
            androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(adapter.fragment!!.activity, false)
            // A missing network shows the generic network error instead of the save-failure
            // dialog.
            if (!NetworkUtil.isNetworkAvailable()) {
                NetworkUtil.showNetworkError()
                return
            }
            // The dialog's retry is handled by an ActionDispatcher of kind 17 on the same adapter.
            val errorDialog: ErrorDialogFragment = CountryAgreement.createErrorDialog(
                ErrorType.SAVE_FAIL, 0, ActionDispatcher(adapter, 17), null
            )
            kotlin.reflect.ScreenHelpers.showDialog(adapter.fragment!!.activity, errorDialog)
        }
    }

    /**
     * The which argument is not read, so kind alone picks the retry action. Any kind other than
     * 16, 18 and 24 casts target to DeleteArtworkDialog and deletes the artwork.
     */
    override fun onRetry(which: Int) {
        when (this.kind) {
            16 -> {
                val baseActivity: BaseActivity = target as SplashActivity
                // Opens the draft list in offline mode, and the flags start a fresh task so the
                // splash is not left below it.
                val intent: Intent = Intent(baseActivity, DraftListActivity::class.java)
                intent.putExtra("keyDraftListEntryType", EntryType.OFFLINE)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                baseActivity.startActivityChecked(intent, false)
            }
            // Issues the profile load again.
            18 -> (target as ProfileActivity).requestProfile()
            // Kind 24 (retry of a detail load): BaseDetailActivity keeps no reload step and nothing
            // builds this kind.
            24 -> {}
            else -> (target as DeleteArtworkDialog).deleteArtwork()
        }
    }

    /**
     * Reopens the collection dialog with whatever collectionList currently holds, without
     * requesting it again.
     */
    fun onRepostAction() {
        (target as RepostView).showCollectionDialog()
    }

    /**
     * Kind 8 prints the wrapped ContentInfo; every other kind uses the default Object form.
     */
    override fun toString(): String = when (this.kind) {
        8 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
        else -> super.toString()
    }

    // onConfirm (a detail fragment's item action) is left out: DetailFragment and ItemViewModel
    // stand nowhere. Kind 1 (SettingsFragment's download-personal-data email dialog) confirms
    // by requesting the data by email, as app.dispatch3.ActionDispatcher.onAccountEvent does.
    override fun onConfirm() {
        // Passes the same target on with kind 0, so this object's own kind is ignored.
        app.dispatch3.ActionDispatcher(target, 0).onAccountEvent()
    }

    /**
     * Kind 13 tags a WorkDatabase target; no method here branches on 13.
     */
    constructor(workDatabase: WorkDatabase) : this(workDatabase, 13)

    /**
     * Kind 8 tags a ContentInfo target, which toString, a, getFlags, getSource and u rely on.
     */
    constructor(info: ContentInfo) : this(info, 8)

    /**
     * Ignores the seek bar.
     */
    fun B(seekBar: SeslSeekBar) {
    }

    fun f(seekBar: SeslSeekBar) {
    }

    /**
     * Always reports false.
     */
    fun g(): Boolean = false

    fun a(): ContentInfo = target as ContentInfo

    /**
     * Removes a runnable previously posted to the scroll view, the counterpart of post.
     */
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

    /**
     * Fills iArr with the scroll view's x and y in the window, so it needs at least two slots.
     */
    fun r(iArr: IntArray) {
        (target as NestedScrollView).getLocationInWindow(iArr)
    }

    /**
     * Current vertical scroll offset of the scroll view.
     */
    fun s(): Int = (target as NestedScrollView).scrollY

    fun u(): ClipData = (target as ContentInfo).clip

    /**
     * Feeds the top edge glow a fixed absorb velocity, then invalidates so the glow is drawn on
     * the next frame.
     */
    fun x() {
        val scrollView: NestedScrollView = target as NestedScrollView
        scrollView.mEdgeGlowTop.onAbsorb(10000)
        scrollView.invalidate()
    }

    /**
     * Overlay drawn above the scroll view's children.
     */
    fun z(): ViewGroupOverlay = (target as NestedScrollView).overlay
}
