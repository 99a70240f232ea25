/*
 * Passes the recent-activity count to the activity's badge. A changed count is stored and clears
 * soundPlayed, the badge is redrawn on every call, and nothing happens once the badge is null
 * after onDestroy.
 */
package com.sec.penup.ui.main

import com.sec.penup.internal.observer.SettingDataObserver

class MainBaseSettingObserver(private val mainActivity: MainBaseActivity) : SettingDataObserver() {

    override fun onRecentCountChange(count: Int) {
        val badge = mainActivity.notificationBadge
        if (badge != null) {
            if (badge.count != count) {
                badge.count = count
                badge.soundPlayed = false
            }

            badge.updateCount()
        }
    }
}
