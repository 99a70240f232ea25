/*
 * Passes each interaction the source emits, in order, to the node's onInteraction until the
 * coroutine is cancelled or the flow ends.
 */
package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.foundation.interaction.InteractionSource

internal suspend fun collectInteractionEvents(
    interactionSource: InteractionSource,
    node: SeslInteractionAwareModifierNode,
) {
    interactionSource.interactions.collect { interaction -> node.onInteraction(interaction) }
}
