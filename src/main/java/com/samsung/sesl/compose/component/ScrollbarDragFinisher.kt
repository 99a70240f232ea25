/*
 * Ends a scrollbar drag. It reads the current drag geometry, asks the drag handler to finish that
 * drag by id, and then cleans up only if the same drag is still the current one. Cleanup copies
 * the adapter's scroll offset into the resting thumb offset and the preview fraction, then clears
 * the geometry.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class ScrollbarDragFinisher(
    private val scrollbarAdapter: SeslScrollbarState,
    private val previewScrollFractionState: MutableFloatState?,
    private val dragGeometryDelegate: MutableState<SeslScrollbarDragGeometry?>,
    private val scrollStateThumbOffsetDelegate: MutableFloatState,
) {
    suspend operator fun invoke(scope: CoroutineScope, delta: Float) {
        // With no geometry there is no drag to finish, so nothing is touched.
        val dragGeometry = dragGeometryDelegate.value ?: return
        scrollbarAdapter.dragHandler.finishDrag(dragGeometry.dragId)
        // A newer drag may have replaced the geometry by this point; its id differs, so its state
        // is left alone.
        if (dragGeometryDelegate.value?.dragId == dragGeometry.dragId) {
            val scrollOffset = scrollbarAdapter.scrollOffset
            scrollStateThumbOffsetDelegate.floatValue = scrollOffset
            previewScrollFractionState?.floatValue =
                scrollbarAdapter.thumbDeltaToScrollFraction(scrollOffset)
            dragGeometryDelegate.value = null
        }
    }
}
