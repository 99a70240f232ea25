package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import callbacks.ActionCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.AccountSignOut

/**
 * kind selects the branch. The constructor parameters are cast to different types per branch, so
 * their names fit only some branches.
 */
internal class SeslSwitchEffectLambda(
    val owner: Any?,
    val kind: Int,
    val snapSpecState: Any?,
    val velocityTrackerState: Any?
) : ActionCallback {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = owner as CoroutineScope
                val snapSpec = snapSpecState as Animatable<Float, AnimationVector1D>
                val animatable = velocityTrackerState as State<AnimationSpec<Float>>
                val floatValue = input as Float
                // Returns the launched Job. The spec is read from the State when the coroutine
                // runs.
                return scope.launch {
                    snapSpec.animateTo(floatValue, animatable.value)
                }
            }
            1 -> {
                val accumulatedDrag = owner as MutableFloatState
                val isLtr = snapSpecState as MutableIntState
                val trackWidthPx = velocityTrackerState as MutableState<ActionCallback>
                val floatValue = input as Float
                // Update accumulated drag with delta
                accumulatedDrag.floatValue += floatValue

                // Emit the drag fraction, clamped between 0 and the thumb's travel
                if (isLtr.intValue > 0) {
                    // Reached only when the travel is positive, so the division never sees zero.
                    // With a travel of 40, a drag of -5 gives 0, 20 gives 0.5 and 60 gives 1. The
                    // accumulated drag itself is not clamped, so overshoot must be dragged back
                    // before the fraction changes again.
                    val fraction = AccountSignOut.clamp(accumulatedDrag.floatValue, 0f, isLtr.intValue.toFloat()) / isLtr.intValue
                    trackWidthPx.value.invoke(fraction)
                }
                return Unit
            }
            else -> {
                val activity = owner as androidx.activity.g0_2
                val lifecycleOwner = snapSpecState as androidx.lifecycle.h0_2
                val backCallback = velocityTrackerState as BackPressCallback
                activity.a(lifecycleOwner, backCallback)
                return androidx.activity.compose.c_2(backCallback, 9)
            }
        }
    }
}
