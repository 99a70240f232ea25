/*
 * Copies each recent-count setting change onto the main activity, then has it update its recent
 * badge.
 */
package com.sec.penup.ui.main

import com.sec.penup.internal.observer.SettingDataObserver

class RecentCountObserver(private val activity: MainBaseActivity) : SettingDataObserver() {

    override fun onRecentCountChange(count: Int) {
        activity.recentCount = count
        activity.updateRecentBadge()
    }

}
