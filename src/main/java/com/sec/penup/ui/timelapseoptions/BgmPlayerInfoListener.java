/*
 * Forwards SemMediaPlayer info events to TimelapseBgmPlayer.onInfo together with the holder this
 * listener was built for. The extra argument is dropped, and onInfo's result is returned to the
 * player.
 */
package com.sec.penup.ui.timelapseoptions;

import com.samsung.android.media.SemMediaPlayer;

public final class BgmPlayerInfoListener implements SemMediaPlayer.OnInfoListener {

    public final TimelapseBgmPlayer owner;
    public final BgmPlayerHolder holder;

    public BgmPlayerInfoListener(TimelapseBgmPlayer owner, BgmPlayerHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onInfo(SemMediaPlayer mp, int what, int extra) {
        return owner.onInfo(holder, mp, what);
    }
}
