package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Runs the extended FAB's presence scale animation.
 *
 * Appearing waits 55 ms and then scales up with the thumb spring.
 * Dismissing scales down right away with the scrollbar spring.
 *
 * @param isVisible Whether the FAB should currently be shown.
 * @param presenceScale Scale state whose value is animated between the hidden and visible sizes.
 */
internal suspend fun animatePresenceScale(
    isVisible: Boolean,
    presenceScale: Animatable<Float, AnimationVector1D>,
) {
    // Hiding starts at once so the FAB shrinks without the entry delay.
    if (!isVisible) {
        presenceScale.animateTo(
            targetValue = 0f,
            animationSpec = SeslAnimationSpecs.ScrollbarSpring,
        )
        // Skips the delay and scale-up below.
        return
    }

    // Scale-up starts 55 ms after alpha; cancelling during this wait leaves the scale unchanged.
    delay(55.milliseconds)
    presenceScale.animateTo(
        targetValue = 1f,
        animationSpec = SeslAnimationSpecs.ThumbSpring,
    )
}
