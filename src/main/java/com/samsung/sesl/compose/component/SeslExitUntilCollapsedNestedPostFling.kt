/*
 * After a fling, animates the content offset from the consumed velocity to either
 * heightOffsetLimit or zero, then hands leftover velocity to the nested scroll connection only if
 * the animation consumed nothing.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.math.absoluteValue

private suspend fun SeslExitUntilCollapsedScrollBehavior.nestedPostFling(
    consumed: Velocity, available: Velocity
): Velocity {
    val targetOffset = if (state.contentOffset < 0f) {
        val targetOffset =
            exponentialDecay<Float>().calculateTargetValue(state.contentOffset, consumed.y)
        // Snaps to the limit once the decayed target reaches a third of it: limit -300, target
        // -120 gives -300, target -80 gives 0.
        if (abs(targetOffset) >= abs(state.heightOffsetLimit) / 3) state.heightOffsetLimit else 0f
    } else {
        0f
    }
    val initialVelocity = consumed.y
    // Starts true only when offsetAnimation is non-null; any frame whose consumed delta plus
    // truncated overlappedFraction is nonzero clears it.
    var isAnimationFinished = offsetAnimation != null
    AnimationState(
        initialValue = state.contentOffset, initialVelocity = initialVelocity
    ).animateTo(
        targetOffset
    ) {
        val delta = value - overScrollController.consumePostFlingDeltaUntil(value)
        val consumedDelta = state.consumeDelta(delta)
        if ((consumedDelta + state.overlappedFraction.toInt()).absoluteValue > 0) {
            isAnimationFinished = false
        }
        // Stops when the state leaves more than half a pixel unconsumed.
        if (abs(delta - consumedDelta) > 0.5f) {
            this.cancelAnimation()
        }
    }
    // If a frame cleared the flag, all of available is returned unchanged.
    return if (isAnimationFinished) {
        val initialAvailableSpace = available.y - consumed.y
        val consumedAdditionalSpace =
            nestedScrollConnection.onPostFling(consumed.copy(y = initialAvailableSpace), available)
        Velocity(0f, initialAvailableSpace - consumedAdditionalSpace.y)
    } else {
        available
    }
}
