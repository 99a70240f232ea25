/*
 * Suspends while the touch-down source's a stream is collected into an e made from a new empty
 * list, the isTouchDown state and 6.
 */
package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.interaction.e
import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.interaction.n_2

internal class TouchDownStateCollector(
    private val thisSeslCollectIsTouchDownAsState: l_2,
    private val isTouchDown: MutableState<Boolean>,
) {
    suspend fun run() {
        (thisSeslCollectIsTouchDownAsState as n_2).a.collect(e(ArrayList(), isTouchDown, 6))
    }
}
