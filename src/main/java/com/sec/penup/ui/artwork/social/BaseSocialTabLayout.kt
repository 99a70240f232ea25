/*
 * Fragment base that keeps three social tabs (comments, favorites, reposts) in step with their
 * counts and with the selected tab, and ties the scrolling of the current list to the app bar.
 * Counts are kept as formatted strings. Each count setter writes through to its tab view when one
 * exists, and refreshTabs and updateTabSelection later rebuild text and descriptions from the
 * stored strings. selectedTab uses 1, 2 and 3 for comments, favorites and reposts, and any other
 * value matches no tab. Subclasses supply the app bar, while setScrollLocked and
 * setRecyclerFragment act on whichever recycler fragment is held at the moment of the call.
 */
package com.sec.penup.ui.artwork.social

import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import app.dispatch.ActionDispatcher
import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.sdk.pen.setting.colorpalette.a_2
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.common.DetailUtils
import com.sec.penup.winset.WinsetBottomTab
import com.sec.penup.winset.WinsetBottomTabView
import observable.BottomSheetLayout
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseSocialTabLayout : Fragment() {

    companion object {
        @JvmField
        val TAG: String = BaseSocialTabLayout::class.java.canonicalName ?: "BaseDetailTabLayout"
        @JvmField
        val SYNCHRONIZER = Any()

        fun setSynchronizer() {
            // The lock is held only for the log call, so this returns only after any other holder
            // of SYNCHRONIZER has released it.
            synchronized(SYNCHRONIZER) {
                PLog.logInfo(TAG, PLog.LogCategory.UI, "setSynchronizer called.")
            }
        }

        fun applyLayoutStyle(layout: LinearLayout?) {
            // A null layout, or one with no context, is left untouched. Only the right padding is
            // replaced; left, top and bottom keep their current values.
            layout?.context?.let { context ->
                layout.setPadding(
                    layout.paddingLeft,
                    layout.paddingTop,
                    DetailUtils.getMainViewPadding(context),
                    layout.paddingBottom
                )
                val background = context.getColor(R.color.artwork_detail_background)
                layout.setBackgroundColor(background)
            }
        }

        /**
         * Only comments and favorites are set here; the repost count keeps its stored string.
         */
        fun updateCounts(layout: BaseSocialTabLayout, comments: Int, favorites: Int) {
            layout.setCommentCount(comments)
            layout.setFavoriteCount(favorites)
        }
    }

    @JvmField var commentTab: WinsetBottomTabView? = null
    @JvmField var favoritesTab: WinsetBottomTabView? = null
    @JvmField var repostsTab: WinsetBottomTabView? = null

    /**
     * 0 is the default and matches no tab, so nothing is shown as selected until a value from 1 to
     * 3 is set.
     */
    @JvmField var selectedTab: Int = 0

    /**
     * Its target is cast unchecked to BaseDetailActivity in setRecyclerFragment, so any other
     * target throws ClassCastException there.
     */
    @JvmField var hostHolder: ActionDispatcher? = null
    @JvmField var isSyncing = false
    @JvmField var isTabSelectable = false
    @JvmField var detailFragment: SocialCommentFragment? = null
    @JvmField var socialController: CommentViewDelegate? = null
    @JvmField var recyclerFragment: BaseSocialRecyclerFragment<*>? = null

    @JvmField var commentCount = "0"
    @JvmField var favoriteCount = "0"
    @JvmField var repostCount = "0"

    @JvmField
    val pendingRequests = AtomicInteger(0)

    @JvmField
    val scrollListener = BottomSheetLayout(this, 20)

    /**
     * True only while the counter reads zero; it reads the value at call time and takes no lock.
     */
    val isIdle: Boolean get() = pendingRequests.get() == 0

    abstract val appBarLayout: AppBarLayout?

    fun setSocialController(controller: CommentViewDelegate?) {
        socialController = controller
        // Every controller set here receives the same scrollListener instance, which is created
        // once per fragment.
        controller?.bottomSheetDescriptor = scrollListener
    }

    fun setRecyclerFragment(fragment: BaseSocialRecyclerFragment<*>?) {
        // Setting the same fragment again returns early, so no second delayed scroll is scheduled.
        if (recyclerFragment == fragment) return

        recyclerFragment = fragment
        // The delayed scroll is scheduled only when a host and the new fragment's recyclerView
        // both exist. Passing null only clears the reference.
        hostHolder?.let { host ->
            fragment?.recyclerView?.let { rv ->
                (host.target as BaseDetailActivity<*>).scrollRecyclerDelayed(rv)
            }
        }
    }

    /**
     * Exactly one tab becomes SELECTED when selectedTab is 1, 2 or 3, and the others become
     * NOT_SELECTED. With selectedTab 2 and favoriteCount "5", the favorites tab gets the favorites
     * label, a space, then "5", along with the selected flag.
     */
    fun updateTabSelection() {
        commentTab?.let { tab ->
            val isSelected = selectedTab == 1
            tab.applyTabStatus(if (isSelected) WinsetBottomTab.TabStatus.SELECTED else WinsetBottomTab.TabStatus.NOT_SELECTED)
            val label = "${tab.resources.getString(R.string.comments)} $commentCount"
            tab.setTabDescription(label, isSelected)
        }
        favoritesTab?.let { tab ->
            val isSelected = selectedTab == 2
            tab.applyTabStatus(if (isSelected) WinsetBottomTab.TabStatus.SELECTED else WinsetBottomTab.TabStatus.NOT_SELECTED)
            val label = "${tab.resources.getString(R.string.favorites_people)} $favoriteCount"
            tab.setTabDescription(label, isSelected)
        }
        repostsTab?.let { tab ->
            val isSelected = selectedTab == 3
            tab.applyTabStatus(if (isSelected) WinsetBottomTab.TabStatus.SELECTED else WinsetBottomTab.TabStatus.NOT_SELECTED)
            val label = "${tab.resources.getString(R.string.reposts)} $repostCount"
            tab.setTabDescription(label, isSelected)
        }
    }

    // While locked, the list stops scrolling and the app bar stays expanded and cannot be dragged.
    fun setScrollLocked(locked: Boolean) {
        recyclerFragment?.recyclerView?.apply {
            // Turning off nested scrolling keeps the list from collapsing the app bar, and
            // stopScroll ends any fling already running.
            setNestedScrollingEnabled(!locked)
            if (locked) stopScroll()
        }
        appBarLayout?.let { layout ->
            val behavior = (layout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior ?: return@let
            if (locked) {
                // The app bar is expanded without animation before the drag callback is installed.
                layout.setExpanded(true, false)
                behavior.setDragCallback(AppBarNoDragCallback())
            } else {
                // Clearing the callback gives the behavior back its default drag handling.
                behavior.setDragCallback(null)
            }
        }
    }

    /**
     * Every tab is reset to NORMAL, which clears any selection state set by updateTabSelection.
     * Each tab also gets its count text and a content description built from the stored strings.
     */
    fun refreshTabs() {
        commentTab?.let { tab ->
            tab.setText(commentCount)
            tab.applyTabStatus(WinsetBottomTab.TabStatus.NORMAL)
            val desc = "${tab.resources.getString(R.string.comments)} $commentCount"
            tab.contentDescription = desc
        }
        favoritesTab?.let { tab ->
            tab.setText(favoriteCount)
            tab.applyTabStatus(WinsetBottomTab.TabStatus.NORMAL)
            val desc = "${tab.resources.getString(R.string.favorites_people)} $favoriteCount"
            tab.contentDescription = desc
        }
        repostsTab?.let { tab ->
            tab.setText(repostCount)
            tab.applyTabStatus(WinsetBottomTab.TabStatus.NORMAL)
            val desc = "${tab.resources.getString(R.string.reposts)} $repostCount"
            tab.contentDescription = desc
        }
    }

    fun setCommentCount(count: Int) {
        // The formatted string is stored even when the tab view is null, so a later refreshTabs
        // still shows it.
        commentCount = CommonUtils.formatCount(context, count)
        commentTab?.let { tab ->
            tab.setText(commentCount)
            tab.contentDescription = "${tab.resources.getString(R.string.comments)} $commentCount"
        }
    }

    fun setFavoriteCount(count: Int) {
        favoriteCount = CommonUtils.formatCount(context, count)
        favoritesTab?.let { tab ->
            tab.setText(favoriteCount)
            tab.contentDescription = "${tab.resources.getString(R.string.favorites_people)} $favoriteCount"
        }
    }

    fun setRepostCount(count: Int) {
        repostCount = CommonUtils.formatCount(context, count)
        repostsTab?.let { tab ->
            tab.setText(repostCount)
            tab.contentDescription = "${tab.resources.getString(R.string.reposts)} $repostCount"
        }
    }

    fun refreshSelectedTab() {
        // Same mapping as updateTabSelection; any other value posts nothing.
        val tab = when (selectedTab) {
            1 -> commentTab
            2 -> favoritesTab
            3 -> repostsTab
            else -> null
        }
        // Posting runs the work later from the tab's message queue, not during this call.
        tab?.post(a_2(tab, 18))
    }

    fun handleBackPressed(activity: BaseDetailActivity<*>): Boolean {
        // When the held fragment is not a SocialCommentFragment, the cast yields null and back is
        // not consumed.
        val fragment = recyclerFragment as? SocialCommentFragment
        val commentHelper = fragment?.commentHelper
        // Back is consumed only while the comment helper is animating. In that case the text
        // comment's keyboard is dismissed instead.
        return if (commentHelper?.isInpuAnimating == true) {
            commentHelper.textComment.hideKeyboard(activity)
            true
        } else {
            false
        }
    }
}
