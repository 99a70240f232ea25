/*
 * Handles a settled checked change: it gives haptic feedback unless no earlier state was recorded,
 * stores the new state, cancels any pending delayed update and animates toward 1 or 0.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal suspend fun hapticAndAnimate(
    hapticFeedback: HapticFeedback?,
    checked: Boolean,
    prevChecked: MutableState<Boolean?>?,
    needUpdateFraction: MutableState<Boolean>?,
    animateFraction: State<(Float) -> Unit>?
) {
    // A null previous state skips the haptic. This call then records the state, so later changes
    // do vibrate.
    if(prevChecked!!.value != null){
        hapticFeedback!!.performHapticFeedback(HapticFeedbackType(6))
    }
    prevChecked.value = checked
    // Clearing the flag makes a pending animateAfterDelay skip its update.
    needUpdateFraction!!.value = false
    animateFraction!!.value(if(checked) 1.0f else 0.0f)
}
