package com.samsung.sesl.compose.ui.interaction

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

// Emits a down interaction on the first pointer down and the matching up once the gesture ends or is cancelled.
internal suspend fun AwaitPointerEventScope.awaitTouchDownPress(
    interactionSource: MutableInteractionSource
) {
    // With requireUnconsumed false, a down that another handler already consumed still counts.
    awaitFirstDown(requireUnconsumed = false)
    val interaction = TouchDownInteraction.Down()
    interactionSource.tryEmit(interaction)
    // Up is emitted whether the pointer lifted or the gesture was cancelled, so no Down stays
    // open.
    waitForUpOrCancellation()
    interactionSource.tryEmit(TouchDownInteraction.Up(interaction))
}
