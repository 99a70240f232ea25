/*
 * Plays a bounce on each checkbox toggle. Scale goes from 1 to 0.8 at 133 ms and back to 1 at 283
 * ms, so the target is 1 whichever way the box flips.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.MutableState

private fun KeyframesSpec.KeyframesSpecConfig<Float>.scaleKeyframes() {
    durationMillis = 283

    1f at 0
    0.8f at 133 using CheckboxScaleEasings.shrink
    1f at durationMillis using CheckboxScaleEasings.restore
}

internal suspend fun animateCheckboxScale(
    checked: Boolean,
    scaleAnimator: Animatable<Float, AnimationVector1D>,
    prevChecked: MutableState<Boolean>
) {
    // prevChecked is written before animating, so a repeat call with the same value does nothing.
    // A prevChecked shared with another such animation would make the later one skip too.
    if (prevChecked.value != checked) {
        prevChecked.value = checked
        val targetValue = 1.0f
        scaleAnimator.animateTo(
            targetValue = targetValue,
            animationSpec = keyframes(KeyframesSpec.KeyframesSpecConfig<Float>::scaleKeyframes)
        )
    }
}
