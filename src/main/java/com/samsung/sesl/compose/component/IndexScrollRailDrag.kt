/*
 * Returns a pointer-input block that follows one press on a vertical rail, maps each y position to
 * a section index and reports only changes. A DragInteraction.Start is emitted on press, and the
 * finally block later emits Stop after a release or Cancel if the loop exits any other way.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Consumes one slide-scrub gesture from a pressed pointer until release or cancellation.
 */
internal fun IndexScrollRailDrag(
    coroutineScope: CoroutineScope,
    interactionSource: MutableInteractionSource,
    padPx: Int,
    sectionCount: Int,
    onSectionSelected: (Int) -> Unit,
): suspend AwaitPointerEventScope.() -> Unit = {
    val down = awaitFirstDown()
    val interaction = DragInteraction.Start()
    coroutineScope.launch(block = RailPressEmitter(interactionSource, interaction))
    var lastReported = -1

    fun reportSectionAt(y: Float) {
        val trackHeight = size.height - padPx * 2
        // Returns early when the padding leaves no track or there are no sections, which also
        // avoids dividing by zero below.
        if (trackHeight <= 0 || sectionCount <= 0) return

        val clampedY = (y - padPx).coerceIn(0f, trackHeight.toFloat())
        val progress = clampedY / trackHeight
        // Example: padPx 10, height 210 and five sections give a 190 track; y 105 yields progress
        // 0.5 and section 2, while y 200 yields 1.0 and is clamped to 4.
        val section = (progress * sectionCount).toInt().coerceIn(0, sectionCount - 1)

        if (section != lastReported) {
            lastReported = section
            onSectionSelected(section)
        }
    }

    reportSectionAt(down.position.y)
    down.consume()

    var released = false
    try {
        while (true) {
            val event: PointerEvent = awaitPointerEvent()
            val change = event.changes.firstOrNull { it.id == down.id }
                ?: event.changes.lastOrNull()
            if (change == null || !change.pressed) {
                released = true
                break
            }

            reportSectionAt(change.position.y)
            change.consume()
        }
    } finally {
        coroutineScope.launch(block = RailReleaseEmitter(interactionSource, released, interaction))
    }
}
