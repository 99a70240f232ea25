/*
 * Shows the tooltip for a long press and, if it is still visible once show returns, keeps it up
 * until the shared flag turns false.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun watchLongPress(
    isLongPressedFlow: MutableStateFlow<Boolean>,
    snackbarState: TooltipState
) {
    try {
        isLongPressedFlow.value = true
        snackbarState.show(MutatePriority.PreventUserInput)
    } finally {
        // Keep the tooltip shown until the press is released
        if (snackbarState.isVisible) {
            // A StateFlow emits its current value first, so a flag that is already false dismisses
            // at once. The collection never ends by itself.
            isLongPressedFlow.collectLatest { isPressed ->
                dismissWhenReleased(
                    snackbarState,
                    isPressed
                )
            }
        }
    }
}
