package com.samsung.sesl.compose.component

/**
 * Summarizes the current scroll state of a lazy list.
 *
 * Stores whether the list can scroll further in the forward or backward direction,
 * together with the list's current layout info.
 */
internal data class LazyListScrollMeasurement(
    val layoutInfo: androidx.compose.foundation.lazy.LazyListLayoutInfo,
    val canScrollForward: Boolean,
    val canScrollBackward: Boolean,
)
