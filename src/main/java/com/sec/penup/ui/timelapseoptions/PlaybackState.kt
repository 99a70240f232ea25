/*
 * Holds one immutable snapshot of the timelapse preview's playback and option choices, replaced
 * with copy as the player reports changes. toClampedSeconds returns null for a missing or
 * non-positive duration and turns 90500 ms into 60.
 */
package com.sec.penup.ui.timelapseoptions

import com.sec.penup.common.timelapse.TimelapseLength

data class PlaybackState(
    val currentPosition: Long,
    val isPlaying: Boolean,
    val isMuted: Boolean,
    val playbackSpeed: Float,
    val videoDurationMs: Long?,
    val selectedLength: TimelapseLength?,
    val customLengthSeconds: Int?,
    val selectedSoundtrack: TimelapseSoundtrack?,
) {

    // Video duration in whole seconds, clamped to 1..60
    fun toClampedSeconds(): Int? = videoDurationMs
        ?.takeIf { it > 0L }
        ?.let { (it / 1000L).coerceIn(1L, 60L).toInt() }

}
