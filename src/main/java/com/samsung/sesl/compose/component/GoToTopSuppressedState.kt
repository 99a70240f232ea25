package com.samsung.sesl.compose.component

/**
 * Publishes the suppressed flag to the go-to-top state.
 */
internal suspend fun SeslGoToTopState.awaitGoToTopSuppressed(suppressed: Boolean) {
    // Assigns and returns at once; nothing here suspends or waits.
    isSuppressed = suppressed
}
