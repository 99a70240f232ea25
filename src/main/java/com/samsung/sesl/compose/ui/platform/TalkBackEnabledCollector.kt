package com.samsung.sesl.compose.ui.platform

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TalkBackEnabledCollector(
    private val source: PlatformContract?
) {
    suspend fun collect(value: StateFlow<Boolean>) {
        // No source reaches the collecting coroutine, so collecting fails right away
        throw NullPointerException()
    }

    /**
     * Expects the flow to be a MutableStateFlow. Any other StateFlow makes the cast throw ClassCastException.
     */
    fun setEnabled(flow: StateFlow<Boolean>, enabled: Boolean) {
        (flow as MutableStateFlow<Boolean>).value = enabled
    }

}
