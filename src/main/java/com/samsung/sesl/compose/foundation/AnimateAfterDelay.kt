/*
 * Waits 100 ms, then animates the fraction to 1 when checked or 0 when unchecked, but only if an
 * update is still pending.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

internal suspend fun animateAfterDelay(checked: Boolean, needUpdateFraction: MutableState<Boolean>?, animateFraction: State<(Float) -> Unit>?) {
    delay(100)
    // hapticAndAnimate clears this flag, so once it has handled the change this delayed call does
    // nothing.
    if (needUpdateFraction!!.value) {
        animateFraction!!.value.invoke(if (checked) 1.0f else 0.0f)
    }
}
