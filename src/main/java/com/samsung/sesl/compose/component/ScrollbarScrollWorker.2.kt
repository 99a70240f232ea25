/*
 * Runs action in the given scope once per signal taken from a conflated channel, so signals sent
 * while action runs fold into at most one further run. Closing the channel ends the loop, and
 * cancel also cancels the job. finish prefers scrollSource's completion, then lastResult, then
 * DraftFolderItemOperation.
 */
package com.samsung.sesl.compose.component

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class ScrollbarScrollWorker(scope: CoroutineScope, private val action: suspend CoroutineScope.() -> Unit) {
    /**
     * The undelivered-element handler closes the channel too, and it records
     * DraftListItemOperation if no result has been set yet.
     */
    private val channel = Channel<Unit>(Channel.CONFLATED) { cancelChannel() }
    var scrollSource: Receipt? = null
    private val job = scope.launch {
        for (signal in channel) {
            action()
        }
    }
    var lastResult: DraftItemOperation? = null
    var timeoutMs: Long = 0

    init {
        // However the job ends, the channel is closed so that it stops accepting signals for a
        // loop that no longer runs.
        job.invokeOnCompletion { cancelChannel() }
    }

    fun cancel() {
        // The elvis operator keeps any result already recorded, so only the first close sets the
        // default.
        lastResult = lastResult ?: DraftListItemOperation
        channel.close()
        job.cancel()
    }

    /** Stops accepting requests without cancelling the running job. */
    fun cancelChannel() {
        lastResult = lastResult ?: DraftListItemOperation
        channel.close()
    }

    suspend fun finish(): DraftItemOperation {
        return scrollSource?.completion?.await() ?: lastResult ?: DraftFolderItemOperation
    }
}
