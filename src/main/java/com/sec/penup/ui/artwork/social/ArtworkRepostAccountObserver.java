/*
 * Account observer for the repost list fragment: when account info is added, it refreshes the
 * signed-in state shown by the fragment's embedded repost view.
 */
package com.sec.penup.ui.artwork.social;

import com.sec.penup.internal.observer.AccountDataObserver;

class ArtworkRepostAccountObserver extends AccountDataObserver {
    final ArtworkRepostListRecyclerFragment fragment;

    public ArtworkRepostAccountObserver(ArtworkRepostListRecyclerFragment artworkRepostListFragment) {
        this.fragment = artworkRepostListFragment;
    }

    @Override
    public void notifyAccountInfoAdded() {
        this.fragment.repostBinding.repostView.updateLoginState();
    }
}
