package com.sec.penup.ui.timelapseoptions

import com.sec.penup.common.timelapse.TimelapseLength
import com.sec.penup.common.timelapse.VideoFileUtils

object TimelapseOptions {
    /**
     * The length the post screen shows before the user picks one: the 30-second preset, or the
     * video's own length when it is shorter; -1 (keep the shown text) when the video can't be read.
     */
    suspend fun getDefaultLengthSeconds(path: String): Int {
        val durationMs = VideoFileUtils.getDurationMs(path) ?: return -1
        val preset = TimelapseLength.SECONDS_30.seconds!!
        return if (durationMs >= preset * 1000L) preset else (durationMs / 1000L).toInt()
    }
}
