package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.gestures.a2_2

internal interface RunHoverCollector {
    suspend fun scrollWhileHovering(scope: a2_2)

    suspend fun settleIfOwed(scope: a2_2)
}

// Scrolls while the pointer hovers, then settles whatever is still owed.
internal suspend fun RunHoverCollector.run(scope: a2_2) {
    // Settling runs only if the hovering scroll returns normally.
    scrollWhileHovering(scope)
    settleIfOwed(scope)
}
