/*
 * Ends a thumb drag by snapping to the nearer end, reporting the new checked value and animating
 * there. It then arms a delayed update back toward the caller's checked value, which a checked
 * change cancels.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal inline fun seslBasicSwitchOnDragEnd(
    coroutineScope: CoroutineScope,
    rawPosition: MutableFloatState,
    width: MutableIntState,
    onCheckedChangeByUser: State<(Boolean) -> Unit>,
    animateFraction: State<(Float) -> Unit>,
    needUpdateFraction : MutableState<Boolean>,
    checked: Boolean,
) {
    // Snap to whichever end the thumb is closer to (half width uses integer division)
    val newFraction = if (rawPosition.floatValue.coerceAtMost(width.intValue.toFloat()) < width.intValue / 2) 0f else 1f

    // With width 101, half the width is 50, so a rawPosition of 50.5 snaps to 1f and reports true.
    onCheckedChangeByUser.value.invoke(newFraction > 0.5f)
    animateFraction.value.invoke(newFraction)
    // The flag is set before the launch so the delayed coroutine still sees it, unless the haptic
    // change handler resets it first.
    needUpdateFraction.value = true

    coroutineScope.launch {
        seslBasicSwitchDelayedFractionUpdate(checked, needUpdateFraction, animateFraction)
    }
}
