/*
 * Block observer shared by the social list fragments: any artist block update, whatever its
 * boolean flag, re-requests the fragment's paged list when listController exists.
 */
package com.sec.penup.ui.artwork.social;

import com.sec.penup.controller.PagingListController;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.model.ArtistItem;

class BaseSocialBlockObserver extends ArtistBlockObserver {
    final BaseSocialRecyclerFragment fragment;

    public BaseSocialBlockObserver(BaseSocialRecyclerFragment baseSocialFragment) {
        this.fragment = baseSocialFragment;
    }

    @Override
    public void onArtistUpdated(ArtistItem artistItem, boolean z) {
        PagingListController pagingListController = this.fragment.listController;
        if (pagingListController != null) {
            pagingListController.request();
        }
    }
}
