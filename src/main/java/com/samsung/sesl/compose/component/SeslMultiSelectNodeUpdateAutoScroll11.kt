/*
 * Runs an auto-scroll loop inside a scroll scope, one pass per frame, until the given coroutine
 * scope stops being active.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class SeslMultiSelectNodeUpdateAutoScroll11(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val edgeSize: Float,
    private val speed: Float,
) {
    suspend operator fun invoke(gestureScope: ScrollScope) {
        // The first frame's timestamp is read before the loop, so later frame times can be
        // measured against it.
        val startFrameTime = withFrameNanos { it }
        // isActive is checked on the outer scope, so cancelling that scope ends the loop.
        while (scope.isActive) {
            // withFrameNanos suspends until the next frame and returns its time in nanoseconds.
            val frameTime = withFrameNanos { it }
            throw NullPointerException()
        }
    }
}
