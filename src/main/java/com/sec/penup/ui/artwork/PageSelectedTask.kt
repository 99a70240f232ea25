package com.sec.penup.ui.artwork

import com.sec.penup.controller.ClickCountController
import kotlinx.coroutines.delay

/**
 * Waits 100 ms, then looks up the fragment at position. No click count is sent if there is no
 * fragment or artwork there.
 */
internal suspend fun pageSelectedTask(activity: ArtworkDetailBaseActivity, position: Int) {
    delay(100)
    activity.getPagerFragment(position)?.let { fragment ->
        val clickReferrer = activity.clickReferrer
        val searchKeyword = activity.searchKeyword
        val item = fragment.artwork
        item?.let {
            ClickCountController(
                fragment.activity,
                ClickCountController.ClickItemType.ARTWORK.toString(),
                it.id,
                clickReferrer,
                searchKeyword
            )
        }?.request()
    }
}
