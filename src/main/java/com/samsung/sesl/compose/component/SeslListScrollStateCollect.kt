/*
 * Counts each change of the list's scrolling flag into scrollFrame.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.collectSeslListScrollState(
    state: LazyListState,
    scrollFrame: MutableIntState,
) {
    // snapshotFlow also emits the starting value, so the counter reaches 1 before any scroll.
    snapshotFlow { state.isScrollInProgress }.collect {
        scrollFrame.intValue += 1
    }
}
