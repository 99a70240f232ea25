/*
 * Waits 100 ms, then emits a press-end interaction that wraps the given press into the interaction
 * source.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import com.samsung.sesl.compose.foundation.interaction.PressEndInteraction
import com.samsung.sesl.compose.foundation.interaction.NoOpInteractionSource
import kotlinx.coroutines.delay

/**
 * The source must be a MutableInteractionSource or the cast throws. tryEmit does not suspend, and
 * its Boolean result is ignored.
 */
suspend fun emitPressEnd(interactionSource: InteractionSource, press: NoOpInteractionSource?) {
    delay(100)
    (interactionSource as MutableInteractionSource).tryEmit(PressEndInteraction(press!!))
}
