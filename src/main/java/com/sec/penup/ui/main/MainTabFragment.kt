/*
 * Base for a main-screen tab whose content is a ViewPager2 of sub-pages under an app bar and a
 * sub-tab strip, with subclasses supplying the page list, the tab setup and the tab count.
 * onCreateView builds the binding by hand, onViewCreated creates the tab items, adapter, mediator
 * and listeners, and onDestroy releases them. ScrollableTab calls are forwarded to the page picked
 * by the selected sub-tab, while page scroll progress is pushed to every tab item. binding is null
 * outside the view's lifetime, so reads outside onCreateView go through safe calls.
 */
package com.sec.penup.ui.main

import app.analytics.AnalyticsTracker
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import compat.ColorResolver
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.R
import com.sec.penup.ui.widget.seslSetSubTabSelectedIndicatorColor
import com.sec.penup.ui.widget.seslSetSubTabStyle
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.databinding.MainColoringBelteVanBinding
import com.sec.penup.ui.coloring.ColoringActivityCallback
import com.sec.penup.ui.drawing.activity.basicpainting.CurveLongPressTask
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingTask
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import com.sec.penup.ui.home.HomeListenerAdapter
import com.sec.penup.winset.WinsetAppBarLayout
import com.sec.penup.winset.WinsetTabLayout
import app.comment.list.BaseListFragment
import app.settings.AppBarOffsetListener
import views.ViewFinder
import app.web.SignInManager

abstract class MainTabFragment : Fragment(), ScrollableTab {
    var binding: MainColoringBelteVanBinding? = null
    /**
     * Rebuilt in onViewCreated from createTabItems. Index i is read as the page for tab position i
     * by getCurrentFragment.
     */
    var tabItems: List<LazyValue> = listOf()
    var isLoaded: Boolean = false
    var tabAdapter: MainTabPagerAdapter? = null
    var coloringFragment: ColoringActivityCallback? = null
    /**
     * Zero is what isAtTop reports as the top, and onSelectedChanged resets it to 0 when it
     * re-expands the app bar.
     */
    var scrollOffset = 0
    val handler = Handler()
    val scrollRunnable = CurveLongPressTask(this, 11)

