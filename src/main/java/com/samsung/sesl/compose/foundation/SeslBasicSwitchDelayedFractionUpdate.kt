/*
 * Waits 100 ms, then animates the fraction to the end that matches checked, but only if no checked
 * change has cleared needUpdateFraction in the meantime.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

internal suspend inline fun seslBasicSwitchDelayedFractionUpdate(
    checked: Boolean,
    needUpdateFraction : MutableState<Boolean>,
    animateFraction: State<(Float) -> Unit>
) {
    delay(100)
    if (needUpdateFraction.value) {
        animateFraction.value.invoke(if (checked) 1f else 0f)
    }
}
