/*
 * Suspending inline helper that always throws NullPointerException and leaves every parameter
 * unread.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.State

internal suspend inline fun draggableLayoutSeslVerticalDraggableLayout11(
    offsetConverter: SeslDragAdapter?,
    fraction: Float,
    offsetAnimated: State<Float>,
): Unit {
    throw NullPointerException()
}
