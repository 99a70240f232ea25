package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.MutableState

/**
 * Animates the scale of the ghost checkbox when the checked state changes.
 * Provides visual feedback when the checkbox is toggled.
 */
private suspend fun animateScale(
    checked: Boolean,
    scaleAnimator: Animatable<Float, AnimationVector1D>,
    prevChecked: MutableState<Boolean>
) {
    // Runs only on a real change, and records the new state before animating so a repeat call with
    // the same value does nothing.
    if (checked != prevChecked.value) {
        prevChecked.value = checked
        val targetValue = 1f
        // Scale dips from 1 to 0.8 at 133 ms and returns to 1 at 283 ms, ending where it started.
        val animationSpec = keyframes<Float> {
            durationMillis = 283
            1f at 0
            0.8f at 133 using MotionEasings.EmphasizedEasing
            1f at durationMillis using MotionEasings.SubtleEasing
        }
        scaleAnimator.animateTo(targetValue, animationSpec)
    }
}
