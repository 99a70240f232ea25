/*
 * Holds a press interaction on the source while pressed is true, releasing it only when the
 * calling coroutine is cancelled.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.awaitCancellation

internal suspend fun rememberSeslMultiSelectItemPress(pressed: Boolean, interactionSource: MutableInteractionSource) {
        if (pressed) {
            // Emits a press at the origin for a pressed item.
            val press: PressInteraction.Press = PressInteraction.Press(Offset.Zero)
            interactionSource.emit(press)
            try {
                // Suspends until cancellation so the press stays active; with pressed false
                // nothing is emitted.
                awaitCancellation()
            } finally {
                // tryEmit does not suspend, so it still runs in the cancelled coroutine.
                interactionSource.tryEmit(PressInteraction.Release(press))
            }
        }
}
