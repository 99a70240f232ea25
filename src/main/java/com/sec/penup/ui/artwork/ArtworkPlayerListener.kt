/*
 * On each track change, shows the player view's mute button only when the current tracks include
 * audio, then asks the fragment to add its progress layout listener.
 */
package com.sec.penup.ui.artwork

import android.view.View
import android.widget.ImageButton
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.sec.penup.R

class ArtworkPlayerListener(val fragment: ArtworkDetailPagerFragment) : Player.Listener {
    override fun onTracksChanged(tracks: Tracks) {
        // Reads the player's current tracks, not the argument; a missing player counts as no
        // audio.
        val hasAudio = fragment.timelapsePlayer?.exoPlayer?.currentTracks?.groups?.any {
            it.type == C.TRACK_TYPE_AUDIO
        } ?: false

        fragment.binding?.playerView?.let { controllerView ->
            controllerView.findViewById<ImageButton>(R.id.button_mute)?.visibility = if (hasAudio) {
                View.VISIBLE
            } else {
                View.GONE
            }

            fragment.addProgressLayoutListener()
        }
    }
}
