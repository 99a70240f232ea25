package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.awaitCancellation

internal suspend fun rememberSeslMultiSelectItemPress(pressed: Boolean, interactionSource: MutableInteractionSource) {
        if (pressed) {
            // The press would come from a receiver that is never set here, so a pressed item fails.
            val press: PressInteraction.Press = throw NullPointerException()
            try {
                // Holds the press until the calling scope is cancelled, then the finally block
                // emits the matching Release.
                awaitCancellation()
            } finally {
                // tryEmit does not suspend, so it can still run in a cancelled coroutine.
                interactionSource.tryEmit(PressInteraction.Release(press))
            }
        }
}
