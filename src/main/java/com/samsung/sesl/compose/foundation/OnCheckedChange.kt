/*
 * Resolves the raw position to one end, reports that end to the user callback and animates to it.
 * It then launches a delayed animation toward checked, which runs unless the flag is cleared
 * first.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun onCheckedChange(coroutineScope: CoroutineScope?, rawPosition: MutableFloatState?, width: MutableIntState?, onCheckedChangeByUser: State<(Boolean) -> Unit>?, animateFraction: State<(Float) -> Unit>?, needUpdateFraction: MutableState<Boolean>?, checked: Boolean) {
    // The position is capped at the width and compared with half the width, using integer
    // division. With width 101 the half is 50, so a rawPosition of 50 reports true and 49.9
    // reports false.
    onCheckedChangeByUser!!.value.invoke(
        (if (minOf(
                rawPosition!!.floatValue,
                width!!.intValue.toFloat()
            ) < (width.intValue / 2).toFloat()
        ) 0.0f else 1.0f) > 0.5f
    )
    animateFraction!!.value.invoke(
        if (minOf(
                rawPosition.floatValue,
                width.intValue.toFloat()
            ) < (width.intValue / 2).toFloat()
        ) 0.0f else 1.0f
    )
    // The flag is set before the launch, so animateAfterDelay acts unless hapticAndAnimate clears
    // it during the 100 ms wait.
    needUpdateFraction!!.value = true
    coroutineScope!!.launch {
        animateAfterDelay(checked, needUpdateFraction, animateFraction)
    }
}
