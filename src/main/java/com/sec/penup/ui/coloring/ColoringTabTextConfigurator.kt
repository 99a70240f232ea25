/*
 * Sets each detail tab's text to the pager adapter's title at that index.
 */
package com.sec.penup.ui.coloring

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Applies titles from [ColoringPageDetailPagerFragment.viewPagerAdapter] to detail TabLayout. */
class ColoringTabTextConfigurator(
    val host: ColoringPageDetailPagerFragment,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The text becomes null when the adapter or its titles are missing or the position is out
        // of range.
        tab.text = host.viewPagerAdapter?.tabTitles?.getOrNull(position)
    }
}
