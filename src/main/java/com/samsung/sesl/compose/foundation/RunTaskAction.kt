/*
 * Runs a task only after earlier jobs finish, while a side coroutine watches layouts until the
 * collector accepts one. That watcher is cancelled when the task ends or fails.
 */
package com.samsung.sesl.compose.foundation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal interface RunTaskAction {
    val observer: RunTaskObserver
    val layoutCollector: RunTaskLayoutCollector

    // Carries out the task once all earlier jobs are done.
    suspend fun perform()
}

internal suspend fun RunTaskAction.run(scope: CoroutineScope, previousJobs: List<Job>) {
    val settleJob: Job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
        observer.run(layoutCollector)
    }
    try {
        // Unconfined lets each join resume on the completing job's thread; perform then runs back
        // in the caller's context.
        withContext(context = Dispatchers.Unconfined) {
            RunTaskJobsAction(previousJobs = previousJobs).run()
        }
        perform()
    } finally {
        settleJob.cancel()
    }
}
