/*
 * Passes each drag offset straight to the receiver's onDelta, with no scaling or filtering.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.geometry.Offset

internal inline fun DraggableState.draggableLayoutSeslDraggableLayout7Delta(it: Offset): Unit = onDelta(it)
