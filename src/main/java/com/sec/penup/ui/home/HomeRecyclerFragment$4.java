/*
 * Pushes artist profile changes into the home feed's cached sections, through an
 * ArtistDataObserver tied to one HomeRecyclerFragment. onArtistUpdated scans the fragment's items
 * for HomeItem sections. In AW sections it matches each artwork's artist by id, and in AT sections
 * it matches the artist elements themselves. A match counts only when isArtistChanged also reports
 * a difference. Each match is turned into an adapter position, and a helper is posted to the UI
 * thread to patch the cached element and rebind that card in the section's nested RecyclerView.
 */
package com.sec.penup.ui.home;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.common.tools.DebugLogger;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.HomeItem;

import java.util.Objects;

class HomeRecyclerFragment$4 extends ArtistDataObserver {
    final HomeRecyclerFragment this$0;

    public HomeRecyclerFragment$4(HomeRecyclerFragment fragment) {
        this.this$0 = fragment;
    }

    @Override // com.sec.penup.internal.observer.ArtistDataObserver
    public void onArtistUpdated(ArtistItem artistItem) {
        // Only items is checked, because rebinding goes through each section's nested adapter, not
        // the fragment's adapter.
        if (this.this$0.items != null) {
            DebugLogger.log("com.sec.penup.ui.home.U", PLog.LogCategory.OBSERVER, "onArtistUpdated");
            for (int i = 0; i < this.this$0.items.size(); i++) {
                if (this.this$0.items.get(i) instanceof HomeItem) {
                    HomeItem homeItem = (HomeItem) this.this$0.items.get(i);
                    String elementType = homeItem.getElementType();
                    if (HomeItem.HomeElementType.AW.toString().equals(elementType)) {
                        for (int i2 = 0; i2 < homeItem.getElementList().size(); i2++) {
                            if (homeItem.getElementList().get(i2) instanceof ArtworkItem) {
                                ArtworkItem artworkItem = (ArtworkItem) homeItem.getElementList().get(i2);
                                ArtistSimpleItem artist = artworkItem.getArtist();
                                // An artwork with no artist is skipped; later elements and
                                // sections are still checked.
                                if (artist == null) {
                                    continue;
                                }
                                // A matching id is not enough: isArtistChanged must also report a
                                // difference, so a repeated identical notification rebinds
                                // nothing.
                                if (Objects.equals(artist.getId(), artistItem.getId()) && HomeRecyclerFragment.isArtistChanged(this.this$0, artist, artistItem)) {
                                    int adapterPosition = HomeRecyclerFragment.toAdapterPosition(this.this$0, i);
                                    Activity activity = this.this$0.getActivity();
                                    if (activity != null) {
                                        int itemPosition = i2;
                                        // The artist is set on the cached artwork inside the
                                        // posted task, so the cached list changes only when that
                                        // task runs on the UI thread.
                                        activity.runOnUiThread(() -> updateArtworkArtist(adapterPosition, artworkItem, artistItem, itemPosition));
                                    }
                                }
                            }
                        }
                    } else if (HomeItem.HomeElementType.AT.toString().equals(elementType)) {
                        // AT elements are cast straight to ArtistItem, and null entries are
                        // skipped by the check below.
                        for (int i3 = 0; i3 < homeItem.getElementList().size(); i3++) {
                            ArtistItem artistItem2 = (ArtistItem) homeItem.getElementList().get(i3);
                            if (artistItem2 != null && Objects.equals(artistItem2.getId(), artistItem.getId()) && HomeRecyclerFragment.isArtistChanged(this.this$0, artistItem2, artistItem)) {
                                int adapterPosition2 = HomeRecyclerFragment.toAdapterPosition(this.this$0, i);
                                Activity activity2 = this.this$0.getActivity();
                                if (activity2 != null) {
                                    int itemPosition = i3;
                                    // homeItem is captured so the helper can swap the element
                                    // inside this same section's list later.
                                    activity2.runOnUiThread(() -> updateArtistItem(adapterPosition2, homeItem, itemPosition, artistItem));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the cached artwork's artist, and refreshes the item only when its section is bound
     * on screen.
     */
    private void updateArtworkArtist(int i, ArtworkItem artworkItem, ArtistItem artistItem, int i2) {
        RecyclerView.Adapter adapter;
        artworkItem.setArtist(artistItem);
        RecyclerView recyclerView = this.this$0.recyclerView;
        if (recyclerView != null) {
            RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(i);
            if ((findViewHolderForAdapterPosition instanceof ArtworkViewHolder) && (adapter = ((ArtworkViewHolder) findViewHolderForAdapterPosition).binding.recyclerView.getAdapter()) != null) {
                adapter.notifyItemChanged(i2);
            }
        }
    }

    /**
     * Swaps in the incoming artistItem at i2 and rebinds that card, but only when the row at
     * adapter position i is bound as an ArtistViewHolder with an adapter; otherwise the cached
     * list keeps the old artist object.
     */
    private void updateArtistItem(int i, HomeItem homeItem, int i2, ArtistItem artistItem) {
        RecyclerView.Adapter adapter;
        RecyclerView recyclerView = this.this$0.recyclerView;
        if (recyclerView != null) {
            RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(i);
            if ((findViewHolderForAdapterPosition instanceof ArtistViewHolder) && (adapter = ((ArtistViewHolder) findViewHolderForAdapterPosition).binding.recyclerView.getAdapter()) != null) {
                // Removing and then adding at the same index keeps the list length and the order
                // of the other elements, so i2 still points to the same card when
                // notifyItemChanged is called.
                homeItem.getElementList().remove(i2);
                homeItem.getElementList().add(i2, artistItem);
                adapter.notifyItemChanged(i2);
            }
        }
    }
}
