/*
 * Counts taps on an artwork image and toggles the favorite on the second tap. The tap count lives
 * on the adapter, so every listener of that adapter shares one counter.
 */
package com.sec.penup.ui.home;

import android.os.Handler;
import android.view.View;

import com.sec.penup.model.ArtworkItem;

import ui.viewholder.ArtworkItemHolder;

public final class FavoriteClickListener implements View.OnClickListener {
    public final ArtworkListAdapter adapter;
    public final ArtworkItem item;
    public final int position;
    public final ArtworkItemHolder holder;

    public FavoriteClickListener(ArtworkListAdapter adapter, ArtworkItem item, int position, ArtworkItemHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        adapter.clickCount++;

        ArtworkItem artworkItem = item;
        // Each tap also posts a task with the adapter, item and position to run 250 ms later.
        new Handler().postDelayed(new androidx.profileinstaller.a_2(adapter, artworkItem, position, 5), 250);

        // a second tap toggles the favorite
        if (adapter.clickCount == 2){
            // The counter is reset before the toggle, so a third tap starts counting again from
            // one.
            adapter.clickCount = 0;
            adapter.toggleFavorite(artworkItem, holder);
        }
    }
}
