/*
 * Launches collection of the node's current source in its scope and cancels any earlier job, so
 * one collection stays active.
 */
package com.samsung.sesl.compose.foundation.interaction

import kotlinx.coroutines.launch

internal fun onAttachCollection(node: SeslInteractionAwareModifierNode) {
    val interactionSource = node.interactionSource
    val collectJob = node.coroutineScope.launch {
        collectInteractionEvents(interactionSource, node)
    }
    node.collectJob?.cancel()
    node.collectJob = collectJob
}
