/*
 * Suspends while the cast source's a stream is collected into an InteractionCollector for the
 * node, returning only when that collection ends or is cancelled.
 */
package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.interaction.n_2

internal class CollectInteractionEventsBlock(
    private val interactionSource: l_2,
    private val node: SeslInteractionAwareModifierNode,
) {
    suspend fun run() {
        (interactionSource as n_2).a.collect(InteractionCollector(node, 0))
    }
}
