/*
 * Drives an ExoPlayer for a DASH stream through a play-speed button and pause and resume calls.
 * pause stops playback and stores the player position in playbackPosition. When
 * networkDisconnected is set and the network is back, resume rebuilds playback from mediaSource at
 * that position before restarting. setPlaySpeed changes the player's speed and keeps the speed
 * button's icon, tag, spoken description and playSpeed in step. Each method logs and returns when
 * exoPlayer is null, so the player fields must be assigned before these calls do anything.
 */
package com.sec.penup.ui.beltevan;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;

import app.util3.NetworkUtils;
import app.util3.PLogger;

public final class BelteVanPlaybackHelper {
    public static final int DEFAULT_STATE = 0;
    public ImageButton playSpeedButton;
    /**
     * Position in milliseconds captured by pause; resume seeks back to it after a reconnect.
     */
    public long playbackPosition;
    /**
     * Speed last applied by setPlaySpeed, truncated to an int.
     */
    public int playSpeed;
    public boolean networkDisconnected;
    public PlayerView playerView;
    public ExoPlayer exoPlayer;
    public DefaultTrackSelector trackSelector;
    public DashMediaSource mediaSource;
    public BelteVanPlayerListener playerListener;

    public final void pause() {
        Player player = this.exoPlayer;
        if (player == null) {
            PLogger.logError("com.sec.penup.ui.beltevan.m", PLog.LogCategory.UI, "ExoPlayer is null...");
            return;
        }
        // Playback stops before the position is read, so the stored value matches where the player
        // halted.
        player.setPlayWhenReady(false);
        Player currentPlayer = this.exoPlayer;
        long position;
        if (currentPlayer == null) {
            PLogger.logError("com.sec.penup.ui.beltevan.m", PLog.LogCategory.UI, "ExoPlayer is null...");
            position = 0L;
        } else {
            position = currentPlayer.getCurrentPosition();
        }
        this.playbackPosition = position;
    }

    public final void setPlaySpeed(float f2) {
        if (this.exoPlayer == null) {
            PLogger.logError("com.sec.penup.ui.beltevan.m", PLog.LogCategory.UI, "ExoPlayer is null...");
            return;
        }
        ImageView imageView = this.playSpeedButton;
        if (imageView == null) {
            PLogger.logError("com.sec.penup.ui.beltevan.m", PLog.LogCategory.UI, "mPlaySpeedButton is null...");
            return;
        }
        // The speed is truncated for the icon, tag, description and playSpeed. 2.0 gives the x2
        // icon and tag 1. 1.5 gives 1, the x1 icon and tag 0, while the player itself still runs
        // at 1.5.
        int i2 = (int) f2;
        if (i2 == 2) {
            imageView.setImageResource(R.drawable.ic_03_play_x2_play_02_mtrl);
            this.playSpeedButton.setTag(1);
        } else {
            imageView.setImageResource(R.drawable.ic_03_play_x1_play_02_mtrl);
            this.playSpeedButton.setTag(0);
        }
        // The second argument is pitch, and 1.0 keeps the original pitch at any speed.
        PlaybackParameters playbackParameters = new PlaybackParameters(f2, 1.0f);
        this.exoPlayer.setPlaybackParameters(playbackParameters);
        // i2 is both the plural quantity and the format argument, so a speed of 2 picks the plural
        // form that shows the number 2.
        this.playSpeedButton.setContentDescription(PenUpApp.instance.getApplicationContext().getResources().getQuantityString(R.plurals.play_speed_x_button, i2, Integer.valueOf(i2)));
        this.playSpeed = i2;
    }

    public final void resume() {
        if (this.exoPlayer == null) {
            PLogger.logError("com.sec.penup.ui.beltevan.m", PLog.LogCategory.UI, "ExoPlayer is null...");
            return;
        }
        // Only after a recorded disconnect, with the network available again, is the source set
        // again, prepared and sought to the position saved by pause. Otherwise playback just
        // resumes where it is.
        if (this.networkDisconnected && NetworkUtils.isNetworkAvailable()) {
            PLogger.logError("com.sec.penup.ui.beltevan.m", PLog.LogCategory.UI, "network reconnected");
            this.networkDisconnected = false;
            this.exoPlayer.setMediaSource(this.mediaSource);
            this.exoPlayer.prepare();
            this.exoPlayer.seekTo(this.playbackPosition);
            View playerView = this.playerView;
            View imageButton = (ImageButton) playerView.findViewById(R.id.btn_play_speed);
            View findViewById = playerView.findViewById(R.id.btn_progress);
            // The speed and progress controls are re-enabled only if the player view contains
            // them.
            if (imageButton != null) {
                imageButton.setEnabled(true);
            }
            if (findViewById != null) {
                findViewById.setEnabled(true);
            }
        }
        // Runs for every non-null player, whether or not a reconnect happened.
        this.exoPlayer.setPlayWhenReady(true);
    }
}
