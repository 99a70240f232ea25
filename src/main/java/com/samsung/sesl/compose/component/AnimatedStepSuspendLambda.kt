package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Steps the snackbar through its enter or exit animation. Each
 * delay is scaled by the current [durationScale] value, and
 * [onAnimationFinish] runs once the last step is reached.
 */
private suspend fun animatedStepSuspendLambda(
    isVisible: Boolean,
    step: MutableState<SuggestionSnackBarAnimationStep>,
    onAnimationFinish: () -> Unit,
    durationScale: androidx.compose.runtime.MutableFloatState,
) {
    // Hiding returns early, so no enter step ever runs after a hide request.
    if (!isVisible) {
        step.value = SuggestionSnackBarAnimationStep.EXIT_START
        delay((durationScale.floatValue * 350).toLong())
        step.value = SuggestionSnackBarAnimationStep.EXIT_DONE
        onAnimationFinish()
        return
    }
    step.value = SuggestionSnackBarAnimationStep.ENTER_1_DOT_SLIDE_IN
    // At durationScale 1.0 the enter sequence waits 150 + 250 + 150 = 550 ms; a scale of 0 skips
    // every wait.
    delay((durationScale.floatValue * 150).toLong())
    step.value = SuggestionSnackBarAnimationStep.ENTER_2_DOT_EXPAND
    delay((durationScale.floatValue * 250).toLong())
    step.value = SuggestionSnackBarAnimationStep.ENTER_3_CONTENT_FADE_IN
    delay((durationScale.floatValue * 150).toLong())
    step.value = SuggestionSnackBarAnimationStep.ENTER_DONE
    onAnimationFinish()
}
