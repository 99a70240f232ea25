/*
 * Runs playScale inside its own coroutineScope, so it returns only after both the press child and
 * the release animation end.
 */
package com.samsung.sesl.compose.component

import kotlinx.coroutines.coroutineScope

private suspend fun startScaleMotion(node: SeslFloatingContainerMotionNode, spec: MotionSpec) {
    coroutineScope {
        playScale(
            scope = this,
            spec = spec,
            node = node,
        )
    }
}
