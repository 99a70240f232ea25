/*
 * Collects the adapter's position as a snapshot flow and animates the given Animatable to each
 * value, suspending until the calling scope is cancelled.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.snapshotFlow

private suspend fun ScrollAdapter.animateScrollbarOffset(offsetAnimated: Animatable<Float, AnimationVector1D>) {
    snapshotFlow { getScrollValue() }
        .collect { offsetAnimated.animateTo(it) }
}

private fun ScrollAdapter.getScrollValue(): Float {
    return position
}
