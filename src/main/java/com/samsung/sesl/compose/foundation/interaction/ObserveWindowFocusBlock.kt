/*
 * Collects the stream q_2.T builds from a focus-reading lambda into an InteractionCollector for
 * the node, until the caller's coroutine is cancelled.
 */
package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.runtime.q_2
import androidx.compose.ui.platform.n2_2
import androidx.compose.ui.platform.o1_2

internal class ObserveWindowFocusBlock(
    private val windowInfo: n2_2,
    private val node: SeslInteractionAwareModifierNode,
) {
    suspend fun run() {
        q_2.T { isWindowFocused(windowInfo) }
            .collect(InteractionCollector(1, node))
    }

    /**
     * The window info must be an o1_2 whose c value holds a Boolean; otherwise the casts throw
     * ClassCastException.
     */
    private fun isWindowFocused(windowInfo: n2_2): Boolean =
        (windowInfo as o1_2).c.value as Boolean
}
