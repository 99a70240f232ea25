/*
 * Ends a drag that began with the captured DragInteraction.Start. It emits the matching end
 * interaction on the node's interaction source, then calls the node's onFinished.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.DragInteraction
import kotlin.jvm.internal.Lambda

internal class SeslDraggableNodeOnPointerEvent1(
    private val interaction: DragInteraction.Start,
    private val node: SeslDraggableNode
) : Lambda<Unit>(1),
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // true produces Stop (normal end), and false produces Cancel. Both reference the same
        // Start, so observers can pair them.
        val endInteraction = if (p1) {
            DragInteraction.Stop(interaction)
        } else {
            DragInteraction.Cancel(interaction)
        }
        // tryEmit does not suspend, so this can run from a plain callback. The end interaction is
        // sent before onFinished runs.
        node.interactionSource.tryEmit(endInteraction)
        node.onFinished()
    }
}
