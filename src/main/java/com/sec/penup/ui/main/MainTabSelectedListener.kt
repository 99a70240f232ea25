/*
 * Reacts to a sub-tab selection in a MainTabFragment. It reports the screen under the fragment's
 * tag and scrolls the current list to the top when the fragment's scrollOffset is 0. Inside
 * MainActivity it posts MainPostAction to the main looper after 150 ms and shows a network error
 * toast when offline. Unselect and reselect do nothing.
 */
package com.sec.penup.ui.main

import app.analytics.AnalyticsTracker
import android.os.Handler
import android.os.Looper
import com.google.android.material.tabs.TabLayout
import com.sec.penup.common.tools.NetworkUtil

class MainTabSelectedListener(val fragment: MainTabFragment) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        AnalyticsTracker.sendScreenName(fragment.activity, fragment.getFragmentTag(), null)
        if (fragment.isAtTop())
            fragment.asPresenter()?.scrollToTop()

        fragment.activity?.let {
            if(it is MainActivity) {
                // The post runs later on the main thread, while the offline toast is shown right
                // away.
                Handler(Looper.getMainLooper()).postDelayed(MainPostAction(it, 6), 150L)
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // do nothing
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // do nothing
    }
}
