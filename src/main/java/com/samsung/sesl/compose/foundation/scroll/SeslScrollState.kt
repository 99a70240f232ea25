package com.samsung.sesl.compose.foundation.scroll

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy

class SeslScrollState(
    val scrollState2: ScrollState
) : SeslScrollableState(scrollState2) {

    override fun scrollFraction(): Float {
        // Content that fits gives a zero maxValue, and so the fraction 0 rather than NaN.
        return if (scrollState2.maxValue == 0) 0f else scrollState2.value.toFloat() / scrollState2.maxValue
    }

    override suspend fun goToTop(dispatchAnimation: (Any?) -> Any?) {
        // When far from the top, jump closer first, then animate the remaining distance
        val jumpOffset = scrollState2.viewportSize * 2
        // With a viewport of 500 and a value of 3000 this jumps by -2000 to 1000; 1000 or less skips the jump.
        if (jumpOffset < scrollState2.value) scrollState2.scrollBy((jumpOffset - scrollState2.value).toFloat())
        // The animation is chosen for the distance left after any jump.
        val animation = dispatchAnimation(scrollState2.value.toFloat())
        scrollState2.animateScrollBy((0 - scrollState2.value).toFloat(), animation as androidx.compose.animation.core.AnimationSpec<Float>)
    }
}
