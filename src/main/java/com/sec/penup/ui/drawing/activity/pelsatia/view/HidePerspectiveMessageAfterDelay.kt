/*
 * Waits two seconds, then hides the perspective message; cancelling the coroutine during the wait
 * leaves it visible.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun hidePerspectiveMessageAfterDelay(
        isPerspectiveMessageVisible: MutableState<Boolean>,
) {
    delay(2000L) // 2초 후 자동 닫힘
    isPerspectiveMessageVisible.value = false
}
