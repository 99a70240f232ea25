/*
 * Artwork observer for the comment list fragment: any change in the comment count makes the
 * fragment's commentController request its data again, and plain artwork updates are ignored.
 */
package com.sec.penup.ui.artwork.social;

import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;

class ArtworkCommentCountObserver extends ArtworkDataObserver {
    final ArtworkCommentListRecyclerFragment fragment;

    public ArtworkCommentCountObserver(ArtworkCommentListRecyclerFragment artworkCommentListFragment) {
        this.fragment = artworkCommentListFragment;
    }

    @Override
    public void onArtworkCommentListCountChanged() {
        this.fragment.commentController.request();
    }

    @Override
    public void onArtworkUpdate(ArtworkItem artworkItem) {
    }
}