    /**
     * Forwards pager scroll progress with isAnimated false. It is registered in onViewCreated and
     * unregistered in onDestroy.
     */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            dispatchPageScrolled(positionOffset, false, position)
        }
    }

    fun setTabsVisibility(isVisible: Boolean) {
        tabItems.forEach { item ->
            item.value.setSelected(isVisible)
        }
    }

    abstract fun setupTabs(tabLayout: TabLayout)

    abstract fun createTabItems(
        resources: Resources,
        isLoaded: Boolean,
        hallOfFameDataHolder: HallOfFameDataHolder,
    ): List<LazyValue>

    /**
     * Falls back to index 0 when there is no binding or tab layout. With no selected tab the
     * position is -1, and getOrNull yields null, as it does for a position past the list. An item
     * value that is not a Fragment also gives null.
     */
    fun getCurrentFragment(): Fragment? {
        val currentIndex = binding?.tabLayout?.tabLayout?.selectedTabPosition ?: 0
        return tabItems.getOrNull(currentIndex)?.value as? Fragment
    }

    final override fun isAtTop(): Boolean {
        return scrollOffset == 0
    }

    final override fun asPresenter(): BaseListFragment? {
        return (getCurrentFragment() as? ScrollableTab)?.asPresenter()
    }

    /**
     * Hiding the pager also mutes dispatchPageScrolled, which returns early unless the pager is
     * visible. On reselect, a list already at offset 0, or no list at all, snaps the app bar open
     * without animation.
     */
    final override fun onSelectedChanged(isSelected: Boolean) {
        binding?.viewPager?.visibility = if (isSelected) View.VISIBLE else View.GONE
        if (isSelected && (getRecyclerView()?.computeVerticalScrollOffset()
                ?: 0) == 0
        ) {
            binding?.appbarLayout?.let {
                it.setExpanded(true, false)
                this.scrollOffset = 0
            }
        }
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only list pages that are not at their top post the task. Posting on the app bar runs it
        // in a later main-thread message rather than inside this callback.
        val fragment = getCurrentFragment() as? BaseListFragment ?: return
        fragment.takeUnless { it.isAtTop() }?.let {
            binding?.let { binding ->
                val appBarLayout = binding.appbarLayout
                appBarLayout.post(PaintingTask(17, appBarLayout, this))
            }
        }
    }

    final override fun getRecyclerView(): RecyclerView? {
        val fragment = getCurrentFragment() as? ScrollableTab
        return fragment?.getRecyclerView()
    }

    abstract fun getTabCount(): Int

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = layoutInflater.inflate(R.layout.main_coloring_live_drawing, null, false)
        val rootView = view
        // Tracks the view about to be looked up, so the exception names the first one missing. For
        // example, a found app bar with no tab layout reports tab_layout.
        var missingViewId = R.id.appbar_layout
        val appBarLayout = ViewFinder.findChildViewById(R.id.appbar_layout, view) as WinsetAppBarLayout?

        if (appBarLayout != null) {
            missingViewId = R.id.tab_layout
            val tabLayout = ViewFinder.findChildViewById(R.id.tab_layout, view) as WinsetTabLayout?
            if (tabLayout != null) {
                missingViewId = R.id.view_pager
                val viewPager = ViewFinder.findChildViewById(R.id.view_pager, view) as ViewPager2?
                if (viewPager != null) {
                    // The root is cast to CoordinatorLayout, so the inflated layout's root must be
                    // one.
                    binding = MainColoringBelteVanBinding(
                        rootView as CoordinatorLayout,
                        appBarLayout,
                        tabLayout,
                        viewPager,
                    )
                    return binding!!.root
                }
            }
        }

        val missingId = rootView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Removing the pending runnable keeps it from running after the fragment is destroyed.
        handler.removeCallbacks(scrollRunnable)
        tabItems.forEach { item ->
            item.cachedValue = null
        }
        tabAdapter = null
        // The callback is unregistered before binding is cleared, because the pager can no longer
        // be reached afterwards.
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        binding = null
    }

    final override fun onResume() {
        super.onResume()
        // Reports the screen with the tag that includes the current sub-tab position.
        AnalyticsTracker.sendScreenName(activity, getFragmentTag(), null)
    }

    final override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The result of isChild() is stored in isLoaded and passed on to createTabItems.
        isLoaded = SignInManager.getInstance(CommonUtils.getApplication().applicationContext).isChild()

        val resources = resources
        val hallOfFameDataHolder = HallOfFameDataHolder(this, 1)
        // Tab items are recreated on every view creation, before the adapter guard below.
        tabItems = createTabItems(resources, isLoaded, hallOfFameDataHolder)
        binding?.let {
            activity?.let { activity ->
                if (tabAdapter != null && it.viewPager.adapter === tabAdapter) return@let
                tabAdapter = MainTabPagerAdapter(this, activity)

                it.viewPager.apply {
                    adapter = tabAdapter
                    // Keeps one page on each side of the current one alive.
                    offscreenPageLimit = 1
                    registerOnPageChangeCallback(pageChangeCallback)
                }

                val tabLayout = it.tabLayout
                tabLayout.tabLayout?.let { innerTabLayout ->
                    tabAdapter?.let { adapter ->
                        TabLayoutMediator(
                            innerTabLayout,
                            it.viewPager,
                            HomeListenerAdapter(adapter, 4),
                        ).attach()
                        // A failure in the sub-tab style call is logged, and setup continues
                        // without that style.
                        try {
                            innerTabLayout.seslSetSubTabStyle()
                        } catch (e: Exception) {
                            CommonUtils.logError(javaClass.simpleName, e)
                        }
                    }
                    context?.let { context ->
                        innerTabLayout.seslSetSubTabSelectedIndicatorColor(
                            ColorResolver.getColor(
                                context,
                                R.color.main_sub_tab_selected_background_color,
                            ),
                        )
                    }
                    tabLayout.setTabHeight(
                        resources.getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height),
                    )
                    tabLayout.setTabMargins(
                        resources.getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins),
                        resources.getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins),
                    )
                    // Subclass setup runs after the mediator has populated the tabs from the
                    // adapter, and the selection listener is added last.
                    setupTabs(innerTabLayout)
                    innerTabLayout.addOnTabSelectedListener(MainTabSelectedListener(this))
                }
            }
        }

        // Added on every view creation, outside the adapter guard.
        binding?.appbarLayout?.addOnOffsetChangedListener(AppBarOffsetListener(this, 6))
    }

    /**
     * Builds the class name, trimmed of leading and trailing characters up to space, plus
     * _position when a tab is selected. Position 2 gives Name_2, while -1 or a missing binding
     * gives the name alone.
     */
    fun getFragmentTag(): String {
        return buildString {
            append(this@MainTabFragment.javaClass.name.trim { it <= ' ' })
            binding?.tabLayout?.tabLayout?.selectedTabPosition?.takeIf { it >= 0 }?.let {
                append('_')
                append(it)
            }
        }
    }

    fun dispatchPageScrolled(offset: Float, isAnimated: Boolean, position: Int) {
        // Also returns when binding is null, since null never equals VISIBLE. Every tab item gets
        // the offset, not only the current page.
        if (binding?.viewPager?.visibility != View.VISIBLE) return
        tabItems.forEach { item ->
            item.value.setScrollOffset(offset, isAnimated, position)
        }
    }

    fun setTopMargin(offset: Int) {
        binding?.tabLayout?.let { tabLayout ->
            (tabLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.setMargins(0, offset, 0, 0)
                tabLayout.layoutParams = params
                tabLayout.requestLayout()
            }
        }
    }
}
