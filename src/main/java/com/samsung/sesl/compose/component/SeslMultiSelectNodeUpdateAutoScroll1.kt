/*
 * Starts a user-input scroll on the list state and runs SeslMultiSelectNodeUpdateAutoScroll11
 * inside it, handing over the edge size and speed.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class SeslMultiSelectNodeUpdateAutoScroll1(
    private val listState: LazyListState,
    private val edgeSize: Float,
    private val speed: Float,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // UserInput priority lets this scroll cancel a lower-priority scroll already running. A
        // later scroll of equal or higher priority cancels it.
        listState.scroll(MutatePriority.UserInput) {
            // The outer scope is passed, not the scroll scope, so the inner loop's lifetime
            // follows the caller's coroutine.
            SeslMultiSelectNodeUpdateAutoScroll11(scope, listState, edgeSize, speed).invoke(this)
        }
        throw NullPointerException()
    }
}
