package com.samsung.sesl.compose.utils.ext

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/** Sets `delayedState` to [newValue] after delay([delayTime]).
 * If [delayedJob] no longer holds this coroutine after the delay, this will return. */
internal suspend fun CoroutineScope.setStateAfterDelay(
    delayTime: Long,
    delayedJob: Ref.ObjectRef<Job?>,
    delayedState: MutableState<Any?>,
    newValue: Any?
) {
    delay(delayTime)
    // A newer launch replaces delayedJob.element, so a stale coroutine that outlived cancellation
    // must not overwrite the newer value.
    if (this != delayedJob.element) return
    delayedState.value = newValue
}
