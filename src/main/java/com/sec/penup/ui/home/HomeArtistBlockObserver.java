/*
 * Removes a blocked artist's content from the home feed held in the fragment's items list. Each
 * HomeItem section is scanned: in AW sections, artworks whose artist id matches are removed, and
 * in AT sections, artists with a matching id are removed. After each removal, adapter5 is told
 * that the whole section row changed. Unblock events are logged and change nothing.
 */
package com.sec.penup.ui.home;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.HomeItem;

import app.util3.PLogger;

class HomeArtistBlockObserver extends ArtistBlockObserver {

    /**
     * Fragment whose items list and adapter5 are read and changed; the observer keeps no state of
     * its own.
     */
    final HomeFragment homeFragment;

    public HomeArtistBlockObserver(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onArtistUpdated(ArtistItem item, boolean isBlock) {
        if (item == null || homeFragment.items == null) {
            return;
        }

        PLogger.logDebug("com.sec.penup.ui.home.M", PLog.LogCategory.OBSERVER, "onArtistUpdated - isBlocked : " + isBlock);
        // Only a block removes anything; an unblock event is logged and then ignored.
        if (!isBlock) {
            return;
        }

        for (int positionIndex = 0; positionIndex < homeFragment.items.size(); positionIndex++) {
            if (!(homeFragment.items.get(positionIndex) instanceof HomeItem)) {
                continue;
            }

            HomeItem homeItem = (HomeItem) homeFragment.items.get(positionIndex);
            // A section with a null element list is skipped.
            if (homeItem.getElementList() == null) {
                continue;
            }
            String curruntItemsType = homeItem.getElementType();
            // Elements in an AW section are cast to ArtworkItem and matched on their artist's id,
            // not on the artwork's own id.
            if (HomeItem.HomeElementType.AW.toString().equals(curruntItemsType)) {
                for (int itemIndex = 0; itemIndex < homeItem.getElementList().size(); itemIndex++) {
                    ArtworkItem artworkItem = (ArtworkItem) homeItem.getElementList().get(itemIndex);
                    if (artworkItem == null || artworkItem.getArtist() == null) {
                        return;
                    }

                    if (artworkItem.getArtist().getId().equals(item.getId())) {
                        homeItem.getElementList().remove(itemIndex);
                        // positionIndex is the section's row in the outer list, not the element
                        // index, so the whole section row is rebound.
                        homeFragment.adapter5.notifyItemChanged(positionIndex);
                        // The next element has moved into this index, so check it again
                        itemIndex--;
                    }
                }
            } else if (HomeItem.HomeElementType.AT.toString().equals(curruntItemsType)) {
                for (int itemIndex = 0; itemIndex < homeItem.getElementList().size(); itemIndex++) {
                    ArtistItem artistItem = (ArtistItem) homeItem.getElementList().get(itemIndex);
                    if (artistItem == null) {
                        continue;
                    }
                    // Matching is by id against the blocked artist, and equals is called on each
                    // listed artist's id, so that id must not be null.
                    if (artistItem.getId().equals(item.getId())) {
                        homeItem.getElementList().remove(itemIndex);
                        homeFragment.adapter5.notifyItemChanged(positionIndex);
                    }
                }
            }
        }
    }
}
