/*
 * Sets the shared holder's playbackComplete flag when the SemMediaPlayer reports that playback
 * ended. Nothing here resets it.
 */
package com.sec.penup.ui.timelapseoptions;

import com.samsung.android.media.SemMediaPlayer;

public final class BgmPlaybackCompleteListener implements SemMediaPlayer.OnPlaybackCompleteListener {
    public final BgmPlayerHolder holder;

    public BgmPlaybackCompleteListener(BgmPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPlaybackComplete(SemMediaPlayer mp) {
        holder.playbackComplete = true;
    }
}
