/*
 * Scrolls the card pager to a target page with a fixed-length tween and suspends until that scroll
 * ends.
 */
package com.samsung.sesl.compose.template

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Animates the pager to the card at [index].
 */
internal suspend fun CoroutineScope.cardPagerScrollLoop(
    state: PagerState,
    index: Int,
) {
    // Always takes 450 ms, however many pages away index is, with the easing from CardPagerEasing.
    state.animateScrollToPage(
        index,
        animationSpec = tween(durationMillis = 450, easing = CardPagerEasing.easing),
    )
}
