/*
 * Animates a fraction Animatable to a target with emphasized easing. The duration scales with the
 * distance between the current fraction and the target.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import kotlin.math.abs

internal suspend fun animateFraction(
    target:Float,
    fractionAnimatable: Animatable<Float, AnimationVector1D>?,
    fraction: State<Float>?,
) {

    // The duration is 300 ms times the distance. For example, going from 0.25 to 1.0 gives a delta
    // of 0.75 and a 225 ms tween; no distance gives 0 ms.
    val delta = abs(target - fraction!!.value)
    fractionAnimatable!!.animateTo(
        targetValue = target,
        animationSpec = tween(
            durationMillis = (300 * delta).toInt(),
            delayMillis = 2,
            easing = EmphasizedMotionTokens.EmphasizedEasing
        )
    )
}
