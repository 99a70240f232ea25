/*
 * Maps the timelapse video's duration to a TimelapseLength and passes its seconds to
 * setTimelapseSettings as the selected option.
 */
package com.sec.penup.ui.post

import com.sec.penup.common.timelapse.TimelapseLength
import com.sec.penup.common.timelapse.VideoFileUtils
import helper.BrushPathHelper

internal suspend fun AbstractPostFragment.initTimelapseSettings() {
    val durationMs =
        VideoFileUtils.getDurationMs(timelapsePath)
    val timelapseLength = BrushPathHelper.getTimelapseLength(durationMs)
    // Preset lengths use their own seconds and CUSTOM computes seconds from the duration; an
    // unknown length or missing seconds falls back to 0.
    val selectedRadioId =
        when (timelapseLength) {
            null -> 0
            TimelapseLength.ONE_MINUTE,
            TimelapseLength.TEN_SECONDS,
            TimelapseLength.TWO_MINUTES,
            -> timelapseLength.seconds ?: 0
            TimelapseLength.CUSTOM -> BrushPathHelper.getTimelapseCustomSeconds(durationMs) ?: 0
        }

    setTimelapseSettings(selectedRadioId, null)
}
