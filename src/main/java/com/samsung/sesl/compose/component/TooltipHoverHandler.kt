/*
 * Watches mouse and stylus pointer events on a composable and drives a TooltipState from them.
 * Entering schedules a delayed show, while pressing, exiting or moving outside the bounds cancels
 * the schedule and may dismiss the tooltip. Two job variables are shared between the event loop
 * and the coroutines it launches: one for the delay and one for the show call. The loop never ends
 * by itself and stops only when the pointer-input coroutine is cancelled.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.samsung.sesl.compose.component

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.TooltipState
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.handleTooltipHoverInput(
    pointerInput: PointerInputScope,
    state: TooltipState,
) {
    // pendingShow covers the delay and activeShow covers state.show; activeShow is launched from
    // the outer scope, so cancelling pendingShow does not cancel it.
    var pendingShow: Job? = null
    var activeShow: Job? = null

    pointerInput.awaitPointerEventScope {
        while (true) {
            val event = awaitPointerEvent()
            // Events that carry only touch changes are skipped, and only the first mouse or stylus
            // change in an event is used.
            val change = event.changes.firstOrNull { it.type == PointerType.Mouse || it.type == PointerType.Stylus }
            if (change == null) {
                continue
            }

            // Bounds are half-open, so with a width of 100, x = 99.9 is inside and x = 100 counts
            // as leaving; any press also counts as leaving.
            val isLeaving =
                event.type == PointerEventType.Exit ||
                    change.pressed ||
                    change.position.let {
                        val x = it.x
                        val y = it.y
                        x < 0f || y < 0f || x >= size.width || y >= size.height
                    }

            if (isLeaving) {
                pendingShow?.cancel()
                // A running show is cancelled and dismissed only on a press or when the tooltip is
                // not persistent, so a persistent tooltip stays up after a plain exit.
                if (activeShow?.isActive == true && (change.pressed || !state.isPersistent)) {
                    activeShow?.cancel()
                    state.dismiss()
                }
                continue
            }

            // A show is scheduled only on Enter while neither job is active, so repeated Enter
            // events do not stack delays.
            if (
                event.type == PointerEventType.Enter &&
                pendingShow?.isActive != true &&
                activeShow?.isActive != true
            ) {
                pendingShow =
                    launch(start = CoroutineStart.UNDISPATCHED) {
                        // The hover delay reuses the double-tap timeout from the view
                        // configuration.
                        val delayMillis = viewConfiguration.doubleTapTimeoutMillis
                        delay(delayMillis)
                        // If the tooltip became visible during the delay, no second show is
                        // started.
                        if (!state.isVisible) {
                            activeShow =
                                this@handleTooltipHoverInput.launch(start = CoroutineStart.UNDISPATCHED) {
                                    state.show(MutatePriority.UserInput)
                                }
                        }
                    }
            }
        }
    }
}
