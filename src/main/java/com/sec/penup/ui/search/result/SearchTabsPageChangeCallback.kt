package com.sec.penup.ui.search.result

import androidx.viewpager2.widget.ViewPager2

/**
 * The search result pager's callback: the page shown is remembered as the tab position, which
 * the fragment saves with its state.
 */
class SearchTabsPageChangeCallback(private val tabsFragment: SearchTabsFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        tabsFragment.tabLayoutPosition = position
    }
}
