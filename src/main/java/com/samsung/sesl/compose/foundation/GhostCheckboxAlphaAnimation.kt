/*
 * Plays a one-shot alpha flash whenever checked differs from the stored previous value, then
 * resets alpha to 0.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.MutableState

/**
 * Flashes the alpha when the checked state changes, then snaps it back to 0.
 */
private suspend fun animateAlpha(
    checked: Boolean,
    alphaAnimator: Animatable<Float, AnimationVector1D>,
    prevChecked: MutableState<Boolean>
) {
    if (checked != prevChecked.value) {
        prevChecked.value = checked
        val targetValue = if (checked) 1f else 0f
        // Checked: alpha holds 0 until 66 ms, then rises linearly to 1 at 132 ms. Unchecked: alpha
        // holds 0 until 166 ms, jumps to 1 at 167 ms, then fades to 0 by 232 ms.
        val animationSpec = keyframes<Float> {
            if (checked) {
                durationMillis = 132
                0f at 0
                0f at 66
                1f at durationMillis using LinearEasing
            } else {
                durationMillis = 232
                0f at 0
                0f at 166
                1f at 167
                0f at durationMillis using LinearEasing
            }
        }

        alphaAnimator.animateTo(targetValue, animationSpec)
        // Runs after animateTo has finished, so alpha rests at 0 between toggles.
        alphaAnimator.snapTo(0f)
    }
}
