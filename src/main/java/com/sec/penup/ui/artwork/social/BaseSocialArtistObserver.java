/*
 * Artist observer shared by the social list fragments: any artist update re-requests the
 * fragment's paged list, and it does nothing while listController is null.
 */
package com.sec.penup.ui.artwork.social;

import com.sec.penup.controller.PagingListController;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.model.ArtistItem;

class BaseSocialArtistObserver extends ArtistDataObserver {
    final BaseSocialRecyclerFragment fragment;

    public BaseSocialArtistObserver(BaseSocialRecyclerFragment baseSocialFragment) {
        this.fragment = baseSocialFragment;
    }

    @Override
    public void onArtistUpdated(ArtistItem artistItem) {
        PagingListController pagingListController = this.fragment.listController;
        if (pagingListController != null) {
            pagingListController.request();
        }
    }
}
