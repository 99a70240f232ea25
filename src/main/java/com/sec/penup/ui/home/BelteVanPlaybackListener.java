/*
 * Watches playback states of the player used by BelteVanPlayerRecyclerView. When the player is
 * ready and not paused, it tells the recycler view. When playback ends, it scrolls the list
 * sideways to the next position.
 */
package com.sec.penup.ui.home;

import com.google.android.exoplayer2.Player;

public final class BelteVanPlaybackListener implements Player.Listener {
    public final BelteVanPlayerRecyclerView recyclerView;

    public BelteVanPlaybackListener(BelteVanPlayerRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    // 3: STATE_READY, 4: STATE_ENDED
    @Override
    public final void onPlaybackStateChanged(int i) {
        BelteVanPlayerRecyclerView belteVanPlayerRecyclerView = this.recyclerView;
        if (i != 3) {
            if (i == 4) {
                BelteVanPlayerRecyclerView.handlePlaybackEnded(belteVanPlayerRecyclerView);
                // The scroll distance is computed once and cached; a zero value means it is not
                // yet computed.
                if (belteVanPlayerRecyclerView.scrollOffset == 0) {
                    belteVanPlayerRecyclerView.scrollOffset = belteVanPlayerRecyclerView.calculateScrollOffset();
                }
                // The offset is passed as dx, so the list scrolls horizontally.
                belteVanPlayerRecyclerView.smoothScrollBy(belteVanPlayerRecyclerView.scrollOffset, 0, null);
            }
        } else if (!belteVanPlayerRecyclerView.paused) {
            BelteVanPlayerRecyclerView.handlePlaybackReady(belteVanPlayerRecyclerView);
        }
    }
}
