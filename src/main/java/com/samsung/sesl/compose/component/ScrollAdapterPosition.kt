/*
 * Maps a thumb offset along the scrollbar track to a scroll value and scrolls the state there; the
 * state must be a ScrollState, or the cast throws.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.util.fastCoerceIn
import com.samsung.sesl.compose.foundation.scroll.ScrollState

private suspend fun ScrollAdapter.setScrollAdapterPosition(value: Float) {
    val trackSize = trackSize
    val scrollState = scrollState
    // Thumb length follows the visible share of the content, but never goes below minThumbSize.
    val currentPosition = ((scrollState as ScrollState).metrics.viewportSize.toFloat() /
            (scrollState.metrics.viewportSize + scrollState.metrics.maxValue) * trackSize).toInt()
    val thumbSize = currentPosition.coerceAtLeast(minThumbSize)
    (scrollState as ScrollState).scrollTo(
        (((value / (trackSize - thumbSize)).fastCoerceIn(
            0f,
            1f
        )) * scrollState.metrics.maxValue).toInt()
    )
}
