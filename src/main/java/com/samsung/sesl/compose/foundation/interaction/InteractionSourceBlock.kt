/*
 * Restarts the node's interaction collection by launching a new collector in the node's scope,
 * cancelling any earlier job, and storing the new job on the node.
 */
package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.foundation.interaction.l_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class InteractionSourceBlock(
    private val node: SeslInteractionAwareModifierNode,
) {
    suspend fun run() {
        // The source is read before launching, so the coroutine keeps this source even if the
        // node's property changes later.
        val interactionSource: l_2 = node.interactionSource
        val job: Job = node.coroutineScope.launch {
            CollectInteractionEventsBlock(interactionSource, node).run()
        }
        // The old job is cancelled only after the new one is launched, so at most one collector
        // remains once the new job is stored.
        val existingJob = node.job
        if (existingJob != null) {
            existingJob.cancel(null)
        }
        node.job = job
    }
}
