package com.samsung.sesl.compose.component

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Whether the navigation drawer is open, and how far a back gesture has pulled it (0 = none).
 */
class SeslNavigationDrawerState(initiallyOpen: Boolean = false) {
    var isOpen by mutableStateOf(initiallyOpen)
        private set

    var backProgress by mutableFloatStateOf(0f)
        private set

    suspend fun open() {
        backProgress = 0f
        isOpen = true
    }

    suspend fun close() {
        backProgress = 0f
        isOpen = false
    }

    fun updateBackProgress(progress: Float) {
        backProgress = progress
    }
}
