/*
 * Ends the current drag when gestures are off or the viewport size has changed since the drag
 * started. Otherwise it leaves the drag running.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.samsung.sesl.compose.foundation.scroll.SeslScrollState
import com.samsung.sesl.compose.foundation.scroll.SeslScrollableState

private class ScrollbarDragReset(
    private val scrollbarAdapter: SeslScrollbarState,
    private val gestureEnabledDelegate: State<Boolean>,
    private val dragGeometryDelegate: MutableState<SeslScrollbarDragGeometry?>,
    private val scrollableState: SeslScrollableState,
    private val scrollStateThumbOffsetDelegate: MutableFloatState,
) {
    suspend operator fun invoke() {
        // When gestures are disabled, the reset runs even if there is no geometry. When they are
        // enabled, it runs only for a drag whose stored viewport size no longer matches.
        if (gestureEnabledDelegate.value) {
            val dragGeometry = dragGeometryDelegate.value
            if (dragGeometry == null ||
                dragGeometry.viewportSize == (scrollableState as SeslScrollState).viewport.size.intValue
            ) {
                return
            }
        }
        // Invalidate the current drag and cancel its running session.
        val dragHandler = scrollbarAdapter.dragHandler
        // Raising lastDragId makes any pending session's id check fail, so its drag action never
        // runs. For example, a session started as id 5 is skipped once this sets the counter to 6.
        dragHandler.lastDragId += 1L
        dragHandler.session?.cancel()
        dragGeometryDelegate.value = null
        // This puts the thumb back at the real scroll position now that no drag preview is shown.
        scrollStateThumbOffsetDelegate.floatValue = scrollbarAdapter.scrollOffset
    }
}
