/*
 * Launches the alpha and scale animations toward one shared target value as two concurrent
 * coroutines in the caller's scope.
 */
package com.samsung.sesl.compose.foundation.floating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class AnimateVisibilityBlock(
    private val owner: FloatingOuterBoxSpecs,
    private val targetValue: Float,
) {
    operator fun invoke(scope: CoroutineScope): Job {
        scope.launch { AnimateAlphaBlock(owner, targetValue).run() }
        // Only the scale job is returned, so cancelling it leaves the alpha coroutine running
        // unless the whole scope is cancelled.
        return scope.launch { AnimateScaleBlock(owner, targetValue).run() }
    }
}
