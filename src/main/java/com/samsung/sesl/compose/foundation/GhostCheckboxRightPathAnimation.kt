/*
 * Blends the first and second icon paths of LazyVectorIconsSecondary pair by pair with f_2.i0 at
 * the current fraction, then publishes the result to pathNodes.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.vector.PathNode
import androidx.window.area.f_2

/**
 * Interpolates the right check path between its two shapes by the current fraction.
 */
private suspend fun animateRightPathData(
    pathNodes: MutableState<List<PathNode>>,
    fraction: State<Float>
) {
    val firstPaths = LazyVectorIconsSecondary.firstIcon.value
    val secondPaths = LazyVectorIconsSecondary.secondIcon.value

    // zip stops at the shorter list, so extra nodes in either list are dropped.
    val interpolatedPaths = firstPaths.zip(secondPaths).map { (path1, path2) ->
        f_2.i0(path1, path2, fraction.value)
    }
    pathNodes.value = interpolatedPaths
}
