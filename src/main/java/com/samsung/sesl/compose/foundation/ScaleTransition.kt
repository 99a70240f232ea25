/*
 * When the checked flag differs from the stored previous value, scaleTransition stores the new
 * value and animates the scale to 1 using scaleKeyframes. The keyframes run 283 ms: they start at
 * 1, dip to 0.8 at 133 ms and return to 1 at the end.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.runtime.MutableState

private suspend fun scaleTransition(
    checked: Boolean,
    scaleAnimator: Animatable<Float, AnimationVector1D>,
    prevChecked: MutableState<Boolean>
) {
    val easing = ScaleMotionTokens.StrongEasing
    if (prevChecked.value != checked) {
        prevChecked.value = checked
        val builder = KeyframesSpec.KeyframesSpecConfig<Float>()
        // Checking and unchecking both run the same dip and return, because the flag only decides
        // whether the animation runs.
        scaleKeyframes(builder)
        val anim = KeyframesSpec(builder)
        scaleAnimator.animateTo(1.0f, anim)
    }
}

fun scaleKeyframes(builder: KeyframesSpec.KeyframesSpecConfig<Float>) {
    val toDelay = 1.0f
    builder.durationMillis = 283
    with(builder) {
        toDelay at 0
        0.8f at 133 using ScaleMotionTokens.StrongEasing
        toDelay at durationMillis using ScaleMotionTokens.SubtleEasing
    }
}
