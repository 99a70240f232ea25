/*
 * Routes each AppBarLayout offset change to the handling for one screen, chosen by the integer
 * type given at construction. The target is cast to that screen's class, so a target of another
 * class throws ClassCastException on the first callback. Several branches turn the offset into a
 * collapse ratio, -verticalOffset / totalScrollRange clamped to 0..1, and shrink status-bar
 * padding as the bar collapses. Others toggle a floating toolbar background while the offset is
 * non-zero, store the offset on the target, or post a runnable back to it. Any type without its
 * own branch falls to the else branch, which needs an InteropLayoutHolder.
 */
package app.settings

import android.os.Handler
import android.view.View
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.artwork.PageDetailPagerFragment
import com.sec.penup.ui.category.CategoryActivity
import com.sec.penup.ui.challenge.ChallengeActivity
import com.sec.penup.ui.collection.CollectionActivity
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.halloffame.HallOfFameActivity
import com.sec.penup.ui.main.MainTabFragment
import com.sec.penup.ui.notification.RecentActivitiesActivity
import com.sec.penup.ui.notification.RecentActivityUiTask
import com.sec.penup.ui.privacy.RemoveAccountActivity
import com.sec.penup.ui.settings.SettingBlockedActivity
import com.sec.penup.ui.settings.SettingsServiceActivity
import app.comment.list.BaseListFragment
import app.search.ui.InteropLayoutHolder
import kotlin.math.max
import kotlin.math.min

/**
 * The target must be an instance of the class named in the branch for this type; type values are
 * the companion constants.
 */
