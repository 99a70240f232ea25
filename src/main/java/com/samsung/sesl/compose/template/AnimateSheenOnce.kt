package com.samsung.sesl.compose.template

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

// One-shot sheen: drives the value to 1 after a delay, more slowly than the reveal.
internal suspend fun animateSheenOnce(sheen: Animatable<Float, AnimationVector1D>) {
    // 1300 ms tween after a 600 ms delay ends at 1900 ms, after the reveal's 850 ms.
    sheen.animateTo(
        1f,
        animationSpec = TweenSpec(1300, 600, SheenEasing),
    )
}
