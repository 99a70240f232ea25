/*
 * Reacts to player events for VideoPlayer. A playback error while offline marks the player as
 * network-failed, pauses it and disables its play and progress controls so VideoPlayer.play can
 * re-prepare later. A surface resize after playback has ended seeks back to the end.
 */
package playback

import android.view.View
import android.widget.ImageButton
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.sec.penup.R
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog

internal class PlaybackListener(private val player: VideoPlayer) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        // Errors raised while a network is available are ignored here.
        if (!NetworkUtil.isNetworkAvailable()) {
            PLog.i(VideoPlayer.TAG, PLog.LogCategory.UI, "onPlayerError")
            player.networkError = true

            player.pause()
            with(player) {
                val playButton = playerView.findViewById<ImageButton>(R.id.exo_play)
                val loadingImage = playerView.findViewById<View>(R.id.exo_progress)
                playButton?.isEnabled = false
                loadingImage?.isEnabled = false
            }
        }
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        if (width <= 0 || height <= 0) {
            return
        }

        val currentPlayer: Player? = player.exoPlayer
        // State 4 is Player.STATE_ENDED; an unknown duration (C.TIME_UNSET) is skipped.
        if (currentPlayer != null && currentPlayer.playbackState == 4) {
            val duration = currentPlayer.duration
            if (duration != C.TIME_UNSET) {
                currentPlayer.seekTo(duration)
            }
        }
    }
}