class AppBarOffsetListener(private val target: Any, private val type: Int) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        when (type) {
            TYPE_REMOVE_ACCOUNT -> {
                val root: RemoveAccountActivity = target as RemoveAccountActivity
                with (root) {
                    val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
                    // Padding shrinks from the full status bar height when expanded to zero when
                    // fully collapsed: with a status bar of 60 px, a totalScrollRange of 200 and
                    // verticalOffset -50, the ratio is 0.25 and the padding is 60 * 0.75 = 45. The
                    // !! throws if the callback gets a null layout.
                    val newOffset = statusBarHeight * (1 - min(max(-verticalOffset / appBarLayout!!.totalScrollRange.toFloat(), 0f), 1f))
                    // The same value goes on top of the coordinator and below the extended title,
                    // so the two paddings always change together.
                    findViewById<View>(R.id.coordinator_layout)?.setPadding(0, newOffset.toInt(), 0, 0)
                    findViewById<View>(R.id.collapsing_appbar_extended_title)?.setPadding(0, 0, 0, newOffset.toInt())
                }
            }
            TYPE_CHALLENGE -> {
                val root: ChallengeActivity = target as ChallengeActivity
                with(root) {
                    // The offset is stored on every callback, whether or not the toolbar
                    // background changes.
                    savedScrollOffset = verticalOffset
                    // showFloatingItemBackground is only called when the wanted state (any
                    // non-zero offset) differs from the current one.
                    if ((verticalOffset != 0) != binding.seslFloatingToolbarLayout
                                    .isShowingFloatingItemBackground()) {
                        binding.seslFloatingToolbarLayout.showFloatingItemBackground(verticalOffset != 0)
                    }
                }
            }
            TYPE_RECENT_ACTIVITIES -> {
                val root: RecentActivitiesActivity = target as RecentActivitiesActivity
                with (root) {
                    // A lastPosition of 0 marks the first callback. If that callback's offset is
                    // also 0, lastPosition stays 0 and this branch runs again on the next one.
                    if (lastPosition == 0) {
                        lastPosition = verticalOffset
                        binding.activityList.post(
                                RecentActivityUiTask(
                                        this@with,
                                        4
                                )
                        )
                    } else {
                        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
                        val spinnerHeight = resources.getDimensionPixelSize(R.dimen.recent_activity_spinner_height)
                        // Same clamped collapse ratio as the other padding branches: 1 when
                        // expanded, 0 when fully collapsed.
                        val offsetRatio = 1 - min(
                                max(-verticalOffset / appBarLayout!!.totalScrollRange.toFloat(), 0f),
                                1f
                        )
                        binding.root.setPadding(
                                0,
                                (statusBarHeight * offsetRatio).toInt(),
                                0,
                                0
                        )
                        // The title's bottom padding also includes the spinner height: status bar
                        // 60, spinner 40 and ratio 0.5 give 50.
                        binding.collapsingToolbar.findViewById<TextView>(R.id.collapsing_appbar_extended_title)
                                ?.setPadding(
                                        0,
                                        0,
                                        0,
                                        ((statusBarHeight + spinnerHeight) * offsetRatio).toInt()
                                )
                        // Posted after both paddings are set, with 0 as the task argument rather
                        // than the 4 used on the first callback.
                        Handler().post(
                                RecentActivityUiTask(
                                        this@with,
                                        0
                                )
                        )
                    }
                }
            }
            TYPE_MAIN_TAB -> {
                val root: MainTabFragment = target as MainTabFragment
                // At offset 0 the scroll runnable is posted with a 10 ms delay. Any non-zero
                // offset cancels a pending post before it runs.
                root.scrollOffset = verticalOffset
                root.handler.run {
                    if (verticalOffset == 0) {
                        this.postDelayed(root.scrollRunnable, 10)
                    } else {
                        this.removeCallbacks(root.scrollRunnable)
                        root.coloringFragment?.onMainTabChanged(root.getTabCount(), false)
                        // The bar is re-expanded without animation only when the pager is visible
                        // and the list is missing or is idle (scrollState 0) at its top.
                        if (root.binding?.viewPager?.visibility == View.VISIBLE
                                && root.recyclerView.let {
                                    it == null || 0 == it.scrollState &&
                                            !it.canScrollVertically(-1)
                                }
                        ) {
                            appBarLayout!!.setExpanded(true, false)
                        }
                    }
                }
            }
            TYPE_PAGE_DETAIL_PAGE -> {
                val root: PageDetailPagerFragment = target as PageDetailPagerFragment
                // Once loaded, the app bar's y is pinned to 0 on every callback; -0f compares
                // equal to 0f.
                if (root.isLoaded) {
                    appBarLayout!!.y = -0f
                } else {
                    // isFirstLoad is true only while fully expanded, and the blur target gets the
                    // opposite flag. The blur is only updated for the fragment on the main view
                    // pager before favorites have loaded.
                    root.isFirstLoad = verticalOffset == 0
                    val activity = root.activity as? BaseDetailActivity<*>
                    if (activity != null && root.isCurrentFragmentOnMainViewpager && !activity.isFavoriteLoaded) {
                        activity.updateBlurTarget(!root.isFirstLoad)
                    }
                }
            }
            TYPE_HALL_OF_FAME -> {
                val activity = target as HallOfFameActivity
                // When expanded the status bar is never light. Once scrolled it is light only
                // outside night mode.
                if (verticalOffset == 0) {
                    UiUtils.setLightStatusBar(activity, false)
                } else {
                    UiUtils.setLightStatusBar(activity, !UiUtils.isNightMode())
                }
            }
            TYPE_CATEGORY -> {
                with(target as CategoryActivity) {
                    // Same toggle-on-change pattern as the challenge branch.
                    val isIndicatorVisible = 0 != verticalOffset
                    if (isIndicatorVisible != binding.seslFloatingToolbarLayout.isShowingFloatingItemBackground()) {
                        binding.seslFloatingToolbarLayout.showFloatingItemBackground(isIndicatorVisible)
                    }
                }
            }
            TYPE_ARTWORK_COLLECTION -> {
                val fragment = (target as CollectionActivity).artworkFragment
                val recyclerView = fragment?.recyclerView
                if (recyclerView != null) {
                    // Ignores verticalOffset and reads the list's on-screen position instead. The
                    // top fading edge is hidden while the list's top y is below the screen's top
                    // edge (y > 0).
                    val location = intArrayOf(0, 0)
                    recyclerView.getLocationOnScreen(location)
                    recyclerView.seslHideTopFadingEdge(location[1] > 0)
                }
            }
            TYPE_FLOATING_TOOLBAR -> {
                with (target as BaseListFragment) {
                    // The offset is stored only in grid mode (the list's columnIndex, which swipe
                    // refresh reads), but the swipe refresh is updated on every callback.
                    if (isGrid) {
                        columnIndex = verticalOffset
                    }
                    updateSwipeRefresh(true)
                }
            }
            TYPE_DETAIL_ACTIVITY -> {
                val activity = target as SettingsServiceActivity
                with (activity) {
                    // Unlike the other toolbar branches, this calls showFloatingItemBackground on
                    // every callback without comparing against the current state.
                    mBinding.seslFloatingToolbarLayout.showFloatingItemBackground(verticalOffset != 0)
                }
            }
            TYPE_SETTINGS -> {
                val activity: SettingBlockedActivity = target as SettingBlockedActivity
                with(activity) {
                    val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
                    // Same clamped formula as the remove-account branch, applied to the root
                    // layout and the extended title.
                    val offset = statusBarHeight * (1 - min(max(-verticalOffset / appBarLayout!!.totalScrollRange.toFloat(), 0f), 1f))
                    mBinding.rootLayout.setPadding(0, offset.toInt(), 0, 0)
                    mBinding.collapsingToolbar.findViewById<View>(R.id.collapsing_appbar_extended_title)?.setPadding(0, 0, 0, offset.toInt())
                    // TYPE_RESET_UI makes RecyclerSetupRunnable call notifyLayoutChanged on the
                    // settings adapter after this padding change.
                    Handler().post(RecyclerSetupRunnable(this@with, RecyclerSetupRunnable.TYPE_RESET_UI))
                }
            }
            else -> {
                val activity = target as InteropLayoutHolder
                // Decides from the app bar's current y rather than the callback offset: any
                // negative y counts as scrolled off the top.
                val isAppbarOnTop = !(activity.binding.appBarLayout.y < 0f)
                if (activity.binding.seslFloatingToolbarLayout.isShowingFloatingItemBackground() != !isAppbarOnTop) {
                    activity.binding.seslFloatingToolbarLayout.showFloatingItemBackground(!isAppbarOnTop)
                }
            }
        }
    }

    /**
     * Eleven distinct values, 0 through 10. They are private, so callers pass the raw ints, and
     * any other int goes to the else branch.
     */
    companion object {
        private const val TYPE_REMOVE_ACCOUNT = 9
        private const val TYPE_CHALLENGE = 3
        private const val TYPE_RECENT_ACTIVITIES = 7
        private const val TYPE_MAIN_TAB = 6
        private const val TYPE_PAGE_DETAIL_PAGE = 2
        private const val TYPE_HALL_OF_FAME = 5
        private const val TYPE_CATEGORY = 8
        private const val TYPE_ARTWORK_COLLECTION = 4
        private const val TYPE_FLOATING_TOOLBAR = 10
        private const val TYPE_DETAIL_ACTIVITY = 1
        private const val TYPE_SETTINGS = 0
    }
}
