/*
 * Handles a change of checked: it gives feedback on every call except the first, stores the new
 * value, cancels any pending delayed update by clearing needUpdateFraction, and animates to 1f or
 * 0f.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import S.a_2

internal inline fun seslBasicSwitchHapticOnChange(
    hapticFeedback: a_2,
    checked: Boolean,
    prevChecked: MutableState<Boolean?>,
    needUpdateFraction : MutableState<Boolean>,
    animateFraction: State<(Float) -> Unit>,
) {
    // No feedback for the initial state, only for later changes
    if (prevChecked.value != null) {
        hapticFeedback.a(6)
    }
    prevChecked.value = checked
    needUpdateFraction.value = false
    animateFraction.value.invoke(if (checked) 1f else 0f)
}
