/*
 * Ends a drag by clearing the dragging flag before calling the optional finish callback.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.MutableState

internal fun seslDraggableEnd(
    isDragging: MutableState<Boolean>,
    onValueChangeFinished: (() -> Unit)?
) {
    isDragging.value = false
    onValueChangeFinished?.invoke()
}
