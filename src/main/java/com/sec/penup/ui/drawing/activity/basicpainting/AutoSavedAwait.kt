package com.sec.penup.ui.drawing.activity.basicpainting

import kotlinx.coroutines.Job

/** Suspends until the given pending save has finished. */
internal class AutoSavedAwait(
    private val deferred: Job,
) {
    suspend fun run() {
        // Only the suspension matters here; no result is returned to the caller.
        deferred.join()
    }
}
