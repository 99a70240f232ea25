/*
 * Observes artist updates for HomeArtworkAllFragment and re-requests its list through
 * listController on every update, whether blocked or unblocked; nothing happens while the
 * controller is null.
 */
package com.sec.penup.ui.home;

import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.model.ArtistItem;

class HomeArtworkAllFragment$1 extends ArtistBlockObserver {
    final HomeArtworkAllFragment fragment;
    
    public HomeArtworkAllFragment$1(HomeArtworkAllFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onArtistUpdated(ArtistItem item, boolean isBlocked) {
        if(fragment.listController != null) {
            fragment.listController.request();
        }
    }
}
