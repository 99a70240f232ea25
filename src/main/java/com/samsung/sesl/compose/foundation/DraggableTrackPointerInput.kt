/*
 * Turns each press into one value change. The press position on dragAxis becomes a 0..1 fraction
 * of the layout extent, with RTL taken into account, and is clamped. That fraction and the ends of
 * valueRange go through f_2.K, and the result goes to onValueChange, followed at once by
 * onValueChangeFinished.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.unit.IntSize
import androidx.window.area.f_2

private suspend fun AwaitPointerEventScope.seslTrackPointerInput(
    dragAxis: ScrollOrientation,
    layoutSize: () -> IntSize,
    isRtl: Boolean,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: (() -> Unit)?
) {
    // The loop runs until the enclosing coroutine is cancelled, and it ignores every event type
    // other than Press.
    while (true) {
        val event = awaitPointerEvent()
        if (event.type == PointerEventType.Press) {
            val maxPx = dragAxis.getCoordinate(layoutSize())
            // Only the first pointer change of the event is read.
            val position = event.changes.first().position
            val posOnAxis = when (dragAxis) {
                HorizontalOrientation -> position.x
                VerticalOrientation -> position.y
            }
            val posOnAxisNormalized = dragAxis.toFraction(posOnAxis, maxPx, isRtl)
                .coerceIn(0f, 1f)
            val newValue = f_2.K(
                valueRange.start, valueRange.endInclusive,
                ((posOnAxisNormalized - 0f) / (1f - 0f)).coerceIn(0f, 1f)
            )
            onValueChange.invoke(newValue)
            onValueChangeFinished?.invoke()
        }
    }
}
