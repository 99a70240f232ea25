/*
 * Waits for the auto-scroll job to finish before going on; with no job, nothing is awaited.
 */
package com.samsung.sesl.compose.component

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class SeslMultiSelectNodeFinishDrag1(private val autoScrollJob: Job?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        autoScrollJob?.join()
        throw NullPointerException()
    }
}
