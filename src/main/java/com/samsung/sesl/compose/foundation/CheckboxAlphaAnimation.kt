/*
 * Plays a one-shot alpha flash on each checkbox toggle. animateCheckboxAlpha detects a change
 * against prevChecked and runs the keyframes that alphaKeyframes builds for the new state. It then
 * snaps alpha back to 0, so alpha rests at 0 between toggles.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.MutableState

private fun KeyframesSpec.KeyframesSpecConfig<Float>.alphaKeyframes(checked: Boolean) {
    if (checked) {
        durationMillis = 132

        0f at 0
        0f at 66
        1f at durationMillis using CheckboxAlphaEasings.fade
    } else {
        durationMillis = 232

        0f at 0
        // Unchecked case: alpha stays 0 until 166 ms, jumps to 1 at 167 ms, then fades back to 0
        // over the last 65 ms.
        0f at 166
        1f at 167
        0f at durationMillis using CheckboxAlphaEasings.fade
    }
}

internal suspend fun animateCheckboxAlpha(
    checked: Boolean,
    alphaAnimator: Animatable<Float, AnimationVector1D>,
    prevChecked: MutableState<Boolean>
) {
    if (checked != prevChecked.value) {
        prevChecked.value = checked
        val targetValue = if (checked) 1f else 0f

        alphaAnimator.animateTo(
            targetValue = targetValue,
            animationSpec = keyframes { alphaKeyframes(checked) }
        )

        alphaAnimator.snapTo(0f)
    }
}
