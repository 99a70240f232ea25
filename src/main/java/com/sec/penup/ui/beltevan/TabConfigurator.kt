/*
 * Sets each tab's text from the pager adapter's titles at the tab's position. With no adapter, or
 * a position outside the titles (for example 3 with three titles), the text is set to null.
 */
package com.sec.penup.ui.beltevan

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabConfigurator(
        @JvmField val fragment: BelteVanPageDetailFragment
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val pagerAdapter = fragment.pagerAdapter
        var title: CharSequence? = null
        if (pagerAdapter != null) {
            val titles = pagerAdapter.titles
            if (position >= 0 && position < titles.size) {
                title = titles[position] as CharSequence?
            }
        }
        tab.text = title
    }
}
