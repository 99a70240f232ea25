/*
 * Waits 100 ms, then passes the activity's referrer and search keyword to the page fragment at
 * position.
 */
package com.sec.penup.ui.beltevan

import kotlinx.coroutines.delay

class BelteVanPageSelectTask(private val activity: BelteVanPageDetailActivity, private val position: Int) {

    suspend operator fun invoke(){
        delay(100L)
        activity.getDetailFragment(position)?.requestBelteVanClick(activity.referrer, activity.searchKeyword)
    }
}
