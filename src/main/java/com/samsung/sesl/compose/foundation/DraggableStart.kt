/*
 * Starts a drag by turning the press offset into a position along dragAxis. That position is
 * measured against the layout's extent on the axis and takes RTL into account. The accumulated
 * drag offset is then reset and dragging is marked true.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

internal fun seslDraggableStart(
    dragAxis: ScrollOrientation,
    layoutSize: State<IntSize>,
    pressOffset: MutableFloatState,
    isRtl: Boolean,
    dragOffset: MutableFloatState,
    isDragging: MutableState<Boolean>,
    offset: Offset
) {
    val maxPx = dragAxis.getCoordinate(layoutSize.value.packedValue)
    pressOffset.floatValue = dragAxis.getScrollPosition(offset.packedValue, maxPx, isRtl)
    // Later drag deltas add up from zero, measured relative to pressOffset.
    dragOffset.floatValue = 0f
    isDragging.value = true
}
