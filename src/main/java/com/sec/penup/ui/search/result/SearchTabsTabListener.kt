/*
 * Forwards each tab selection to the pager adapter's scrollToTop, which acts on the currently
 * selected page; unselect and reselect events are ignored.
 */
package com.sec.penup.ui.search.result

import com.google.android.material.tabs.TabLayout

class SearchTabsTabListener(private val tabsFragment: SearchTabsFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        tabsFragment.pagerAdapter?.scrollToTop()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
