/*
 * Forwards each tab selection to the fragment by tab position, so it shows the matching child.
 * Reselecting or leaving a tab does nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.google.android.material.tabs.TabLayout

class ColorSettingsTabListener(
    private val fragment: ColorSettingsTabsFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        fragment.showTabFragment(position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
}
