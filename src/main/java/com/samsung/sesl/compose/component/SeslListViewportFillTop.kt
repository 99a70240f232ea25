/*
 * Moves fillTop to a new target. It jumps while scrolling or once scrollFrame is non-zero. It
 * animates only when idle and both targets are numbers.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

internal suspend fun seslListViewportFillTop(
    scrolling: Boolean,
    fillTop: Animatable<Float, AnimationVector1D>,
    target: Float,
    scrollFrame: MutableIntState,
    currentFillSpec: State<AnimationSpec<Float>>,
) {
        // Example: scrolling false with scrollFrame 1 is not idle, so the fill snaps.
        val idle = !scrolling && scrollFrame.intValue == 0
        if (!idle) {
            fillTop.snapTo(target)
        } else if (!target.isNaN() && !fillTop.targetValue.isNaN()) {
            // Skips animateTo when already at the target.
            if (fillTop.value != target) {
                fillTop.animateTo(target, currentFillSpec.value)
            }
        } else {
            // A NaN target or current target cannot be animated toward, so it snaps.
            fillTop.snapTo(target)
        }
}
