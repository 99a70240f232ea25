package com.samsung.sesl.compose.foundation.scroll

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy

class SeslScrollState(
    val scrollState2: ScrollState
) : SeslScrollableState(scrollState2) {

    override fun scrollFraction(): Float {
        // Float division: zero e gives Infinity, or NaN when a is also zero, rather than throwing.
        return scrollState2.a.intValue.toFloat() / scrollState2.e.intValue
    }

    override suspend fun goToTop(dispatchAnimation: com.samsung.sesl.compose.component.DispatchFunction) {
        // When far from the top, jump closer first, then animate the remaining distance
        val jumpOffset = scrollState2.b.intValue * 2
        // With b=500 and a=3000 this jumps by -2000 to 1000; 1000 or less skips the jump.
        if (jumpOffset < scrollState2.a.intValue) scrollState2.scrollBy((jumpOffset - scrollState2.a.intValue).toFloat())
        // The animation is chosen for the distance left after any jump.
        val animation = dispatchAnimation(scrollState2.a.intValue.toFloat())
        scrollState2.animateScrollBy((0 - scrollState2.a.intValue).toFloat(), animation)
    }
}
