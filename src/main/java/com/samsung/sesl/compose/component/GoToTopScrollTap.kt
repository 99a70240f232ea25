package com.samsung.sesl.compose.component

import com.samsung.sesl.compose.foundation.scroll.SeslScrollableState

/**
 * Scrolls the given state back to the top when the go-to-top button is tapped.
 */
internal suspend fun goToTopScroll(scrollableState: SeslScrollableState<*>) {
    // Same call as scrollToTopAfterLayout; keep both arguments in step.
    scrollableState.goToTop(GoToTopLambda(2))
}
