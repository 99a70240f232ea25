/*
 * One object implements about a dozen callback interfaces for many screens. Each callback casts
 * target to the type it expects and works on it. Where one interface serves several screens
 * (go-to-top, accept, tab configuration), kind picks the branch. Callbacks without a kind switch
 * assume a single target type, and a target of another type throws ClassCastException when the
 * callback fires. Several branches treat target as a function (Any?) -> Any? and pass the callback
 * argument straight through. The secondary constructor fixes kind at 24 for a
 * BrushCategoryFragment and does not use its name argument.
 */
package com.sec.penup.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableIntState
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.picker.widget.SeslNumberPicker
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.comment.list.BaseListFragment
import app.comment.list.RefreshRunnable
import app.comment.list.OnCommentActionListener
import app.belvenia.BrushCategoryFragment
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.ui.common.cropper.CropImageView
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.Logger
import app.util3.NetworkUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.category.CategoryActivity
import com.sec.penup.ui.common.dialog.CommonDialogCallback
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.saveasimage.SaveAsImageActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import com.sec.penup.ui.beltevan.social.BelteVanPageCommentListRecyclerFragment
import com.sec.penup.ui.main.MainGridFragment
import com.sec.penup.ui.main.MainTabPagerAdapter
import com.sec.penup.ui.post.AbstractPostFragment
import com.sec.penup.ui.post.PostSelectCollectionActivity
import com.sec.penup.ui.remix.RemixedArtworkListActivity
import com.sec.penup.ui.search.constants.SearchAreaType
import com.sec.penup.ui.search.initial.SearchTrendFragment
import com.sec.penup.ui.search.result.SearchTabsFragment
import com.sec.penup.ui.search.SearchSpellingCorrectionResponse
import com.sec.penup.ui.search.spelling.SpellingViewModel
import com.sec.penup.ui.timelapseoptions.TimelapseControls
import com.sec.penup.ui.timelapseoptions.TimelapseSoundtrack
import com.sec.penup.winset.OnLimitExceedListener
import app.dispatch3.NoticeListFragment
import java.io.File
import java.util.Objects

