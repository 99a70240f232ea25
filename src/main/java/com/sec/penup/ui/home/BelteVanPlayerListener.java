/*
 * Passes ExoPlayer playback state changes to a BelteVanPlayerRecyclerView. When playback ends, it
 * shows the item thumbnail and scrolls forward by one item width. When the player becomes ready,
 * it shows the player view unless the player is already attached. All other states are ignored.
 */
package com.sec.penup.ui.home;

import com.google.android.exoplayer2.Player;

public final class BelteVanPlayerListener implements Player.Listener {
    public final BelteVanPlayerRecyclerView recyclerView;

    public BelteVanPlayerListener(BelteVanPlayerRecyclerView belteVanPlayerRecyclerView) {
        this.recyclerView = belteVanPlayerRecyclerView;
    }

    // State 3 is ready, state 4 is ended: on end, scroll on to the next item.
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        BelteVanPlayerRecyclerView belteVanPlayerRecyclerView = this.recyclerView;
        if (playbackState != 3) {
            if (playbackState == 4) {
                BelteVanPlayerRecyclerView.showThumbnail(belteVanPlayerRecyclerView);
                // A stored width of 0 is replaced by calculateItemWidth and saved, so later ends
                // reuse it. A scroll by 0 would not move the list.
                if (belteVanPlayerRecyclerView.getItemWidth() == 0) {
                    belteVanPlayerRecyclerView.setItemWidth(belteVanPlayerRecyclerView.calculateItemWidth());
                }
                belteVanPlayerRecyclerView.smoothScrollBy(belteVanPlayerRecyclerView.getItemWidth(), 0, null);
                return;
            }
            return;
        }
        // Ready can be reported more than once, for example after buffering. This check keeps the
        // player view from being shown again.
        if (belteVanPlayerRecyclerView.isPlayerAttached()) {
            return;
        }
        BelteVanPlayerRecyclerView.showPlayerView(belteVanPlayerRecyclerView);
    }
}
