package com.sec.penup.ui.search

import android.view.View

/**
 * Click on the popular (0) or latest (1) tab of a search result page: selects that tab.
 */
class TabClickListener(private val fragment: SearchBaseFragment, private val tab: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.selectTab(tab)
    }
}
