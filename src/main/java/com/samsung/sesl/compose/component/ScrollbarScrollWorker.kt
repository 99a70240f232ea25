package com.samsung.sesl.compose.component

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import com.samsung.sesl.compose.foundation.scroll.SeslScrollScopeAdapter

internal class ScrollbarScrollWorker(scope: CoroutineScope, private val action: suspend (suspend SeslScrollScopeAdapter.() -> Unit) -> Unit) {
    /**
     * Conflated: requests sent while a scroll runs merge into the latest one, so a burst triggers
     * at most one extra scroll. A request dropped that way is answered Cancelled.
     */
    val channel = Channel<Receipt>(Channel.CONFLATED) { it.completion.complete(Cancelled) }
    /** The latest request sent to this worker. */
    var scrollSource: Receipt? = null
    /** Sequence number of the latest request. */
    var requestCount: Long = 0
    var lastResult: DraftItemOperation? = null
    var timeoutMs: Long = 0

    /** Stops accepting requests without cancelling the running job. */
    fun cancelChannel() {
        lastResult = lastResult ?: Cancelled
        channel.close()
    }

    // Applies queued scroll requests inside one scroll session and reports each outcome.
    val job = scope.launch {
        try {
            action {
                for (receipt in channel) {
                    val position = receipt.sequence
                    val target = receipt.target
                    val completion = receipt.completion
                    try {
                        (this as SeslScrollScopeAdapter).scrollToFraction(target)
                        // Checks for cancellation before reporting, so a scroll interrupted
                        // partway is never marked Completed.
                        kotlin.coroutines.coroutineContext.ensureActive()
                        completion.complete(Completed)
                    } catch (e: CancellationException) {
                        completion.complete(Cancelled)
                        // Completes the request first so its awaiter is not left hanging, then
                        // rethrows so the whole session still cancels.
                        throw e
                    } catch (e: Exception) {
                        val failed = FailedResult(e)
                        lastResult = failed
                        completion.complete(failed)
                        // One failure ends the session; requests still queued are dropped here and
                        // answered Cancelled.
                        channel.cancel()
                        break
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            lastResult = FailedResult(e)
        } finally {
            // Runs on every exit, so nothing keeps queueing into a loop that no longer reads.
            cancelChannel()
        }
    }

    init {
        // Once the job ends for any reason, the channel closes and later sends fail instead of
        // waiting.
        job.invokeOnCompletion { cancelChannel() }
    }

    fun cancel() {
        // Only the first recorded result is kept; later cancels do not overwrite it.
        lastResult = lastResult ?: Cancelled
        channel.close()
        job.cancel()
    }

    suspend fun finish(): DraftItemOperation {
        // The scroll source's result wins, then the recorded result, then Completed.
        return scrollSource?.completion?.await() ?: lastResult ?: Completed
    }
}
