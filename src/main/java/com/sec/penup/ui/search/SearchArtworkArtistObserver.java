/*
 * Whenever an artist update is reported, the search artwork fragment's list controller re-requests
 * its data, if a controller exists.
 */
package com.sec.penup.ui.search;

import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.model.ArtistItem;

class SearchArtworkArtistObserver extends ArtistBlockObserver {
    private final SearchArtworkFragment fragment;

    public SearchArtworkArtistObserver(SearchArtworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onArtistUpdated(ArtistItem item, boolean shouldUpdateArtworkList) {
        // The update flag is ignored, so every artist update triggers a reload.
        if (fragment.artworkListController != null) {
            fragment.artworkListController.request();
        }
    }
}
