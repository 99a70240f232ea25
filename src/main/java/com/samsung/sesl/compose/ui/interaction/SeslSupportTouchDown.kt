/*
 * Runs a touch-down tracking pass for every gesture, emitting a Down and then an Up into the given
 * interaction source.
 */
package com.samsung.sesl.compose.ui.interaction

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.seslSupportTouchDownInteraction(
    interactionSource: MutableInteractionSource
) {
    awaitEachGesture {
        awaitTouchDownPress(interactionSource)
    }
}
