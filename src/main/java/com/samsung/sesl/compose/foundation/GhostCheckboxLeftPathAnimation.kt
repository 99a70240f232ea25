package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.vector.PathNode
import androidx.window.area.f_2

/**
 * Interpolates the left check path between its two shapes by the current fraction.
 */
private suspend fun animateLeftPathData(
    pathNodes: MutableState<List<PathNode>>,
    fraction: State<Float>
) {
    val firstPaths = LazyVectorIconsPrimary.firstIcon.value
    val secondPaths = LazyVectorIconsPrimary.secondIcon.value

    // zip pairs nodes by index; extra nodes in the longer list are dropped.
    val interpolatedPaths = firstPaths.zip(secondPaths).map { (path1, path2) ->
        f_2.i0(path1, path2, fraction.value)
    }
    // Replaces the whole list each call, so readers see a new value.
    pathNodes.value = interpolatedPaths
}
