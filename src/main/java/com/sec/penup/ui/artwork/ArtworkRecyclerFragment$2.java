/*
 * Account observer for an ArtworkFeedFragment: when account info is added and a controller exists,
 * it re-requests the paging list.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.controller.PagingListController;
import com.sec.penup.internal.observer.AccountDataObserver;

class ArtworkRecyclerFragment$2 extends AccountDataObserver {
    final ArtworkFeedFragment fragment;

    public ArtworkRecyclerFragment$2(ArtworkFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void notifyAccountInfoAdded() {
        PagingListController controller = fragment.controller;
        if (controller != null) {
            controller.request();
            // Set after request() so the fragment can tell that the next result comes from this
            // account-triggered reload.
            fragment.ignoreNextResult = true;
        }
    }
}
