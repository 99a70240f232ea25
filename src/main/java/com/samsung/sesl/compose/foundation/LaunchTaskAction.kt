package com.samsung.sesl.compose.foundation

import kotlinx.coroutines.Job

internal fun interface LaunchTaskAction {
    suspend fun runTask(previousJobs: List<Job>)
}

// Runs the task after the previous jobs and always reports when it ends.
internal suspend fun LaunchTaskAction.run(previousJobs: List<Job>, onFinished: () -> Unit) {
    try {
        runTask(previousJobs)
    } finally {
        // Runs even when the task throws or is cancelled.
        onFinished()
    }
}
