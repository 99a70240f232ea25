package com.samsung.sesl.compose.component

import androidx.compose.runtime.State
import kotlinx.coroutines.channels.f_2

private suspend fun SeslNavigationDrawerSheetDragEffect(
    dragEvents: f_2<*>,
    state: SeslNavigationDrawerState?,
    latestWidthRangePx: State<*>,
    latestLayoutDirection: State<*>,
    latestIsSmallLayout: State<*>,
    latestSmallMinFlingVelocityPx: State<*>,
) {
    // Events are taken in arrival order, one per pass, through a single iterator.
    val _iterator = dragEvents.iterator()
    while (true) {
        val iterator = _iterator
        if (iterator.hasNext()) {
            val delta = iterator.next()
            // No drag event type is handled here: a missing event and any other one both end the effect.
            when (delta) {
                null -> throw NoWhenBranchMatchedException()

                else -> throw ClassCastException()
            }
        } else {
            // Running out of events is the only normal exit, and it leaves the drawer state
            // untouched.
            return
        }
    }
}
