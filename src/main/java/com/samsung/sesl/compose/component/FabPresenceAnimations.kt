package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the extended FAB's alpha and scale presence animations in parallel within the
 * current coroutine scope.
 *
 * @param presenceAlpha Controls whether the FAB is visible or hidden.
 * @param isVisible Target visibility for the presence animations.
 * @param presenceScale Controls the scale transition between hidden and visible states.
 */
internal fun CoroutineScope.launchPresenceAnimations(
    presenceAlpha: Animatable<Float, AnimationVector1D>,
    isVisible: Boolean,
    presenceScale: Animatable<Float, AnimationVector1D>,
) {
    // Separate launches run alpha and scale concurrently, so the scale delay never holds back the
    // fade.
    launch {
        animatePresenceAlpha(
            presenceAlpha = presenceAlpha,
            isVisible = isVisible,
        )
    }
    // This returns without waiting for either animation to finish.
    launch {
        animatePresenceScale(
            isVisible = isVisible,
            presenceScale = presenceScale,
        )
    }
}
