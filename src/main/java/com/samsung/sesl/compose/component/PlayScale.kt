/*
 * Plays a press-then-release scale. The press to 0.88f runs in a launched child, while this
 * coroutine waits 55 ms and then animates the same scale back to 1f.
 */
package com.samsung.sesl.compose.component

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun playScale(scope: CoroutineScope, spec: MotionSpec, node: SeslFloatingContainerMotionNode) {
    scope.launch {
        playScaleInner(
            node = node,
            spec = spec,
        )
    }
    delay(55L)
    // Animatable lets only one animateTo run at a time, so this call cuts the press short if it is
    // still running.
    node.scaleAnimatable.animateTo(
        targetValue = 1f,
        animationSpec = spec.releaseSpec,
    )
}
