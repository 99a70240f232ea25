package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.MutableState

/**
 * Animates the scale of the radio button's outer circle when the checked state changes.
 * Provides visual feedback when the radio button is selected.
 */
private suspend fun animateRadioScale(
    checked: Boolean,
    scaleAnimator: Animatable<Float, AnimationVector1D>,
    prevChecked: MutableState<Boolean>
) {
    // Runs only on a real change. The state is stored before animating, so a repeat call with the
    // same value is a no-op.
    if (checked != prevChecked.value) {
        prevChecked.value = checked
        val targetValue = 1f
        // Scale dips from 1 to 0.8 at 133 ms and returns to 1 at 283 ms.
        val animationSpec = keyframes<Float> {
            durationMillis = 283
            1f at 0
            0.8f at 133 using TransitionEasings.EmphasizedEasing
            1f at durationMillis using TransitionEasings.SubtleEasing
        }
        scaleAnimator.animateTo(targetValue, animationSpec)
    }
}
