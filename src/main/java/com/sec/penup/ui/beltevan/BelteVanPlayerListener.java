/*
 * Reacts to events from the player of one BelteVanPlaybackHelper. When playback reaches READY, it
 * re-enables the fast-forward button and progress bar. When a player error comes while no network
 * is available, it marks the helper disconnected, pauses it and disables those controls. Errors
 * that come while the network is up are ignored here.
 */
package com.sec.penup.ui.beltevan;

import android.view.View;
import android.widget.ImageButton;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;

import app.util3.NetworkUtils;

public final class BelteVanPlayerListener implements Player.Listener {
    /**
     * Shared with the helper that created this listener; its playerView provides the controls this
     * listener toggles.
     */
    public final BelteVanPlaybackHelper player;

    public BelteVanPlayerListener(BelteVanPlaybackHelper player) {
        this.player = player;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // Only READY re-enables the controls; every other state leaves them as they are.
        if (playbackState == Player.STATE_READY && player.playerView != null) {
            // Re-enable seeking controls once playback is ready again
            View fastForwardButton = player.playerView.findViewById(R.id.exo_ffwd);
            View progressBar = player.playerView.findViewById(R.id.exo_progress);
            if (fastForwardButton != null) {
                fastForwardButton.setEnabled(true);
            }
            if (progressBar != null) {
                progressBar.setEnabled(true);
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // This branch runs only when there is no network; with a network, an error changes nothing
        // here.
        if (!NetworkUtils.isNetworkAvailable()) {
            PLog.logDebug("com.sec.penup.ui.beltevan.m", PLog.LogCategory.UI, "onPlayerError");
            // The listener sets this flag but never clears it, even when playback becomes READY
            // again.
            player.networkDisconnected = true;
            player.pause();
            // Disable seeking controls once playback has failed
            View playerView = player.playerView;
            View fastForwardButton = (ImageButton) playerView.findViewById(R.id.exo_ffwd);
            View progressBar = playerView.findViewById(R.id.exo_progress);
            if (fastForwardButton != null) {
                fastForwardButton.setEnabled(false);
            }
            if (progressBar != null) {
                progressBar.setEnabled(false);
            }
        }
    }
}
