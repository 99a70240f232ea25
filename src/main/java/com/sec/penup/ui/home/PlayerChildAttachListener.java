/*
 * Watches child views leave the window of a BelteVanPlayerRecyclerView and detaches the player
 * when the view that leaves is the item that is playing; attach events are ignored.
 */
package com.sec.penup.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlayerChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final BelteVanPlayerRecyclerView recyclerView;

    public PlayerChildAttachListener(BelteVanPlayerRecyclerView belteVanPlayerRecyclerView) {
        this.recyclerView = belteVanPlayerRecyclerView;
    }

    // Detaches the player once the item it plays in leaves the window
    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        BelteVanPlayerRecyclerView recyclerView = this.recyclerView;
        View view2 = recyclerView.mPlayingItemView;
        // After releasePlayer the playing item view is null, so nothing happens.
        if (view2 != null && view2.equals(view)) {
            recyclerView.detachPlayerIfNeeded();
        }
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
    }
}
