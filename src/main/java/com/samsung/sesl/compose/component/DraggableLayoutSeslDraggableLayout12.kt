/*
 * Suspending inline helper that reads only the bounds of offsetRange and never touches its other
 * parameters.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend inline fun draggableLayoutSeslDraggableLayout12(
    offsetConverter: SeslDragAdapter?,
    fraction: Float,
    scrollAnimationSpec: (Float) -> FiniteAnimationSpec<Float>,
    offsetRange: State<ClosedFloatingPointRange<Float>>,
    isDragging: MutableState<Boolean>,
    offsetAnimated: State<Float>,
): Unit {
    // A collapsed range such as 0f..0f returns normally, while 0f..120f throws, and so does a NaN
    // bound.
    if (offsetRange.value.start != offsetRange.value.endInclusive) {
        throw NullPointerException()
    }
}
