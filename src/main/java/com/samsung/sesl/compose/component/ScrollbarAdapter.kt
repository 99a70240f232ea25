/*
 * Begins a scrollbar drag: any running scroll is stopped at user-input priority, then the block
 * runs on an adapter wrapping the same scrollable state.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.stopScroll
import com.samsung.sesl.compose.foundation.scroll.SeslScrollScopeAdapter

internal suspend fun ScrollbarAdapter.startDragScroll(
    initialFraction: Float,
    block: suspend (SeslScrollScopeAdapter) -> Unit,
) {
    // Stop any running scroll before the drag takes over.
    scrollableState.stopScroll(MutatePriority.UserInput)
    block(SeslScrollScopeAdapter(scrollableState))
}
