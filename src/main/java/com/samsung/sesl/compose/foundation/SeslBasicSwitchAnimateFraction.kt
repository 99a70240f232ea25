/*
 * Animates the switch fraction toward a target with a tween whose length is proportional to the
 * distance left, using the tertiary easing; the caller supplies the animatable and a state that
 * reads the current fraction.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import com.samsung.sesl.compose.foundation.theme.SeslEasings
import kotlin.math.abs

internal suspend inline fun seslBasicSwitchAnimateFraction(
    target: Float,
    fractionAnimatable: Animatable<Float, AnimationVector1D>,
    fraction: State<Float>
) {
    // Duration scales with the remaining distance to the target
    val duration = (300 * abs(target - fraction.value)).toInt()
    // For example, going from 0.25 to 1f gives 225 ms, a full 0-to-1 swing gives 300 ms, and a
    // fraction already at the target gives 0 ms.
    val animationSpec = tween<Float>(
        durationMillis = duration,
        easing = SeslEasings.tertiary
    )
    fractionAnimatable.animateTo(target, animationSpec)
}
