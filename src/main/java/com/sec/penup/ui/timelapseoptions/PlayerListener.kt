/*
 * Bridges ExoPlayer callbacks into the view model. It mirrors the playing flag and loop duration
 * into the shared state, keeps the separate soundtrack player in step on play, pause and seek, and
 * applies the timelapse length once a video is ready. The ready handling branches on the view
 * model's scrubbing flag and consumes its pending customSeconds.
 */
package com.sec.penup.ui.timelapseoptions

import com.google.android.exoplayer2.Player
import com.sec.penup.common.timelapse.TimelapseLength
import kotlinx.coroutines.flow.update

class PlayerListener(
    private val viewModel: VideoPlayerViewModel,
) : Player.Listener {

    override fun onIsPlayingChanged(playing: Boolean) {
        with(viewModel) {
            val sp = soundtrackPlayer
            state.update { it.copy(isPlaying = playing) }
            if (playing) {
                sp.resume()
            } else {
                sp.pause()
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            with(viewModel) {
                // ExoPlayer reports an unknown duration as a negative value, so it is stored as
                // null along with zero.
                val loopDuration = playback?.exoPlayer?.duration?.takeIf { it > 0L }
                state.update { it.copy(videoDurationMs = loopDuration) }
                if (scrubbing) {
                    resetPlayback()
                    // A pending value is first matched against the preset lengths, so a preset
                    // with the same seconds is selected instead of a custom length. It is cleared
                    // afterwards so it is applied only once.
                    val customSeconds = customSeconds
                    if (customSeconds != null) {
                        val matched = TimelapseLength.entries.firstOrNull { it.seconds == customSeconds }
                        if (matched != null) {
                            selectLength(matched)
                        } else {
                            setCustomLength(customSeconds)
                        }
                        this.customSeconds = null
                    }
                } else {
                    setSpeed(1f)
                    // Comparing with appliedDuration means the length is applied again only when
                    // the ready video's duration differs from the last one applied.
                    if (appliedDuration != loopDuration) {
                        appliedDuration = loopDuration
                        applyTimelapseLength()
                    }
                }
            }
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        // Only seeks move the soundtrack, and the video position is converted by
        // scaleByPlaybackSpeed first. Other discontinuity reasons are ignored.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            with(viewModel) {
                soundtrackPlayer.seekTo(VideoPlayerViewModel.scaleByPlaybackSpeed(this, newPosition.positionMs))
            }
        }
    }

}
