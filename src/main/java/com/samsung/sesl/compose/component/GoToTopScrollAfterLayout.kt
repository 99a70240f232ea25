package com.samsung.sesl.compose.component

import com.samsung.sesl.compose.foundation.scroll.SeslScrollableState

/**
 * Scrolls the given state back to the top.
 */
internal suspend fun scrollToTopAfterLayout(scrollableState: SeslScrollableState<*>) {
    // Same call as goToTopScroll; keep both arguments in step.
    scrollableState.goToTop(GoToTopLambda(2))
}
