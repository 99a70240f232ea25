/*
 * Click listener for an artwork card in HomeArtworkAdapter that counts clicks through the
 * adapter's pending index. Each click reports the adapter's card number to
 * PermissionUtils.onCardClicked, raises the pending index by one and posts an
 * IndexedDispatchRunnable for 250 ms later. When the index reaches 2, it is reset and the favorite
 * is toggled for this holder.
 */
package com.sec.penup.ui.home;

import android.os.Handler;
import android.view.View;

import androidx.activity.IndexedDispatchRunnable;

import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.recyclerview.viewholder.ArtworkViewHolder;

import permission.PermissionUtils;

public final class ArtworkClickListener implements View.OnClickListener {
    public final HomeArtworkAdapter adapter;
    public final ArtworkItem artwork;
    public final int position;
    public final ArtworkViewHolder holder;

    public ArtworkClickListener(HomeArtworkAdapter homeArtworkAdapter, ArtworkItem artworkItem, int position, ArtworkViewHolder artworkViewHolder) {
        this.adapter = homeArtworkAdapter;
        this.artwork = artworkItem;
        this.position = position;
        this.holder = artworkViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeArtworkAdapter homeArtworkAdapter = this.adapter;
        // getCardNo must return a decimal integer string. Otherwise Integer.parseInt throws
        // NumberFormatException before any later step runs.
        PermissionUtils.onCardClicked(Integer.parseInt(homeArtworkAdapter.getCardNo()));
        homeArtworkAdapter.setPendingIndex(homeArtworkAdapter.getPendingIndex() + 1);
        ArtworkItem artworkItem = this.artwork;
        // Example from index 0: the first click sets 1 and only schedules the runnable. A second
        // click sets 2, resets it to 0 and toggles the favorite. Each click posts its own
        // runnable.
        new Handler().postDelayed(new IndexedDispatchRunnable(homeArtworkAdapter, artworkItem, this.position, 12), 250L);
        // A second click toggles the favorite state.
        if (homeArtworkAdapter.getPendingIndex() == 2) {
            homeArtworkAdapter.setPendingIndex(0);
            homeArtworkAdapter.toggleFavorite(artworkItem, this.holder);
        }
    }
}
