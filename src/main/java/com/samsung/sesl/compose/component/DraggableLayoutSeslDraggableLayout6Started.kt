/*
 * Forwards a drag start offset to the receiver's onStarted and returns its Boolean unchanged.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.geometry.Offset

internal inline fun DraggableState.draggableLayoutSeslDraggableLayout6Started(
    it: Offset,
): Boolean = onStarted(it)
