package com.sec.penup.ui.drawing.activity.basicpainting

import kotlinx.coroutines.d1_2

/** Suspends until the given pending save has finished. */
internal class AutoSavedAwait(
    private val deferred: d1_2,
) {
    suspend fun run() {
        // Only the suspension matters here; no result is returned to the caller.
        deferred.G()
    }
}
