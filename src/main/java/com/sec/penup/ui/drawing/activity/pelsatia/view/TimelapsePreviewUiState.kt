/*
 * Timelapse preview state with two flags and a file operation that defaults to
 * TimelapseFileOperation.IDLE.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

data class TimelapsePreviewUiState(
    val isTimelapseEnabled: Boolean,
    val hasPreviewVideo: Boolean,
    val operation: TimelapseFileOperation = TimelapseFileOperation.IDLE,
)
