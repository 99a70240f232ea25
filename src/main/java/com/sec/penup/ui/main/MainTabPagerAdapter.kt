/*
 * Feeds the main tab fragments to a ViewPager2 from tabProvider.tabItems, building that list on
 * first use when it is empty. It also hands each list fragment the provider's app bar.
 */
package com.sec.penup.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import app.comment.list.BaseListFragment

class MainTabPagerAdapter(val tabProvider: MainTabFragment, activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Titles are copied once at construction. A later rebuild of tabItems in createFragment does not change
     * them.
     */
    val tabTitles: ArrayList<String> = arrayListOf<String>().apply {
        addAll(tabProvider.tabItems.map { it.tag })
    }

    override fun getItemCount(): Int = tabProvider.tabItems.size

    override fun createFragment(position: Int): Fragment {
        if (tabProvider.tabItems.isEmpty()) {
            val resources = tabProvider.resources
            // The list is built with tabProvider.isLoaded as the newest flag and a new
            // HallOfFameDataHolder.
            tabProvider.tabItems = tabProvider.createTabItems(resources, tabProvider.isLoaded, HallOfFameDataHolder(tabProvider, 1))
        }

        // Each entry's value must be a Fragment, since the cast throws otherwise.
        val tabContent = tabProvider.tabItems[position].value as Fragment

        (tabContent as? BaseListFragment)?.appBar = tabProvider.binding?.appBarLayout

        return tabContent
    }
}
