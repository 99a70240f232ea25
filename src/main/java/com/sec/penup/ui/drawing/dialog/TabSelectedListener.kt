/*
 * Tracks tab selection for the color balance effect dialog: each newly selected tab's position is
 * stored in the owner's currentTab and then shown, while reselecting or leaving a tab does
 * nothing.
 */
package com.sec.penup.ui.drawing.dialog

import com.google.android.material.tabs.TabLayout

public class TabSelectedListener(
    val owner: LayerEffectColorBalanceDialogFragment,
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        owner.currentTab = position
        owner.showTab(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

}
