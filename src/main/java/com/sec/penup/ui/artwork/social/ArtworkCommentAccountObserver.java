/*
 * Account observer for the comment list fragment: when account info is added it refreshes the
 * comments through the fragment's commentHelper, and it does nothing while that helper is null.
 */
package com.sec.penup.ui.artwork.social;

import com.sec.penup.internal.observer.AccountDataObserver;

class ArtworkCommentAccountObserver extends AccountDataObserver {
    final ArtworkCommentListRecyclerFragment fragment;

    public ArtworkCommentAccountObserver(ArtworkCommentListRecyclerFragment artworkCommentListFragment) {
        this.fragment = artworkCommentListFragment;
    }

    @Override
    public void notifyAccountInfoAdded() {
        ArtworkCommentController artworkCommentController = this.fragment.commentHelper;
        if (artworkCommentController != null) {
            artworkCommentController.refreshComments();
        }
    }
}
