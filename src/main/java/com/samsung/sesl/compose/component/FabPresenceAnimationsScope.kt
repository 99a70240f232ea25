/*
 * Runs the alpha and scale presence animations as sibling coroutines inside a child scope, so the
 * caller suspends until both finish.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.coroutineScope

/**
 * Coroutine scope wrapper for [launchPresenceAnimations].
 *
 * Suspends until both presence animations have finished.
 */
internal suspend fun runPresenceAnimations(
    presenceAlpha: Animatable<Float, AnimationVector1D>,
    isVisible: Boolean,
    presenceScale: Animatable<Float, AnimationVector1D>,
) {
    // coroutineScope returns only after every launched child completes, and a failure in either
    // child cancels the other.
    coroutineScope {
        launchPresenceAnimations(
            presenceAlpha = presenceAlpha,
            isVisible = isVisible,
            presenceScale = presenceScale,
        )
    }
}
