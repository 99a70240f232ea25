/*
 * Plays the soundtrack's URIs, then seeks to the speed-scaled video position, or zero when absent.
 */
package com.sec.penup.ui.timelapseoptions

internal suspend fun VideoPlayerViewModel.playSoundtrack(soundtrack: TimelapseSoundtrack) {
    soundtrackPlayer.play(soundtrack.uris, appliedDuration)
    soundtrackPlayer.seekTo(scaleByPlaybackSpeed(videoPlayer?.currentPosition() ?: 0L))
}
