/*
 * Suspends for two seconds and then hides the perspective message; if the coroutine is cancelled
 * first, the message stays visible.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun hidePerspectiveMessageAfterDelay(
    isPerspectiveMessageVisible: MutableState<Boolean>
) {
    delay(2000L)
    isPerspectiveMessageVisible.value = false
}
