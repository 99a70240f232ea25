package com.samsung.sesl.compose.component

import androidx.compose.ui.hapticfeedback.HapticFeedback
import kotlinx.coroutines.CoroutineScope

/**
 * Plays a haptic tick when the result view is minimized.
 */
private suspend fun CoroutineScope.resultViewMinimizeFeedbackEffect(
    state: ComponentSpecBase?,
    hapticFeedback: HapticFeedback
) {
    // Plays each time this effect runs; the state is not consulted.
    com.samsung.sesl.uiframework.feedback.performHaptic(hapticFeedback, 23)
}
