/*
 * Animates the node's size toward the target size. Whether the animation completes or is
 * cancelled, it clears the node's motion-running flag if this request's generation still matches.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.unit.IntSize

private suspend fun requestMotion(
    sizeAnimation: Animatable<IntSize, AnimationVector2D>,
    targetSize: IntSize,
    sizeSpec: AnimationSpec<IntSize>,
    node: SeslFloatingContainerMotionNode,
    generation: Long
) {
    // The finally block also runs on cancellation, for example when a newer animateTo on the same
    // Animatable interrupts this one.
    try {
        sizeAnimation.animateTo(
            targetValue = targetSize,
            animationSpec = sizeSpec,
        )
    } finally {
        // Only the latest requested motion may mark the motion as finished.
        if (node.motionGeneration == generation) {
            node.setMotionRunning(false)
        }
    }
}
