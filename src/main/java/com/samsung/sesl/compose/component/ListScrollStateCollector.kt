/*
 * A true emission runs DialogButtonListener step 0 through the q_2.u result of the current
 * coroutine context. It repeats that while listState.d.a() returns true, then runs step 1 once.
 * Both steps share scrollingState, and a false emission returns at once.
 */
package com.samsung.sesl.compose.component

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

// Repeats the scrolling step while the list keeps scrolling, then runs the settled step once.
class ListScrollStateCollector(
    @JvmField val listState: androidx.compose.foundation.lazy.e,
    @JvmField val scrollingState: androidx.compose.runtime.MutableIntState
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        do {
            val scrollingStep = DialogButtonListener(0, scrollingState)
            androidx.compose.runtime.q_2.u(coroutineContext).w(scrollingStep)
        } while (listState.d.a())
        val settledStep = DialogButtonListener(1, scrollingState)
        androidx.compose.runtime.q_2.u(coroutineContext).w(settledStep)
    }
}
