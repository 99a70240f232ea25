/*
 * Works out whether a lazy list has a natural scroll range and publishes it through a shared
 * MutableState. Both predicates ignore a zero-height viewport. observeScrollRange loops while the
 * coroutine is active: it records a measurement's result, waits for the viewport to change, and,
 * if an additional scroll extent above zero is applied, clears the flag and measures again.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal fun isLayoutChangedAfter(
    layoutInfo: LazyListLayoutInfo,
    previousLayoutInfo: LazyListLayoutInfo?,
): Boolean {
    // Compares by reference, so any new layout info object counts as a change, even with equal
    // contents.
    return layoutInfo !== previousLayoutInfo && layoutInfo.viewportSize.height > 0
}

internal fun isViewportChanged(
    viewportSize: IntSize,
    previousViewportSize: IntSize,
): Boolean {
    return viewportSize.height > 0 && viewportSize != previousViewportSize
}

/**
 * Keeps [hasNaturalScrollRange] up to date, measuring again after each viewport change
 * while an additional scroll extent is applied.
 */
internal suspend fun CoroutineScope.observeScrollRange(
    state: LazyListState,
    initialLayoutInfo: LazyListLayoutInfo,
    hasNaturalScrollRange: MutableState<Boolean?>,
    currentAdditionalScrollExtent: State<Dp>,
) {
    val lazyListState = state
    var measurement = lazyListState.awaitScrollMeasurementAfter(initialLayoutInfo)
    while (isActive) {
        val isScrollable = measurement.viewportSettled || measurement.layoutChangedAfterResize
        hasNaturalScrollRange.value = isScrollable
        measurement = lazyListState.awaitViewportChange(measurement.layoutInfo.viewportSize)
        if (isScrollable) {
            val currentExtent = currentAdditionalScrollExtent.value
            if (currentExtent > 0.dp) {
                // Null marks the range unknown until the next loop pass writes a fresh result.
                hasNaturalScrollRange.value = null
                measurement = lazyListState.awaitScrollMeasurementAfter(measurement.layoutInfo)
            }
        }
    }
}
