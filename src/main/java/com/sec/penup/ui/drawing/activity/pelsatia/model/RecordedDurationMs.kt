/*
 * Returns the total recorded milliseconds as the timelapse duration plus the default file
 * duration, counting a null path as zero.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.sec.penup.common.timelapse.VideoFileUtils

suspend fun TimelapseModel.getRecordedDurationMs(): Long {
    val timelapseDuration = getTimelapsePath()?.let { VideoFileUtils.getDurationMs(it) } ?: 0L
    val draftDuration = getDefaultFilePath()?.let { VideoFileUtils.getDurationMs(it) } ?: 0L
    return timelapseDuration + draftDuration
}
