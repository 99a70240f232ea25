/*
 * Ends the drag begun by the given Start, emitting Stop when the pointer was released and Cancel
 * otherwise, so observers matching on that Start clear their pressed state either way.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.CoroutineScope

internal class RailReleaseEmitter(
    private val interactionSource: MutableInteractionSource,
    private val released: Boolean,
    private val interaction: DragInteraction.Start,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        interactionSource.emit(
            if (released) DragInteraction.Stop(interaction) else DragInteraction.Cancel(interaction),
        )
    }
}
