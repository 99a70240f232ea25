/*
 * Captures a player view, volume, modifier and flags. When invoked with a composer, it calls
 * BrushPathHelper.TimelapseVideo with them and returns Unit.
 */
package com.sec.penup.ui.timelapseoptions;

import com.google.android.exoplayer2.ui.PlayerView;

import helper.BrushPathHelper;

import kotlin.Unit;

public final class TimelapseBgmComposable implements yd.m_2 {
    public final PlayerView playerView;
    public final float volume;
    public final androidx.compose.ui.q_2 modifier;
    public final int flags;

    public TimelapseBgmComposable(PlayerView playerView, float volume, androidx.compose.ui.q_2 modifier, int flags) {
        this.playerView = playerView;
        this.volume = volume;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerArg;
        // flags | 1 forces the lowest bit on; for example, 6 becomes 7. The second invoke argument
        // is not used.
        BrushPathHelper.TimelapseVideo(playerView, volume, modifier, composer, androidx.compose.runtime.q_2.V(flags | 1));
        return Unit.INSTANCE;
    }
}
