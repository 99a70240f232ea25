/*
 * Fades a suggestion title in by animating its alpha to 1 over 200 ms with LinearOutSlowInEasing.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing

private suspend fun animateSuggestionTitleAlpha(titleAlpha: Animatable<Float, AnimationVector1D>) {
    // The animation starts from the Animatable's current value and suspends until it finishes or
    // is interrupted.
    titleAlpha.animateTo(
        targetValue = 1f,
        animationSpec = tween(200, easing = LinearOutSlowInEasing),
    )
}
