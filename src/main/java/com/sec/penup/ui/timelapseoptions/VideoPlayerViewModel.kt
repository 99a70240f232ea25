/*
 * Holds the timelapse screen's playback state in a StateFlow and applies it to the attached
 * VideoPlayer and to the background-music player. attachPlayer first detaches any previous player,
 * which saves its position and playing flag into the state, then pushes the saved position, speed
 * and volume onto the new one. A chosen timelapse length becomes a playback speed in
 * applyTimelapseLength, and a change in the resulting applied duration restarts the music cut to
 * that duration. Each state change is written as a copy of the latest state, and length choices
 * are only accepted while scrubbing is true.
 */
package com.sec.penup.ui.timelapseoptions

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.PlaybackParameters
import com.sec.penup.common.timelapse.TimelapseLength
import com.sec.penup.common.tools.PLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import playback.VideoPlayer
import timelapse.fitsDuration
import timelapse.suggestedTimelapseLength

class VideoPlayerViewModel(
    application: Application,
) : AndroidViewModel(application) {
    var playback: VideoPlayer? = null
    val state = MutableStateFlow(PlaybackState(0L, true, false, 1.0f, null, null, null, null))
    val uiState: StateFlow<PlaybackState> = state.asStateFlow()
    var scrubbing = false
    internal val soundtrackPlayer = TimelapseBgmPlayer(application)
    /**
     * Last duration the music was started for; compared in applyTimelapseLength so the music
     * restarts only when it changes.
     */
    internal var appliedDuration: Long? = null
    var customSeconds: Int? = null

    private val playerListener = PlayerListener(this)

    override fun onCleared() {
        soundtrackPlayer.release()
        detachPlayer()
    }

    fun setMuted(muted: Boolean) {
        playback?.exoPlayer?.volume = if (muted) 0f else 1f
        soundtrackPlayer.muted = muted
        // Volume is re-applied only to a session that is already prepared.
        soundtrackPlayer.session?.let { s -> if (s.prepared) soundtrackPlayer.applyVolume(s) }
        var old: PlaybackState
        // The loop rereads and retries whenever another writer changed the state between the read
        // and the compareAndSet.
        do {
            old = state.value
        } while (!state.compareAndSet(old, old.copy(isMuted = muted)))
    }

    fun selectSoundtrack(soundtrack: TimelapseSoundtrack) {
        var old: PlaybackState
        do {
            old = state.value
        } while (!state.compareAndSet(old, old.copy(selectedSoundtrack = soundtrack)))
        restartBgm()
    }

    /**
     * The soundtrack picker's result: a picked file becomes the selected "my music" track; null (the
     * picker was cancelled) changes nothing.
     */
    fun onSoundtrackPicked(uri: Any?) {
        val picked = uri as? Uri ?: return
        selectSoundtrack(TimelapseSoundtrack(picked.lastPathSegment ?: "", picked.toString(), false, true, listOf(picked)))
    }

    fun selectLength(length: TimelapseLength) {
        val snap = state.value
        // Ignored for CUSTOM, which goes through setCustomLength, and for lengths that do not fit
        // the video duration.
        if (!scrubbing || length == TimelapseLength.CUSTOM || !length.fitsDuration(snap.videoDurationMs)) return
        var old: PlaybackState
        do {
            old = state.value
        } while (!state.compareAndSet(old, old.copy(selectedLength = length)))
        applyTimelapseLength()
    }

    fun setCustomLength(seconds: Int) {
        if (!scrubbing) return
        val snap = state.value
        // Without an upper bound from toClampedSeconds the request is dropped; otherwise seconds
        // are kept within 1 to that bound, so 0 becomes 1.
        val max = snap.toClampedSeconds() ?: return
        val clamped = seconds.coerceIn(1, max)
        var old: PlaybackState
        do {
            old = state.value
        } while (!state.compareAndSet(old, old.copy(selectedLength = TimelapseLength.CUSTOM, customLengthSeconds = clamped)))
        applyTimelapseLength()
    }

    internal fun applyTimelapseLength() {
        if (!scrubbing) return
        val snap = state.value
        val target =
            when (snap.selectedLength) {
                TimelapseLength.CUSTOM -> snap.customLengthSeconds
                else -> snap.selectedLength?.seconds
            }
        // Without a target length this is the video duration, otherwise the target length plus a small margin.
        var duration = snap.videoDurationMs ?: return
        // No target means normal speed.
        if (target == null) {
            setSpeed(1.0f)
        } else {
            // Speed is video duration over target plus 100 ms: a 60000 ms video with a 10 s target
            // gives 60000 / 10100, about 5.94, and an applied duration of 10100 ms.
            val speed =
                duration.takeIf { it > 0L }
                    ?.let { (target * 1000L).takeIf { it > 0L }?.plus(100L) }
                    ?.let { targetMs -> (duration.toDouble() / targetMs).toFloat() }
            // A zero or negative video duration or target yields no speed, and the method logs and
            // stops without changing speed or music.
            if (speed == null) {
                PLog.error(TAG, PLog.LogCategory.UI, "Cannot apply timelapse length: duration=$duration")
                return
            }
            // The same target-plus-margin value used as the speed divisor, kept as the applied
            // duration.
            val targetClamped = (target * 1000L).takeIf { it > 0L }?.plus(100L)
            if (targetClamped == null) {
                PLog.error(TAG, PLog.LogCategory.UI, "Cannot adjust timelapse length: targetSeconds=$target")
                return
            }
            setSpeed(speed)
            duration = targetClamped
        }
        // Music restarts only when the applied duration actually changes, so repeat calls with the
        // same result leave it playing.
        if (appliedDuration != duration) {
            appliedDuration = duration
            restartBgm()
        }
    }

    fun attachPlayer(player: VideoPlayer) {
        detachPlayer()
        playback = player
        player.exoPlayer?.addListener(playerListener)
        val snap = state.value
        player.savedPosition = snap.currentPosition
        player.exoPlayer?.seekTo(snap.currentPosition)
        // Pitch stays 1 while the speed comes from the state.
        player.exoPlayer?.playbackParameters = PlaybackParameters(snap.playbackSpeed, 1f)
        player.exoPlayer?.volume = if (snap.isMuted) 0f else 1f
        // Restores the play or pause flag held in the state.
        if (snap.isPlaying) player.play() else player.pause()
    }

    fun detachPlayer() {
        // Position and playing flag are read before release so the next attachPlayer can resume
        // from them.
        playback?.let {
            var old: PlaybackState
            do {
                old = state.value
            } while (!state.compareAndSet(old, old.copy(currentPosition = it.playbackPosition, isPlaying = it.isPlaying)))
            it.exoPlayer?.removeListener(playerListener)
            it.release()
        }
        playback = null
    }

    fun normalizeSettings() {
        val snap = state.value
        // A custom length beyond the current bound is pulled back within 1 to that bound.
        snap.customLengthSeconds?.let { length ->
            snap.toClampedSeconds()?.let { max ->
                val clamped = length.coerceIn(1, max)
                if (clamped != length) {
                    state.update { prev -> prev.copy(customLengthSeconds = clamped) }
                }
            }
        }
        // Each step rereads the state because the step before may have changed it.
        val current = state.value
        current.selectedLength?.takeIf { !it.fitsDuration(current.videoDurationMs) }?.let {
            state.update { prev -> prev.copy(selectedLength = null) }
        }
        val latest = state.value
        // With no fitting length left the suggestion is applied, and a CUSTOM suggestion takes the
        // bound from toClampedSeconds as its seconds.
        if (latest.selectedLength == null) {
            when (val length = latest.videoDurationMs.suggestedTimelapseLength()) {
                null -> Unit
                TimelapseLength.CUSTOM ->
                    latest.toClampedSeconds()?.let { max ->
                        state.update { prev ->
                            prev.copy(
                                selectedLength = TimelapseLength.CUSTOM,
                                customLengthSeconds = max,
                            )
                        }
                    }
                else -> state.update { prev -> prev.copy(selectedLength = length) }
            }
        }
        // The resulting length is then turned into a speed, which again needs scrubbing to be
        // true.
        applyTimelapseLength()
    }

    private fun restartBgm() {
        val soundtrack = state.value.selectedSoundtrack
        if (soundtrack != null && soundtrack.uris.isNotEmpty()) {
            // The music is cut to the applied timelapse length, when one is set.
            viewModelScope.launch { soundtrackPlayer.play(soundtrack.uris, appliedDuration) }
        } else {
            soundtrackPlayer.release()
        }
    }

    internal fun setSpeed(speed: Float) {
        // The state keeps the speed even with no player attached, so attachPlayer can apply it
        // later.
        playback?.exoPlayer?.playbackParameters = PlaybackParameters(speed, 1f)
        var old: PlaybackState
        do {
            old = state.value
        } while (!state.compareAndSet(old, old.copy(playbackSpeed = speed)))
    }

    fun resetPlayback() {
        // Both the player and the state go back to the start, so a later attachPlayer also starts
        // at 0.
        playback?.pause()
        playback?.savedPosition = 0L
        playback?.exoPlayer?.seekTo(0L)
        var old: PlaybackState
        do {
            old = state.value
        } while (!state.compareAndSet(old, old.copy(currentPosition = 0L)))
    }

    companion object {
        private const val TAG = "VideoPlayerViewModel"

        // Converts a media duration into playback time at the current speed.
        @JvmStatic
        fun scaleByPlaybackSpeed(
            viewModel: VideoPlayerViewModel,
            durationMs: Long,
        ): Long {
            // For example 60000 ms at speed 4 gives 15000 ms; a non-positive speed counts as 1.
            val speed = viewModel.state.value.playbackSpeed.takeIf { it > 0f } ?: 1f
            return (durationMs.toDouble() / speed).toLong()
        }
    }
}
