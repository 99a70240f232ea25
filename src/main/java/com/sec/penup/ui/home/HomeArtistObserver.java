/*
 * Applies an updated artist's data to the home feed in place, so that only the affected cells are
 * rebound. The fragment's items list is scanned for HomeItem sections. In AW sections, each
 * artwork whose artist id matches gets the new artist object. In AT sections, the matching artist
 * is replaced in the element list. A change is applied only when HomeFragment.isArtistChanged
 * reports a difference and the section row is bound to a view holder of the expected type that has
 * a nested adapter; that adapter is then notified at the element index.
 */
package com.sec.penup.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.HomeItem;

import app.util3.PLogger;

class HomeArtistObserver extends ArtistDataObserver {

    final HomeFragment homeFragment;

    public HomeArtistObserver(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onArtistUpdated(ArtistItem item) {
        // A null item or a not-yet-loaded items list ends the call before anything is logged.
        if (item == null || homeFragment.items == null) {
            return;
        }

        PLogger.logDebug("com.sec.penup.ui.home.M", PLog.LogCategory.OBSERVER, "onArtistUpdated");


        for (int positionIndex = 0; positionIndex < homeFragment.items.size(); positionIndex++) {
            if (!(homeFragment.items.get(positionIndex) instanceof HomeItem)) {
                continue;
            }

            HomeItem homeItem = (HomeItem) homeFragment.items.get(positionIndex);
            if (homeItem.getElementList() == null) {
                continue;
            }
            String curruntItemsType = homeItem.getElementType();

            if (HomeItem.HomeElementType.AW.toString().equals(curruntItemsType)) {
                for (int itemIndex = 0; itemIndex < homeItem.getElementList().size(); itemIndex++) {
                    ArtworkItem artworkItem = (ArtworkItem) homeItem.getElementList().get(itemIndex);
                    // An artwork without an artist is skipped; the remaining elements are still checked.
                    if (artworkItem.getArtist() == null) {
                        continue;
                    }

                    if (artworkItem.getArtist().getId().equals(item.getId())) {
                        // isArtistChanged compares the stored artist with the incoming one; when
                        // it reports no change, nothing is rebound.
                        if (HomeFragment.isArtistChanged(homeFragment, artworkItem.getArtist(), item)) {
                            // findViewHolderForAdapterPosition returns null for a row that is not
                            // laid out, which fails the instanceof test, so off-screen sections
                            // keep their old artist data.
                            RecyclerView.ViewHolder viewHolder = homeFragment.recyclerView.findViewHolderForAdapterPosition(positionIndex);
                            if (viewHolder instanceof FooterViewHolder) {
                                RecyclerView.Adapter adapter = ((FooterViewHolder) viewHolder).binding.recyclerView.getAdapter();
                                if (adapter == null) {
                                    // continue moves on to the next element of the same section,
                                    // so the remaining elements are still checked.
                                    continue;
                                }
                                artworkItem.setArtist(item);
                                // itemIndex is the element's position inside the section, and it
                                // is used directly as the nested adapter's position.
                                adapter.notifyItemChanged(itemIndex);
                            }
                        }
                    }
                }
            } else if (HomeItem.HomeElementType.AT.toString().equals(curruntItemsType)) {
                for (int itemIndex = 0; itemIndex < homeItem.getElementList().size(); itemIndex++) {
                    ArtistItem artistItem = (ArtistItem) homeItem.getElementList().get(itemIndex);
                    if (artistItem == null) {
                        continue;
                    }
                    if (artistItem.getId().equals(item.getId())) {
                        if (HomeFragment.isArtistChanged(homeFragment, artistItem, item)) {
                            RecyclerView.ViewHolder viewHolder = homeFragment.recyclerView.findViewHolderForAdapterPosition(positionIndex);
                            // AT rows are expected to be bound to a SectionViewHolder, while AW
                            // rows use FooterViewHolder; any other holder type leaves the row
                            // untouched.
                            if (viewHolder instanceof SectionViewHolder) {
                                RecyclerView.Adapter adapter = ((SectionViewHolder) viewHolder).binding.recyclerView.getAdapter();
                                if (adapter == null) {
                                    continue;
                                }

                                // Removing and then adding at the same index swaps in the incoming
                                // object while keeping the list size and every other element's
                                // position.
                                homeItem.getElementList().remove(itemIndex);
                                homeItem.getElementList().add(itemIndex, item);
                                adapter.notifyItemChanged(itemIndex);
                            }
                        }
                    }
                }
            }
        }
    }
}
