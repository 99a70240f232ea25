/*
 * Starts collecting the node's current source in the node's scope, then cancels the previous job,
 * so one collection stays active.
 */
package com.samsung.sesl.compose.foundation.interaction

import kotlinx.coroutines.launch

internal fun interactionSourceCollection(node: SeslInteractionAwareModifierNode) {
    val interactionSource = node.interactionSource
    val collectJob = node.coroutineScope.launch {
        collectInteractionEvents(interactionSource, node)
    }
    node.collectJob?.cancel()
    node.collectJob = collectJob
}
