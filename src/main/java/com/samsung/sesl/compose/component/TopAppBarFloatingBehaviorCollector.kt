/*
 * Collects a snapshot flow of floating top app bar state, built from a scroll spec and a behavior,
 * into a FloatingBehaviorCollector.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.snapshotFlow
import com.samsung.sesl.compose.foundation.floating.FloatingScrollSpec

private suspend fun collectFloatingBehavior(
    floatingBehavior: FloatingScrollSpec,
    behavior: TopAppBarFloatingBehavior,
) {
    // snapshotFlow re-runs the block and emits whenever snapshot state read inside it changes, and
    // it skips values equal to the previous one.
    val floatingBehaviorFlow =
        snapshotFlow { floatingBehaviorState(floatingBehavior, behavior) }

    floatingBehaviorFlow.collect(FloatingBehaviorCollector())
}

private fun floatingBehaviorState(
    floatingBehavior: FloatingScrollSpec,
    behavior: TopAppBarFloatingBehavior,
): FloatingBehaviorState = throw NullPointerException()
