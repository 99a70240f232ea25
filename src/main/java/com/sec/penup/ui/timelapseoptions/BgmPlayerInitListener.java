/*
 * Forwards init-complete from a SemMediaPlayer to TimelapseBgmPlayer.onInitComplete with the
 * holder it belongs to. The reported track info array is not passed on.
 */
package com.sec.penup.ui.timelapseoptions;

import com.samsung.android.media.SemMediaPlayer;

public final class BgmPlayerInitListener implements SemMediaPlayer.OnInitCompleteListener {
    public final TimelapseBgmPlayer owner;
    public final BgmPlayerHolder holder;

    public BgmPlayerInitListener(TimelapseBgmPlayer owner, BgmPlayerHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onInitComplete(SemMediaPlayer mp, SemMediaPlayer.TrackInfo[] tracks) {
        owner.onInitComplete(holder, mp);
    }
}
