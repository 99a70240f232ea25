package com.samsung.sesl.compose.component

import androidx.compose.ui.geometry.Offset

/**
 * The drag callbacks of the draggable layouts: start (returns whether the drag is taken), each
 * delta, and the end of the drag.
 */
internal interface DraggableState {
    fun onStarted(position: Offset): Boolean

    fun onDelta(delta: Offset)

    fun onFinished()
}
