package com.sec.penup.ui.main

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.UiUtils
import compat.ColorResolver
import tabs.TabSelectionListener

/**
 * The controller that handles the bottom tab layout of [MainActivity].
 *
 * It builds the custom tab views from [pagerAdapter] and adds or removes the
 * search tab depending on the layout.
 *
 * @property activity The hosting MainActivity instance.
 * @property pagerAdapter The adapter providing the list of fragments and tab metadata.
 * @property selectedTabIndexProvider Provides the index of the tab that is selected when the
 * search tab is left.
 */
class MainTabController(
    val activity: MainActivity,
    val pagerAdapter: MainPagerAdapter,
    val selectedTabIndexProvider: MainActivityValueProvider,
    val fallbackTabIndexProvider: MainActivityValueProvider,
    val onReadyCallback: () -> Unit,
    val tabChangeCallback: MainTabCallback,
    val onLayoutCallback: () -> Unit,
) {
    /**
     * The property is non-null, so construction fails if the activity's layout has no view with
     * this id.
     */
    val tabLayout: TabLayout = activity.findViewById<TabLayout>(R.id.main_winset_tabs_layout)
    val tabViews = SparseArray<View>()
    var selectedTab: TabLayout.Tab? = null
    /**
     * Both selection and reselection report the tab position to tabChangeCallback, so tapping the
     * current tab again also notifies it.
     */
    val tabSelectedListener = TabSelectionListener(
        { tab: TabLayout.Tab -> tabChangeCallback.invoke(tab.position) },
        { tab: TabLayout.Tab -> tabChangeCallback.invoke(tab.position) },
    )

    init {
        tabLayout.seslSetTabSubTextColors(
            activity.getColor(R.color.main_bg_color),
            activity.getColor(R.color.default_ripple),
        )
    }

    /**
     * Sets up the tab layout by clearing existing tabs and adding new ones based on the [pagerAdapter].
     *
     * @param savedInstanceState The saved state; the initial task is only posted when it is null.
     */
    fun setupTabs(savedInstanceState: Bundle?) {
        // removeAllTabs also drops the search tab, so its reference is cleared; updateSearchTab
        // below then adds it again when the layout is wide.
        tabLayout.removeAllTabs()
        selectedTab = null

        val contentView = UiUtils.getContentView(activity)

        for (index in 0 until pagerAdapter.fragments.size) {
            val itemView = LayoutInflater.from(activity)
                .inflate(R.layout.main_bottom_bar_custom_view, contentView, false)
            val icon = itemView.findViewById<ImageView>(R.id.main_bottom_bar_icon)
            val title = itemView.findViewById<TextView>(R.id.main_bottom_bar_text)

            val typedArray = pagerAdapter.iconArray
            // An index past the end of the icon array, or a missing array, gives 0, which is not a
            // resource id, so that tab shows no icon.
            val drawableResId =
                if (typedArray != null && index >= 0 && index < typedArray.length()) {
                    typedArray.getResourceId(index, -1)
                } else {
                    0
                }

            icon.setImageResource(drawableResId)
            title.text = pagerAdapter.getPageTitle(index)
            tabViews.put(index, itemView)

            val tab = tabLayout.newTab().apply {
                customView = itemView
            }
            // Tabs are inserted at their index without selecting them. The selected listener is
            // only attached after the loop, so building the tabs never calls tabChangeCallback.
            tabLayout.addTab(tab, index, false)

            tab.view.setOnClickListener(HomeShortcutHandler(0, this, tab))

            val pageTitle = pagerAdapter.getPageTitle(index)
            pageTitle?.let {
                AccessibilityUtils.setAccessibilityLabel(tab.view, it.toString())
            }
        }

        // This runs after the page tabs are added, so the search tab, when present, is always the
        // last tab.
        updateSearchTab()
        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        if (savedInstanceState == null) {
            // Only on a fresh start, not when restoring a saved state
            Handler().post(TabLayoutTask(this, 2))
        }
    }

    /**
     * This runs only when the search tab exists and is the selected one. It then selects the tab
     * at the index from selectedTabIndexProvider. An out-of-range index leaves the selection
     * unchanged, because getTabAt returns null.
     */
    fun reselectFallbackTab() {
        val tab = this.selectedTab ?: return

        if (tabLayout.selectedTabPosition == tab.position) {
            val index = (selectedTabIndexProvider.invoke() as Number).toInt()

            tabLayout.getTabAt(index)?.select()
        }
    }

    /**
     * Adds the search tab when the wide layout is used and removes it otherwise,
     * moving the selection away from it first.
     */
    fun updateSearchTab() {
        val context = activity

        if (UiUtils.isWideLayout(context)) {
            // In this class selectedTab holds the search tab. A non-null value means it is already
            // present, so repeated calls never add a second one.
            if (selectedTab == null) {
                val layoutInflater = LayoutInflater.from(context)
                val contentView = UiUtils.getContentView(context)
                val itemView = layoutInflater.inflate(
                    R.layout.main_bottom_bar_custom_view,
                    contentView,
                    false
                )

                val iconView = itemView.findViewById<ImageView>(R.id.main_bottom_bar_icon)
                val titleView = itemView.findViewById<TextView>(R.id.main_bottom_bar_text)

                iconView.setImageResource(R.drawable.ic_search_find)
                iconView.setColorFilter(
                    ColorResolver.getColor(context, R.color.main_bottom_bar_default_icon_color),
                    PorterDuff.Mode.SRC_IN
                )
                titleView.text = context.getString(R.string.search_title)

                AccessibilityUtils.highlightButtonInAccessibilityMode(context, titleView)

                val configuration = context.resources.configuration
                val fontScale = configuration.fontScale
                // The title is capped at 1.3 times font scaling. For example, a 26px title at
                // fontScale 1.5 becomes 26 / 1.5 * 1.3 ≈ 22.5px. Unit 0 is pixels.
                if (fontScale > 1.3f) {
                    val textSize = titleView.textSize
                    titleView.setTextSize(0, (textSize / fontScale) * 1.3f)
                }

                val searchTab = tabLayout.newTab().apply {
                    customView = itemView
                }
                // The tab is appended at the end and left unselected.
                tabLayout.addTab(searchTab, false)
                AccessibilityUtils.setAccessibilityLabel(
                    searchTab.view,
                    context.getString(R.string.search_title)
                )
                this.selectedTab = searchTab
            }
        } else {
            // The search tab is not shown outside the wide layout
            val searchTab = selectedTab
            if (searchTab != null) {
                // Selection moves to the provider's tab before removal, so TabLayout does not pick
                // the next selected tab itself.
                if (tabLayout.selectedTabPosition == searchTab.position) {
                    reselectFallbackTab()
                }
                tabLayout.removeTab(searchTab)
                selectedTab = null
            }
        }

        // This is posted on every call, whether the search tab was added, removed or left
        // unchanged.
        tabLayout.post(TabLayoutTask(this, 1))
    }
}
