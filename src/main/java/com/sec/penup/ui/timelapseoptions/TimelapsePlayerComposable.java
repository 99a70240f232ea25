/*
 * Captures the player view, playback view model, volume, visibility and close callback. When
 * invoked with a composer, it calls AppUtils.TimelapsePlayer with them.
 */
package com.sec.penup.ui.timelapseoptions;

import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util.AppUtils;

public final class TimelapsePlayerComposable implements yd.m_2 {
    public final PlayerView playerView;
    public final VideoPlayerViewModel playbackState;
    public final float volume;
    public final boolean visible;
    public final Function0 onClose;

    /**
     * The changed argument is accepted here but is not stored.
     */
    public TimelapsePlayerComposable(PlayerView playerView, VideoPlayerViewModel playbackState, float volume, boolean visible, Function0 onClose, int changed) {
        this.playerView = playerView;
        this.playbackState = playbackState;
        this.volume = volume;
        this.visible = visible;
        this.onClose = onClose;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerArg;
        // A constant 1 goes through q_2.V; no value from construction affects it.
        AppUtils.TimelapsePlayer(playerView, playbackState, volume, visible, onClose, composer, androidx.compose.runtime.q_2.V(1));
        return Unit.INSTANCE;
    }
}
