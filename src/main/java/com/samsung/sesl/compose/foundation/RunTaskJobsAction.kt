package com.samsung.sesl.compose.foundation

import kotlinx.coroutines.Job

internal class RunTaskJobsAction(private val previousJobs: List<Job>) {
    // Waits for every earlier job, in order.
    suspend fun run() {
        val size = previousJobs.size
        for (index in 0 until size) {
            // join does not rethrow a failed job's error; empty lists return immediately.
            previousJobs[index].join()
        }
    }
}
