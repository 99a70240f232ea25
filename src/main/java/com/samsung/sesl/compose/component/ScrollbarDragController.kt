package com.samsung.sesl.compose.component

import com.samsung.sesl.compose.foundation.scroll.SeslScrollScopeAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

// Waits for the earlier cleanup, then cancels the previous drag session.
internal suspend fun CoroutineScope.runCleanup(
    priorCleanup: Job?,
    previous: UpdateDraftsInFolderOperation?,
) {
    // Joining first keeps cleanups sequential, so two never overlap.
    priorCleanup?.join()
    if (previous == null) {
        return
    }
    previous.cancel()
    // Returns only once the previous session's channel has finished cancelling.
    previous.cancelChannel.cancelAndJoin()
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
