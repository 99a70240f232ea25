/*
 * Handles one mouse gesture: a button held past the long-press timeout launches watchLongPress in
 * the caller's scope to show the tooltip, then waits for release. isLongPressedFlow is shared with
 * watchLongPress and resets to false at the end.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun AwaitPointerEventScope.handleMouseGesture(
    scope: CoroutineScope,
    snackbarState: TooltipState
) {
    val isLongPressedFlow = MutableStateFlow(false)
    val longPressTimeout = viewConfiguration.longPressTimeoutMillis
    val initEvent = awaitFirstDown(pass = PointerEventPass.Initial)
    // Any non-mouse pointer ends the gesture here with no tooltip.
    if (initEvent.type != PointerType.Mouse) return

    try {
        withTimeout(longPressTimeout) {
            waitForUpOrCancellation(PointerEventPass.Initial)
        }
    } catch (e: PointerEventTimeoutCancellationException) {
        // Held past the long-press timeout: show the tooltip until release
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            // UNDISPATCHED runs this at once until it first suspends, so the flag turns true
            // before the release wait below starts.
            watchLongPress(isLongPressedFlow, snackbarState)
        }
        waitForUpOrCancellation(PointerEventPass.Initial)?.consume()
    } finally {
        // Runs on every exit from the try, so any watchLongPress collector gets false and
        // dismisses the tooltip.
        isLongPressedFlow.value = false
    }
}
