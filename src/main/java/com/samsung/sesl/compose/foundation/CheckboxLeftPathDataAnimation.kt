/*
 * Pairs the LeftCheckPathNodes start and end nodes by index, and zip drops any surplus from the
 * longer list. It blends each pair with ListFactory.lerp at fraction and stores the result in
 * pathNodes.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.PathNode
import interpolation.ListFactory

internal fun animateCheckboxLeftPathData(
    pathNodes: MutableState<List<PathNode>>,
    fraction: Float
) {
    val interpolatedPathData = LeftCheckPathNodes.start.value.zip(LeftCheckPathNodes.end.value)

    pathNodes.value = interpolatedPathData.map { (start, end) ->
        ListFactory.lerp(
            start = start,
            stop = end,
            fraction = fraction
        )
    }
}
