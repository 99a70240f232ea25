/*
 * Artwork observer for the repost list fragment: an update reloads the list through requestData2
 * only when the fragment holds an artwork with the same origin artwork id, so updates to unrelated
 * artworks are skipped.
 */
package com.sec.penup.ui.artwork.social;

import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;

class ArtworkRepostArtworkObserver extends ArtworkDataObserver {
    final ArtworkRepostListRecyclerFragment fragment;

    public ArtworkRepostArtworkObserver(ArtworkRepostListRecyclerFragment artworkRepostListFragment) {
        this.fragment = artworkRepostListFragment;
    }

    @Override
    public void onArtworkUpdate(ArtworkItem artworkItem) {
        if (this.fragment.getArtwork() != null && artworkItem.getOriginArtworkId().equals(this.fragment.getArtwork().getOriginArtworkId())) {
            this.fragment.requestData2();
        }
    }
}
