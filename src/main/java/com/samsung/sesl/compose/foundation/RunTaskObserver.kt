package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

internal fun interface RunTaskObserver {
    fun currentLayout(): SeslHoverScrollLayout
}

// Suspends until the collector accepts an observed layout.
internal suspend fun RunTaskObserver.run(collector: RunTaskLayoutCollector) {
    // Each changed layout is offered until one is accepted; equal consecutive layouts are skipped.
    snapshotFlow { currentLayout() }.first { collector.invoke(it) }
}
