package com.samsung.sesl.compose.ui.platform

import androidx.compose.runtime.t1_2
import androidx.compose.runtime.u1_2

class TalkBackEnabledCollector(
    private val source: PlatformContract?
) {
    suspend fun collect(value: t1_2<Boolean>) {
        // No source reaches the collecting coroutine, so collecting fails right away
        throw NullPointerException()
    }

    /**
     * Expects the flow to be a u1_2. Any other t1_2 makes the cast throw ClassCastException.
     */
    fun setEnabled(flow: t1_2<Boolean>, enabled: Boolean) {
        (flow as u1_2<Boolean>).setValue(enabled)
    }

}
