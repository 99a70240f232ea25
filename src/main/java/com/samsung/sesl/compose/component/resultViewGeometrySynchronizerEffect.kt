/*
 * Derives button and drag-handle sizes from the parent bounds, and does nothing when state is
 * null.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

/** Keeps the shared geometry sized from the observed parent bounds. */
private suspend fun CoroutineScope.resultViewGeometrySynchronizerEffect(
    state: ComponentSpecBase?,
    parentWidth: Int,
    parentHeight: Int,
    density: Density,
    properties: ComponentSpec?,
) {
    state?.let {
        // Using the shorter side keeps the button size the same when width and height swap.
        val shortSide = minOf(parentWidth, parentHeight).toFloat()
        // For a 1080×2340 parent, shortSide is 1080, so buttons get about 55.4.
        properties?.geometry()?.buttonSize(0.051282f * shortSide)
        properties?.setDragHandleSize(0.436742f * parentWidth)
    }
}
