/*
 * Watches the adapter's scroll offset as a snapshot flow and hands each new value to a collector
 * made by d0_2. That collector receives the preview fraction, the adapter, the drag geometry and
 * the resting thumb offset states. Collection suspends for as long as the calling coroutine runs.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.d0_2
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

private class ScrollbarPreviewFractionCollector(
    private val scrollbarAdapter: SeslScrollbarState,
    private val previewScrollFractionState: MutableFloatState?,
    private val dragGeometryDelegate: MutableState<SeslScrollbarDragGeometry?>,
    private val scrollStateThumbOffsetDelegate: MutableFloatState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // snapshotFlow re-runs the block whenever a snapshot state it reads changes, and it emits
        // only when the result differs from the last one.
        snapshotFlow { getScrollFraction(scrollbarAdapter) }.collect(
            d0_2(
                previewScrollFractionState,
                scrollbarAdapter,
                dragGeometryDelegate,
                scrollStateThumbOffsetDelegate,
                1,
            ),
        )
    }

    companion object {
        private fun getScrollFraction(
            scrollbarAdapter: SeslScrollbarState,
        ): Float {
            // This returns the raw scroll offset, not a fraction.
            return scrollbarAdapter.scrollOffset
        }
    }
}
