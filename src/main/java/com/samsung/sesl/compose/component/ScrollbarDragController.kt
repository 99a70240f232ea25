package com.samsung.sesl.compose.component

import com.samsung.sesl.compose.foundation.scroll.SeslScrollScopeAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

// Waits for the earlier cleanup, then cancels the previous drag session.
internal suspend fun CoroutineScope.runCleanup(
    priorCleanup: Job?,
    previous: ScrollbarScrollWorker?,
) {
    // Joining first keeps cleanups sequential, so two never overlap.
    priorCleanup?.join()
    if (previous == null) {
        return
    }
    previous.cancel()
    // Returns only once the previous session's channel has finished cancelling.
    previous.job.cancelAndJoin()
}

internal suspend fun ScrollbarDragController.runDrag(
    cleanup: Job,
    dragId: Long,
    runDrag: suspend (suspend (SeslScrollScopeAdapter) -> Unit) -> Unit,
    block: suspend (SeslScrollScopeAdapter) -> Unit,
) {
    cleanup.join()
    // A newer drag took over while this one waited, so it cancels instead of scrolling.
    if (!isActiveDrag(dragId)) {
        throw CancellationException("Replaced scrollbar drag session")
    }

    runDrag(block)
}

/**
 * Keeps track of the active scrollbar drag and finishes it.
 *
 * Token-based staleness checks:
 * - [isActiveDrag] returns false once the drag is finished or its token is no longer the active one.
 * - This keeps the result of a finished or replaced drag from being handed out.
 */
internal class ScrollbarDragController(
    private val scope: CoroutineScope,
) {
    var scrollJob: Job? = null

    /** Token of the active drag. */
    var activeDragId: Long = 0L

    /** Set once the active drag is finished; checked by [isActiveDrag]. */
    var dragFinished: Boolean = false

    /** Worker of the active drag, or null. */
    var dragHandler: ScrollbarScrollWorker? = null

    /**
     * Finishes the active drag and returns its outcome.
     *
     * Steps:
     * 1. Validate token.
     * 2. Ask worker for its [DraftItemOperation].
     * 3. Cancel the worker and wait for its job.
     * 4. Re-check token after waiting to ensure not superseded.
     *
     * Returning `null` means: no worker, stale token, or superseded token.
     */
    suspend fun finishDrag(dragId: Long): DraftItemOperation? {
        // The token is checked before the worker is touched, so a late call carrying an old token
        // cannot cancel a newer drag's worker.
        if (!isActiveDrag(dragId)) return null
        val worker = dragHandler ?: return null
        val dragOutcome = worker.finish()
        worker.cancel()
        worker.job.cancelAndJoin()
        // cancelAndJoin suspends, so the drag can be finished or replaced meanwhile; the outcome
        // is then dropped even though this worker was already cancelled.
        if (!isActiveDrag(dragId)) return null
        dragFinished = true
        dragHandler = null
        return dragOutcome
    }

    /** Token + not-finished predicate used to guard stale drag continuations. */
    fun isActiveDrag(dragId: Long): Boolean = !dragFinished && activeDragId == dragId
}
