/*
 * Supplies the tab entries and the tab mode for a MainTabFragment. With newest set, it returns two
 * entries titled from one string array; otherwise it returns three entries titled from another.
 * Each entry has its own MainTabFragmentFactory code.
 */
package com.sec.penup.ui.main

import android.content.res.Resources
import com.google.android.material.tabs.TabLayout
import com.sec.penup.R
import com.sec.penup.ui.halloffame.HallOfFameDataHolder

class MainTabProvider : MainTabFragment() {
    override fun getTabCount(): Int = 3

    override fun createTabItems(resources: Resources, newest: Boolean, dataHolder: HallOfFameDataHolder): List<LazyValue> {
        // The chosen array needs at least two entries, or three when newest is false, or the
        // indexing below throws.
        val releasedString = resources.getStringArray(if (newest) R.array.newest_book_tabs_array else R.array.live_drawing_subtab_title_array)
        return if (newest) {
            listOf(
                LazyValue(releasedString[0], MainTabFragmentFactory(6, dataHolder)),
                LazyValue(releasedString[1], MainTabFragmentFactory(7, dataHolder)),
            )
        } else {
            listOf(
                LazyValue(releasedString[0], MainTabFragmentFactory(8, dataHolder)),
                LazyValue(releasedString[1], MainTabFragmentFactory(9, dataHolder)),
                LazyValue(releasedString[2], MainTabFragmentFactory(10, dataHolder)),
            )
        }
    }

    override fun setupTabs(layout: TabLayout) {
        // Fixed mode spreads the tabs across the layout width instead of scrolling them.
        layout.setTabMode(TabLayout.MODE_FIXED)
    }
}
