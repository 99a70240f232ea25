package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Applies [targetVisible] to [currentVisible]; when hiding, waits
 * [durationMillis] before touching the toast [state].
 */
private suspend fun toastHostVisibilitySuspendLambda(
    targetVisible: Boolean,
    durationMillis: Int,
    key: androidx.compose.material3.h3_2?,
    state: ToastHostState?,
    currentVisible: MutableState<Boolean>
) {
    // Set before any delay, so observers see the change while the hide wait runs.
    currentVisible.value = targetVisible
    // Showing returns right after the flag is set.
    if (!targetVisible) {
        delay(durationMillis.toLong())
        // The state is not available here, so this fails with a NullPointerException.
        state!!
    }
}
