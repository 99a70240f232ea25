/*
 * Runs onLongClick once the first pointer down stays held past the platform long-press timeout.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException

internal suspend fun AwaitPointerEventScope.awaitLongClick(onLongClick: () -> Unit) {
    val longPressTimeout = viewConfiguration.longPressTimeoutMillis
    awaitFirstDown(pass = PointerEventPass.Initial)

    try {
        withTimeout(longPressTimeout) {
            waitForUpOrCancellation(PointerEventPass.Initial)
        }
    } catch (e: PointerEventTimeoutCancellationException) {
        // Reached only when the timeout expires first; a release or cancellation before then
        // returns normally and skips the callback.
        onLongClick()
    }
}
