package com.samsung.sesl.compose.foundation

// Accepts the first snapshot in which another scroll is active.
internal class AwaitTapReleaseObserverCollector {
    /**
     * Returning the flag itself makes first() stop at the first true.
     */
    suspend fun emit(otherScroll: Boolean): Boolean = otherScroll
}
