package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Animates the floating container's presence scale towards shown or hidden, unless both the
 * current and the target value already match.
 */
internal suspend fun animateFloatingScale(
    hasPresentedContent: Boolean,
    presenceScale: Animatable<Float, AnimationVector1D>,
) {
    // 1f shows the container, 0f hides it.
    val targetScale = if (hasPresentedContent) 1f else 0f
    // Skips only when already at rest on the target; mid-flight, animateTo restarts from the
    // current value.
    if (presenceScale.targetValue == targetScale &&
        presenceScale.value == targetScale
    ) {
        return
    }
    presenceScale.animateTo(
        targetValue = targetScale,
        animationSpec = FloatingSpecs.scaleSpec,
    )
}
