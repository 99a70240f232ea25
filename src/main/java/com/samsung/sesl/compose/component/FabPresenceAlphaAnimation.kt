package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Animates the extended FAB's presence alpha to fade it in and out.
 *
 * @param presenceAlpha Alpha state whose value is animated between hidden and visible.
 * @param isVisible Whether the FAB should be presented.
 */
internal suspend fun animatePresenceAlpha(
    presenceAlpha: Animatable<Float, AnimationVector1D>,
    isVisible: Boolean,
) {
    // Targets 1f when visible and 0f when hidden, suspending until reached; a newer animateTo on
    // this Animatable cancels it.
    presenceAlpha.animateTo(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = SeslAnimationSpecs.FadeAnimation,
    )
}
