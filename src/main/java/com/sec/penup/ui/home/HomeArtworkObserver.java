/*
 * Keeps AW sections of the home feed in step with artwork changes. On an update, each matching
 * artwork in a row bound to a FooterViewHolder takes the new favorite flag, and its nested adapter
 * cell is rebound. A match in a row without such a holder instead asks the fragment's pager, if
 * there is one, to request data again. On a delete, matching artworks are removed from the section
 * list and adapter5 rebinds the section row. Both handlers call the superclass first and then do
 * nothing more unless items and adapter5 exist.
 */
package com.sec.penup.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.HomeItem;

import app.util3.PLogger;

class HomeArtworkObserver extends ArtworkDataObserver {

    final HomeFragment homeFragment;

    public HomeArtworkObserver(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onArtworkUpdate(ArtworkItem item) {
        // The superclass handler runs before the early return, so it sees every event, including
        // the ones this observer ignores.
        super.onArtworkUpdate(item);
        if (item == null || homeFragment.items == null || homeFragment.adapter5 == null) {
            return;
        }

        PLogger.logDebug("com.sec.penup.ui.home.M", PLog.LogCategory.OBSERVER, "onArtworkUpdate - " + item.getId() + ", " + this);

        for (int positionIndex = 0 ; positionIndex < homeFragment.items.size() ; positionIndex++) {
            if (!(homeFragment.items.get(positionIndex) instanceof HomeItem)) {
                continue;
            }
            HomeItem homeItem = (HomeItem) homeFragment.items.get(positionIndex);
            if (homeItem.getElementList() == null) {
                break;
            }
            String curruntItemsType = homeItem.getElementType();

            if (HomeItem.HomeElementType.AW.toString().equals(curruntItemsType)) {
                if (homeItem.getElementList() == null) {
                    continue;
                }

                for (int itemIndex = 0 ; itemIndex < homeItem.getElementList().size() ; itemIndex++) {
                    ArtworkItem artworkItem = (ArtworkItem) homeItem.getElementList().get(itemIndex);
                    // Artworks are matched by id, and getId is called on each element directly, so
                    // elements in AW sections must be non-null here.
                    if (artworkItem.getId().equals(item.getId())) {
                        RecyclerView.ViewHolder viewHolder = homeFragment.recyclerView.findViewHolderForAdapterPosition(positionIndex);
                        if (viewHolder instanceof FooterViewHolder) {
                            RecyclerView.Adapter adapter = ((FooterViewHolder) viewHolder).binding.recyclerView.getAdapter();
                            if (adapter == null) {
                                continue;
                            }
                            // Only the favorite flag is copied; the rest of the stored artwork
                            // stays as it was.
                            artworkItem.setIsFavorite(item.isFavorite());
                            adapter.notifyItemChanged(itemIndex);
                        } else {
                            // A match whose row has no FooterViewHolder, for example an off-screen
                            // row, triggers one pager request per match; with no pager, the change
                            // is dropped.
                            if (homeFragment.pager != null) {
                                homeFragment.pager.request();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onArtworkDelete(ArtworkItem item) {
        super.onArtworkDelete(item);
        if (item == null || homeFragment.items == null || homeFragment.adapter5 == null) {
            return;
        }

        PLogger.logDebug("com.sec.penup.ui.home.M", PLog.LogCategory.OBSERVER, "onArtworkDelete - " + item.getId() + ", " + this);

        for (int positionIndex = 0 ; positionIndex < homeFragment.items.size() ; positionIndex++) {
            if (!(homeFragment.items.get(positionIndex) instanceof HomeItem)) {
                continue;
            }
            HomeItem homeItem = (HomeItem) homeFragment.items.get(positionIndex);
            if (homeItem.getElementList() == null) {
                break;
            }
            String curruntItemsType = homeItem.getElementType();

            if (HomeItem.HomeElementType.AW.toString().equals(curruntItemsType)) {
                for (int itemIndex = 0 ; itemIndex < homeItem.getElementList().size() ; itemIndex++) {
                    ArtworkItem artworkItem = (ArtworkItem) homeItem.getElementList().get(itemIndex);
                    // Null elements are skipped here, unlike in the update handler.
                    if (artworkItem != null && artworkItem.getId().equals(item.getId())) {
                        homeItem.getElementList().remove(itemIndex);
                        // adapter5 is the outer feed adapter, so the whole section at
                        // positionIndex is rebound after the element is removed.
                        homeFragment.adapter5.notifyItemChanged(positionIndex);
                    }
                }
            }
        }
    }
}
