/*
 * Reloads the second tab of a page detail screen when an artwork is inserted into the page that
 * screen shows.
 */
package com.sec.penup.ui.beltevan;

import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;

class BelteVanPageDetailArtworkObserver extends ArtworkDataObserver {

    private final BelteVanPageDetailFragment fragment;

    public BelteVanPageDetailArtworkObserver(BelteVanPageDetailFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void onArtworkInsert(ArtworkItem item) {
        // An artwork with no page id, or with another page's id, is ignored. The reload also waits
        // until the pager adapter and its second fragment exist.
        if(item.getPageId() == null){
            return;
        }

        if(item.getPageId().equals(fragment.pageItem.getId())){
            if(fragment.pagerAdapter != null && fragment.pagerAdapter.secondFragment != null){
                fragment.pagerAdapter.secondFragment.requestData();
            }
        }
    }
}
