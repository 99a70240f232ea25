/*
 * When the block runs, it starts a fresh interaction collector for the node in the node's scope,
 * cancels whatever job it held before, and keeps the new job.
 */
package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.foundation.interaction.l_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class OnAttachBlock(
    private val node: SeslInteractionAwareModifierNode,
) {
    suspend fun run() {
        val interactionSource: l_2 = node.interactionSource
        val job: Job = node.coroutineScope.launch {
            CollectInteractionEventsBlock(interactionSource, node).run()
        }
        // The previous job is read after the launch, and only a non-null job is cancelled, so the
        // first run simply stores its job.
        val existingJob = node.job
        if (existingJob != null) {
            existingJob.cancel(null)
        }
        node.job = job
    }
}
