/*
 * Suspends until isOtherScrollActive reads true, re-checking it whenever snapshot state it reads
 * changes.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

internal fun interface AwaitTapReleaseObserver {
    fun isOtherScrollActive(): Boolean
}

// Suspends until another scroll becomes active.
internal suspend fun AwaitTapReleaseObserver.run() {
    val collector = AwaitTapReleaseObserverCollector()
    // First returns at the first true value, so an already active scroll returns at once.
    snapshotFlow { isOtherScrollActive() }
        .first { collector.emit(it) }
}
