/*
 * Sets pathNodes by pairing the primary and secondary node lists from LazyFocusRingBrushes by
 * index and passing each pair to f_2.i0 with fraction. The zip stops at the shorter list.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.PathNode
import androidx.window.area.f_2

private fun leftCheckPathDataTransition(
    pathNodes: MutableState<List<PathNode>>,
    fraction: Float
) {
    val primary = LazyFocusRingBrushes.lazyPrimary.value
    val secondary = LazyFocusRingBrushes.lazySecondary.value
    pathNodes.value = (primary zip secondary).map { (from, to) ->
        f_2.i0(from, to, fraction)
    }
}
