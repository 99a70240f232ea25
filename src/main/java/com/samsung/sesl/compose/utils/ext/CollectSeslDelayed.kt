package com.samsung.sesl.compose.utils.ext

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

suspend fun CoroutineScope.collectSeslDelayed(
    state: State<Any?>,
    condition: (Any?) -> Boolean,
    delayedState: MutableState<Any?>,
    delayTime: Long
) {
    // Holds the single pending delayed write, shared with setStateAfterDelay so each coroutine can
    // tell whether it is still current.
    val delayedJob = Ref.ObjectRef<Job?>()

    snapshotFlow { state.value }
        .collect { newValue ->
            if (condition(newValue)) {
                // Prevents old coroutine changes delayed state after delay if exist
                delayedJob.element?.cancel()
                // Values passing condition reach delayedState only after delayTime, and a new
                // value in that window cancels and restarts the wait.
                delayedJob.element = launch {
                    setStateAfterDelay(delayTime, delayedJob, delayedState, newValue)
                }
            } else {
                // Prevents old coroutine changes delayed state
                delayedJob.element?.cancel()
                // Values failing condition apply at once, and cancelling first keeps an earlier
                // delayed write from overriding them.
                delayedState.value = newValue
            }
    }
}

// Writes the value after the wait, unless a newer delayed write has taken the job slot meanwhile.
private suspend fun setStateAfterDelay(
    delayTime: Long,
    delayedJob: Ref.ObjectRef<Job?>,
    delayedState: MutableState<Any?>,
    value: Any?
) {
    delay(delayTime)
    if (delayedJob.element === coroutineContext[Job]) {
        delayedState.value = value
        delayedJob.element = null
    }
}
