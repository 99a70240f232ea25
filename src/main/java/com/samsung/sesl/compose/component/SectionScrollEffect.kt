package com.samsung.sesl.compose.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SectionScrollEffect(
    private val state: LazyListState,
    indexer: ScrollIndexer?,
    private val pendingSection: MutableState<Int?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // With no pending section there is nothing to scroll to, so this returns without work.
        if (pendingSection.value == null) return
        // The indexer is not kept by this effect, so a pending section always fails here.
        throw NullPointerException()
    }
}
