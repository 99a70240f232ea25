package com.sec.penup.ui.artwork

import androidx.lifecycle.lifecycleScope
import com.sec.penup.controller.ClickCountController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits 100 ms, then looks up the fragment at position. No click count is sent if there is no
 * fragment or artwork there.
 */
internal suspend fun pageSelectedTask(activity: ArtworkDetailBaseActivity, position: Int) {
    delay(100)
    activity.getPagerFragment(position)?.let { fragment ->
        val clickReferrer = activity.extraReferrer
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

/**
 * Runs pageSelectedTask in the activity's lifecycle scope (cancelled with the activity): the
 * pager's page callback starts it when no fragment exists yet for the selected position.
 */
fun launchPageSelectedTask(activity: ArtworkDetailBaseActivity, position: Int) {
    activity.lifecycleScope.launch { pageSelectedTask(activity, position) }
}
