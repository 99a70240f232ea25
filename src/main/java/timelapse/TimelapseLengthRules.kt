package timelapse

import com.sec.penup.common.timelapse.TimelapseLength

/**
 * A preset fits a video when its length is no longer than the known duration; an unknown duration
 * fits no preset. CUSTOM always fits (its seconds are clamped to the duration).
 */
fun TimelapseLength.fitsDuration(videoDurationMs: Long?): Boolean {
    val presetSeconds = seconds ?: return true
    return videoDurationMs != null && presetSeconds * 1000L <= videoDurationMs
}

/** A length can be chosen for the draft's timelapse when it fits the draft's video. */
fun TimelapseLength.isValidForDraft(videoDurationMs: Long?): Boolean = fitsDuration(videoDurationMs)

/**
 * The length to preselect for a video: null for an unknown duration, else the longest preset that
 * fits, CUSTOM when none does.
 */
fun Long?.suggestedTimelapseLength(): TimelapseLength? {
    if (this == null) return null
    return TimelapseLength.values()
        .filter { it.seconds != null && it.fitsDuration(this) }
        .maxByOrNull { it.seconds!! }
        ?: TimelapseLength.CUSTOM
}
