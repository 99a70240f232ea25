/*
 * Finishes the drag by calling only the receiver's onFinished, with nothing before or after it.
 */
package com.samsung.sesl.compose.component

internal inline fun DraggableState.draggableLayoutSeslVerticalDraggableLayout8Finished(): Unit = onFinished()
