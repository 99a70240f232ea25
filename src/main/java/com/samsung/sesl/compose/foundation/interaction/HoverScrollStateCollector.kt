/*
 * Suspends while the cast source's a stream is collected into an e built from a fresh empty list,
 * isHoverScrolled and 5, so each run starts with an empty list.
 */
package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.interaction.e
import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.interaction.n_2

internal class HoverScrollStateCollector(
    private val thisSeslCollectIsHoverScrolledAsState: l_2,
    private val isHoverScrolled: MutableState<Boolean>,
) {
    suspend fun run() {
        (thisSeslCollectIsHoverScrolledAsState as n_2).a.collect(e(ArrayList(), isHoverScrolled, 5))
    }
}
