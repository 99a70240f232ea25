/*
 * Runs a one-shot alpha animation each time a checked flag changes. alphaTransition compares the
 * flag with the stored previous value, stores the new one, builds keyframes via alphaKeyframes and
 * animates toward 1 or 0. Checked runs 132 ms, holding 0 until 66 ms and then rising to 1.
 * Unchecked runs 232 ms, holding 0 until 166 ms, jumping to 1 at 167 ms and falling back to 0.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.runtime.MutableState

private suspend fun alphaTransition(
    checked: Boolean,
    alphaAnimator: Animatable<Float, AnimationVector1D>,
    prevChecked: MutableState<Boolean>
) {
    val easing = MotionDefaults.DefaultEasing
    // Calls that repeat the stored flag do nothing, so the animation runs once per change.
    if (prevChecked.value != checked) {
        prevChecked.value = checked
        val target = if (checked) {
            1.0f
        } else {
            0.0f
        }
        val builder = KeyframesSpec.KeyframesSpecConfig<Float>()
        alphaKeyframes(checked, builder)
        val anim = KeyframesSpec(builder)
        alphaAnimator.animateTo(target, anim)
        // After either run the animator is set to 0, so the next run starts from 0.
        alphaAnimator.snapTo(0.0f)
    }
}

fun alphaKeyframes(checked: Boolean, builder: KeyframesSpec.KeyframesSpecConfig<Float>) {
    val fromDelay = 0.0f
    val toDelay = 1.0f
    if (checked) {
        builder.durationMillis = 132
        with(builder) {
            fromDelay at 0
            fromDelay at 66
            toDelay at durationMillis using MotionDefaults.DefaultEasing
        }
    } else {
        builder.durationMillis = 232
        with(builder) {
            fromDelay at 0
            fromDelay at 166
            toDelay at 167
            fromDelay at durationMillis using MotionDefaults.DefaultEasing
        }
    }
}
