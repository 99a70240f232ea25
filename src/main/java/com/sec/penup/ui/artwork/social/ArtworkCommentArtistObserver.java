/*
 * Artist observer for the comment list fragment: a follow change for any artist id reloads the
 * fragment's mention list, and general artist updates are ignored.
 */
package com.sec.penup.ui.artwork.social;

import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.model.ArtistItem;

class ArtworkCommentArtistObserver extends ArtistDataObserver {
    final ArtworkCommentListRecyclerFragment fragment;

    public ArtworkCommentArtistObserver(ArtworkCommentListRecyclerFragment artworkCommentListFragment) {
        this.fragment = artworkCommentListFragment;
    }

    @Override
    public void onArtistFollowUpdated(String str) {
        this.fragment.refreshMentionList();
    }

    @Override
    public void onArtistUpdated(ArtistItem artistItem) {
    }
}