// Shared listener; what each callback does depends on [kind], and [target] is the object it acts on.
class HomeListenerAdapter(val target: Any, val kind: Int) :
    ExRecyclerView.SeslOnGoToTopClickListener,
    OnCommentActionListener,
    TabLayoutMediator.TabConfigurationStrategy,
    OnLimitExceedListener,
    CommonDialogCallback,
    OnApplyWindowInsetsListener,
    SeslNumberPicker.OnValueChangeListener,
    PlayerControlView.ProgressUpdateListener,
    ActivityResultCallback<ActivityResult>,
    CropImageView.OnCropWindowChangedListener,
    io.reactivex.functions.Consumer<Any>,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Kinds 0, 1 and 3 cast to their own fragments, and every other kind, 2 included, falls to
     * NoticeListFragment. Each branch returns true, so the click always counts as handled.
     */
    override fun onGoToTopClick(view: RecyclerView): Boolean {
        when (kind) {
            0 -> {
                val target1 = target as HomeColoringPageFragment;
                target1.pageAdapter?.onDismissed()
                return true
            }
            1 -> {
                val target1 = target as HomeListFragment;
                target1.hallOfFame?.onDismissed()
                return true
            }
            3 -> {
                val target1 = target as MainGridFragment;
                // Here the list scrolls to the top before the hall-of-fame adapter is dismissed.
                // The else branch does the same two steps in the opposite order.
                target1.recyclerView?.scrollToPosition(0)
                target1.hallOfFameAdapter?.onDismissed()
                return true
            }
            else -> {
                val target1 = target as NoticeListFragment;
                target1.pageListener?.onDismissed()
                target1.recyclerView?.scrollToPosition(0)
                return true
            }
        }
    }

    override fun onCommentSelected(commentItem: CommentItem?) {
        // The selected comment item goes unchanged to setArtworkItem, null included.
        val target = target as BelteVanPageCommentListRecyclerFragment;
        target.setArtworkItem(commentItem)
    }

    /**
     * The save-as-image crop window moved (SaveAsImageActivity hands kind 14 to its
     * CropImageView): saving is asked for again and the save menu item follows.
     */
    override fun onCropWindowChanged() {
        val target = target as SaveAsImageActivity;
        target.cropWindowChanged = true
        target.updateSaveMenuItem()
    }

    override fun onValueChange(picker: SeslNumberPicker?, oldVal: Int, newVal: Int) {
        // Writing newVal into the Compose MutableIntState updates whatever reads it. Neither the
        // picker nor oldVal is used.
        val target = target as MutableIntState;
        target.intValue = newVal
    }

    override fun onLimitExceeded() {
        val target = target as AbstractPostFragment;
        // When the post screen's limit is exceeded, its scroll view is scrolled to bring the
        // artworks list into view.
        CommonUtils.scrollToView(target.scrollView, target.artworksListView)
    }

    override fun onCollectionItemSelected(collectionItem: CollectionItem?) {
        // Returns RESULT_OK with the chosen item and collection_created set to true, then
        // finishes, so whoever started the activity gets both extras.
        val target = target as PostSelectCollectionActivity;
        val intent = Intent()
        intent.putExtra("collection_item", collectionItem)
        intent.putExtra("collection_created", true)
        target.setResult(Activity.RESULT_OK, intent)
        target.finish()
    }

    /**
     * Kind 23 and any unlisted kind both call target as a function with t. Kind 24 takes a
     * downloaded brush list, and kind 25 takes a spelling-check response.
     */
    override fun accept(t: Any) {
        when (kind) {
            23 -> {
                @Suppress("UNCHECKED_CAST")
                val target = target as (Any?) -> Any?;
                target(t)
            }
            24 -> {
                val target = target as BrushCategoryFragment;
                @Suppress("UNCHECKED_CAST")
                val brushes: MutableList<BrushItem> = t as MutableList<BrushItem>
                // The brushes are stored in the registry category for the currently selected tool
                // before any reselect happens.
                val categoryForTool = BrushCategoryRegistry.getCategoryForTool(BrushCategories.selectedToolType)
                categoryForTool.setBelveNia(brushes, -1L)
                // When drawingView is null, only the category update above takes effect.
                val onBrushDownloadedCallback = target.drawingView
                if (onBrushDownloadedCallback != null) {
                    val selectionCoordinator = onBrushDownloadedCallback.presenter
                    // (The brush state's isUpdated mark of another version stands on no kept
                    // BrushViewDelegate: the reselect below reloads the list.)
                    var toolType = BrushCategories.selectedToolType
                    // Falls back to BRUSH when there is no selected tool. Once the callback
                    // exists, selectTool runs in every case.
                    if (toolType == null) {
                        toolType = ProDrawingConstants.TOOL_TYPE.BRUSH
                    }
                    selectionCoordinator.selectTool(toolType, false, null, false)
                }
            }
            25 -> {
                val target = target as SpellingViewModel;
                val response: SearchSpellingCorrectionResponse? =
                    t as SearchSpellingCorrectionResponse?
                if (response != null) {
                    // Only a non-null result together with code "SCOM_0000" publishes the
                    // corrected word. Any other code, or a null result, only logs the code and
                    // message, so observers of results see nothing new.
                    if (response.result != null && "SCOM_0000" == response.code) {
                        target.results.postValue(response.result?.word);
                    } else {
                        Logger.e(
                            "com.sec.penup.ui.search.spelling.a",
                            PLog.LogCategory.SERVER,
                            "method : requestSpellingCheck(), code : " + response.code + ", message : " + response.message
                        );
                    }
                } else {
                    Logger.e(
                        "com.sec.penup.ui.search.spelling.a", PLog.LogCategory.SERVER,
                        "Response is null !!!"
                    );
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val target = target as (Any?) -> Any?;
                target(t)
            }
        }
    }

    /**
     * Only a RESULT_OK result with extras can produce a soundtrack, and target is called only when
     * one was built. A cancelled pick, or one with a blank name, a blank path and no list, reaches
     * no one.
     */
    override fun onActivityResult(activityResult: ActivityResult) {
        @Suppress("UNCHECKED_CAST")
        val target = target as (Any?) -> Any?;
        var data: TimelapseSoundtrack? = null;
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val bundle = activityResult.data?.extras
            if (bundle != null) {
                val bgmName = bundle.getString("bgm_name")
                val filePath = bundle.getString("file_path")
                val isBgmFragmented = bundle.getBoolean("isBgmFragmented", false)
                val isMyMusic = bundle.getBoolean("is_mymusic", false)
                val about = bundle.getSerializable("bgm_data")
                // bgm_data is kept only if it deserializes as an ArrayList. For example, a list
                // holding one Uri and one string yields a single Uri after filterIsInstance below.
                val bgmData: ArrayList<*>? =
                    if (about is ArrayList<*>) about else null
                if (!bgmName.isNullOrBlank() ||
                    !filePath.isNullOrBlank() ||
                    !bgmData.isNullOrEmpty()
                ) {
                    // A null bgmName becomes an empty string, while filePath is passed on as
                    // possibly null.
                    data = TimelapseSoundtrack(
                        bgmName ?: "",
                        filePath,
                        isBgmFragmented,
                        isMyMusic,
                        bgmData?.filterIsInstance<android.net.Uri>() ?: emptyList(),
                    )
                }
            }
        }
        if (data != null) {
            target(data)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            // Kind 8 (the search trend grid's item width and column count) is built by nothing:
            // the kept SearchTrendFragment consumes its insets itself and keeps no such state.
            // Kind 13 (the insets of the maker's picker library eyedropper screen,
            // androidx.picker.eyeDropper.SeslEyeDropperActivity, and its package-private fields)
            // belongs to that library, which stands neither in the tree nor on the class path;
            // nothing in the program builds this kind.
            else -> {
                @Suppress("UNCHECKED_CAST")
                val target = target as (Any?) -> Any?;
                // The function's return value must be a WindowInsetsCompat; anything else throws
                // at this cast.
                val windowInsets = target(insets) as WindowInsetsCompat;
                return windowInsets
            }
        }
    }

    /**
     * Kinds 4, 7 and 9 check the position against their title lists, and any other kind is treated
     * as CategoryActivity. A position outside the list leaves the tab text unset.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            4 -> {
                val target = target as MainTabPagerAdapter;
                if (position >= 0 && position < target.tabTitles.size) {
                    tab.setText(target.tabTitles.get(position))
                }
            }
            7 -> {
                val target = target as RemixedArtworkListActivity;
                if (position >= 0) {
                    val pagerAdapter = target.pagerAdapter
                    if (position < pagerAdapter.tabTitles.size) {
                        val pagerAdapter2 = target.pagerAdapter
                        tab.setText(pagerAdapter2.tabTitles.get(position))
                    }
                }
            }
            9 -> {
                val target = target as SearchTabsFragment;
                val pagerAdapter3 = target.pagerAdapter
                if (pagerAdapter3 != null) {
                    val titleList = pagerAdapter3.titles
                    if (position >= 0 && position < titleList.size) {
                        tab.setText(titleList.get(position))
                        // The recoil foreground is set only on Android Q and later, and only when
                        // the tab has none yet, so configuring the same tab view again does not
                        // replace it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tab.view.foreground == null) {
                            tab.view
                                .setForeground(target.context?.getDrawable(R.drawable.search_tab_layout_recoil_drawable))
                        }
                    }
                }
            }
            else -> {
                val target = target as CategoryActivity;
                val categoryPagerAdapter = target.pagerAdapter
                // pagerAdapter may be null, which is checked here before the !! below.
                if (categoryPagerAdapter != null && position >= 0 && position < categoryPagerAdapter.tabTitles.size) {
                    val categoryPagerAdapter2 = target.pagerAdapter!!
                    tab.setText(categoryPagerAdapter2.tabTitles.get(position))
                }
            }
        }
    }

    override fun onProgressUpdate(position: Long, bufferedPosition: Long) {
        // Both position arguments are ignored, and the labels are refreshed from
        // TimelapseControls' own state.
        val target = target as TimelapseControls;
        target.updateTimeLabels()
    }

    override fun onRefresh() {
        val target = target as BaseListFragment;
        // When offline, the spinner stops at once, and neither a request nor onReset
        // runs.
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast()
            // swipeRefresh is dereferenced with !!, so the fragment must already have its refresh
            // layout.
            target.swipeRefresh!!.isRefreshing = false
            return
        }
        val listController = target.controller
        if (listController != null) {
            listController.request()
        } else {
            // With no controller yet, the runnable is posted to run after 1000 ms on the current
            // thread's looper. onReset still runs right away.
            Handler().postDelayed(RefreshRunnable(target, 1), 1000)
        }
        // onReset runs after the request has started or been scheduled, whichever path was taken.
        target.onReset()
    }

    /**
     * Gives brush category fragments kind 24, which routes accept to the brush-list branch.
     */
    constructor(fragment: BrushCategoryFragment, name: String) : this(fragment, 24)
}
