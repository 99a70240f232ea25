/*
 * Emits a drag start through the interaction source when launched; the same Start instance is
 * later paired with Stop or Cancel by the release emitter.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.CoroutineScope

internal class RailPressEmitter(
    private val interactionSource: MutableInteractionSource,
    private val interaction: DragInteraction.Start,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        interactionSource.emit(interaction)
    }
}
