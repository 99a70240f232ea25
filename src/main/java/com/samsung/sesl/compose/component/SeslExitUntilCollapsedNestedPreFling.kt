/*
 * Before a fling, claims all available velocity only while an overscroll fling runs.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.unit.Velocity

private suspend fun SeslExitUntilCollapsedScrollBehavior.nestedPreFling(
    available: Velocity
): Velocity {
    return if (overScrollController.isInOverscrollFling) available else Velocity.Zero
}
