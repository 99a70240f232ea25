/*
 * Starts a scrollbar drag. It captures the current scroll offset and fraction, builds the drag
 * action, and, unless the handler is disposed, replaces the handler's session with a new one under
 * a fresh id. The new session waits for the previous one to be cancelled before it acts. Geometry,
 * dragged thumb offset and preview fraction are then set for the new drag id, and the finisher and
 * reset later match against that id.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.samsung.sesl.compose.foundation.scroll.SeslScrollState
import com.samsung.sesl.compose.foundation.scroll.SeslScrollableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ScrollbarDragStarter(
    private val scrollbarAdapter: SeslScrollbarState,
    private val scrollableState: SeslScrollableState,
    private val previewScrollFractionState: MutableFloatState?,
    private val laneOriginYDelegate: MutableFloatState,
    private val dragGeometryDelegate: MutableState<SeslScrollbarDragGeometry?>,
    private val draggedThumbOffsetDelegate: MutableFloatState,
) {
    suspend operator fun invoke(scope: CoroutineScope, offset: Offset) {
        val dragOffset = scrollbarAdapter.scrollOffset
        val startFraction = scrollbarAdapter.scrollableState.scrollFraction()
        val dragHandler = scrollbarAdapter.dragHandler
        var dragId: Long? = null
        val dragAction = scrollbarDragAction(
            scrollbarAdapter = scrollbarAdapter,
            startFraction = startFraction,
        )
        val dragScope = dragHandler.scope
        if (!dragHandler.isDisposed) {
            // Each start takes the next id, for example 4 becomes 5. Finish and reset compare
            // against this id, and reset raises it to invalidate the drag.
            val newDragId = dragHandler.lastDragId + 1L
            dragHandler.lastDragId = newDragId
            val previousSession = dragHandler.session
            val previousCleanup = dragHandler.cleanupJob
            previousSession?.cancel()
            // The new session only starts once the previous one has been torn down.
            val cleanup = dragScope.launch {
                // Joining the older cleanup first keeps the teardowns in order when starts come in
                // quick succession.
                previousCleanup?.join()
                previousSession?.cancel()
            }
            dragHandler.cleanupJob = cleanup
            dragHandler.session = ScrollbarDragSession(dragScope) {
                cleanup.join()
                // The action is skipped if a reset or a newer start changed lastDragId while this
                // session waited on cleanup.
                if (dragHandler.lastDragId == newDragId) {
                    dragAction()
                }
            }
            dragId = newDragId
        }
        // A disposed handler leaves dragId null, so no geometry or preview is published.
        if (dragId != null) {
            dragGeometryDelegate.value = SeslScrollbarDragGeometry(
                dragId = dragId,
                barLength = scrollbarAdapter.contentLength,
                thumbSize = scrollbarAdapter.thumbOffset,
                laneOriginY = laneOriginYDelegate.floatValue,
                viewportSize = (scrollableState as SeslScrollState).viewport.size.intValue,
            )
            draggedThumbOffsetDelegate.floatValue = dragOffset
            previewScrollFractionState?.floatValue =
                scrollbarAdapter.thumbDeltaToScrollFraction(dragOffset)
        }
    }
}
