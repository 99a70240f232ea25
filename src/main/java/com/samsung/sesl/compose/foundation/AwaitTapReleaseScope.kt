/*
 * Follows one press through three suspending stages while a watcher coroutine waits for another
 * scroll. The watcher is launched undispatched so it subscribes at once, and finally cancels it on
 * every exit.
 */
package com.samsung.sesl.compose.foundation

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal interface AwaitTapReleaseScope {
    fun hasOtherScroll(): Boolean

    suspend fun awaitPress()

    suspend fun awaitPressStep()

    suspend fun awaitRelease()
}

// Follows a press until it is released; fails if another scroll took over meanwhile.
internal suspend fun AwaitTapReleaseScope.run(scope: CoroutineScope) {
    val observerJob: Job =
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            AwaitTapReleaseObserver { hasOtherScroll() }.run()
        }
    try {
        awaitPress()
        awaitPressStep()
        awaitRelease()
        if (hasOtherScroll()) {
            // On the JVM this is the coroutine cancellation type, so callers see a cancelled tap
            // rather than an error.
            throw CancellationException("Container changed during a press")
        }
    } finally {
        observerJob.cancel()
    }
}
