package com.samsung.sesl.compose.component

import androidx.compose.animation.core.tween
import com.samsung.sesl.compose.foundation.scroll.ScrollState

internal suspend fun goToTopButtonSeslGoToTop411(state: ScrollState): Unit {
    // For example, a distance of 1000 gives (0.2 + 0.45) * 1000 = 650 ms; toInt drops any fraction
    // of a millisecond.
    state.animateScrollToTop { distance: Float ->
        // Duration scales linearly with the distance, starting at 450 ms.
        tween(durationMillis = ((distance * 0.0002 + 0.45) * 1000).toInt(), easing = goToTopEasing)
    }
}
