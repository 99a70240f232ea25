/*
 * Scrolls the wrapped state, which must be a SeslScrollState or the cast throws, to a fraction of
 * its maximum offset.
 */
package com.samsung.sesl.compose.foundation.scroll

import androidx.compose.foundation.gestures.scrollBy

class SeslScrollScopeAdapter(
    val state: SeslScrollableState
) : ScrollbarDragTarget {

    suspend fun scrollToFraction(fraction: Float) {
        val scrollState = (state as SeslScrollState).scrollState2
        // Fraction 0.25 of maxValue 1000 targets 250; from value 400 that scrolls by -150.
        val targetOffset = (fraction * scrollState.maxValue).toInt()
        scrollState.scrollBy((targetOffset - scrollState.value).toFloat())
    }
}
