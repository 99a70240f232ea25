/*
 * Suspends while tweening the reveal value to 1 over 500 ms, after a 350 ms delay, using
 * RevealEasing.
 */
package com.samsung.sesl.compose.template

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

internal suspend fun animateRevealOnce(reveal: Animatable<Float, AnimationVector1D>) {
    reveal.animateTo(
        1f,
        animationSpec = TweenSpec(500, 350, RevealEasing),
    )
}
