package com.samsung.sesl.compose.component

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import com.samsung.sesl.compose.foundation.scroll.SeslScrollScope
import com.samsung.sesl.compose.foundation.scroll.SeslScrollScopeAdapter

internal class ScrollbarScrollWorker {
    private lateinit var channel: Channel<ScrollbarScrollRequest>
    private lateinit var action: suspend (suspend SeslScrollScope.() -> Unit) -> Unit
    private var lastResult: ScrollbarScrollResult? = null

    private fun cancelChannel() {
        if (this::channel.isInitialized) {
            channel.cancel()
        }
    }

    // Applies queued scroll requests inside one scroll session and reports each outcome.
    private val job: suspend CoroutineScope.() -> Unit = {
        try {
            action {
                for (receipt in channel) {
                    val position = receipt.position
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
                        // One failure ends the session; requests still queued are dropped when the
                        // channel is cancelled below.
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
}
