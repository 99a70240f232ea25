/*
 * Keeps the home feed's artwork cards in step with artwork changes, through an ArtworkDataObserver
 * tied to one HomeRecyclerFragment. Each callback walks the fragment's items, looks only at
 * HomeItem sections whose element type is AW, and matches artworks by id. An update posts work to
 * the UI thread that copies the favorite flag into the cached artwork and rebinds that one card in
 * the section's nested list. If the section is not bound, it calls the fragment's artistRequest
 * instead. A matching delete calls artistRequest.request() when it is set.
 */
package com.sec.penup.ui.home;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.common.tools.DebugLogger;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.HomeItem;

import java.util.Objects;

class HomeRecyclerFragment$3 extends ArtworkDataObserver {
    /**
     * Fragment whose items, adapter, recyclerView and artistRequest both callbacks read; set once
     * by the constructor.
     */
    final HomeRecyclerFragment this$0;

    public HomeRecyclerFragment$3(HomeRecyclerFragment fragment) {
        this.this$0 = fragment;
    }

    @Override // com.sec.penup.internal.observer.ArtworkDataObserver
    public void onArtworkUpdate(ArtworkItem artworkItem) {
        super.onArtworkUpdate(artworkItem);
        // Both lists must exist, so an update that arrives before the feed has loaded is dropped,
        // not queued.
        if (this.this$0.items != null && this.this$0.adapter != null) {
            DebugLogger.log("com.sec.penup.ui.home.U", PLog.LogCategory.OBSERVER, "onArtworkUpdate - " + artworkItem.getId() + ", " + this);
            for (int i = 0; i < this.this$0.items.size(); i++) {
                if (this.this$0.items.get(i) instanceof HomeItem) {
                    HomeItem homeItem = (HomeItem) this.this$0.items.get(i);
                    String elementType = homeItem.getElementType();
                    if (HomeItem.HomeElementType.AW.toString().equals(elementType)) {
                        for (int i2 = 0; i2 < homeItem.getElementList().size(); i2++) {
                            ArtworkItem artworkItem2 = (ArtworkItem) homeItem.getElementList().get(i2);
                            // Every match is handled, so an artwork that appears twice, or in
                            // several AW sections, queues one UI update per occurrence.
                            if (Objects.equals(artworkItem2.getId(), artworkItem.getId())) {
                                int adapterPosition = HomeRecyclerFragment.toAdapterPosition(this.this$0, i);
                                Activity activity = this.this$0.getActivity();
                                if (activity != null) {
                                    // The loop index is copied into an effectively final local so
                                    // the lambda can capture it.
                                    int itemPosition = i2;
                                    activity.runOnUiThread(() -> updateArtworkFavorite(adapterPosition, artworkItem2, artworkItem, itemPosition));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * i is the section row's outer adapter position, artworkItem the cached element, artworkItem2
     * the incoming one, i2 the card's index in the nested list. The favorite flag is copied only
     * when the row is bound as an ArtworkViewHolder with an adapter; otherwise
     * artistRequest.request() runs, if it is set.
     */
    private void updateArtworkFavorite(int i, ArtworkItem artworkItem, ArtworkItem artworkItem2, int i2) {
        RecyclerView recyclerView = this.this$0.recyclerView;
        if (recyclerView != null) {
            RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(i);
            if (findViewHolderForAdapterPosition instanceof ArtworkViewHolder) {
                RecyclerView.Adapter adapter2 = ((ArtworkViewHolder) findViewHolderForAdapterPosition).binding.recyclerView.getAdapter();
                if (adapter2 != null) {
                    artworkItem.setFavorite(artworkItem2.isFavorite());
                    // Only the one nested card is rebound, not the whole section row.
                    adapter2.notifyItemChanged(i2);
                }
            } else if (this.this$0.artistRequest != null) {
                this.this$0.artistRequest.request();
            }
        }
    }

    @Override // com.sec.penup.internal.observer.ArtworkDataObserver
    public void onArtworkDelete(ArtworkItem artworkItem) {
        super.onArtworkDelete(artworkItem);
        if (this.this$0.items != null && this.this$0.adapter != null) {
            DebugLogger.log("com.sec.penup.ui.home.U", PLog.LogCategory.OBSERVER, "onArtworkDelete - " + artworkItem.getId() + ", " + this);
            for (int i = 0; i < this.this$0.items.size(); i++) {
                if (this.this$0.items.get(i) instanceof HomeItem) {
                    HomeItem homeItem = (HomeItem) this.this$0.items.get(i);
                    String elementType = homeItem.getElementType();
                    if (HomeItem.HomeElementType.AW.toString().equals(elementType)) {
                        for (int i2 = 0; i2 < homeItem.getElementList().size(); i2++) {
                            if (homeItem.getElementList().get(i2) instanceof ArtworkItem) {
                                ArtworkItem artworkItem2 = (ArtworkItem) homeItem.getElementList().get(i2);
                                // The element is not removed here; each matching entry fires its
                                // own artistRequest.request(), so two matches send two requests.
                                if (Objects.equals(artworkItem2.getId(), artworkItem.getId()) && this.this$0.artistRequest != null) {
                                    this.this$0.artistRequest.request();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
