package com.sec.penup.ui.coloring;

import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;

import app.comment.list.ControllerListFragment;
import app.listener.ArtworkPagerAdapter;

/**
 * Refreshes the second page of ColoringPageDetailPagerFragment when an artwork is inserted for the
 * coloring page it shows.
 */
class ColoringPageDetailPagerFragment$2 extends ArtworkDataObserver {
    final ColoringPageDetailPagerFragment pagerFragment;

    public ColoringPageDetailPagerFragment$2(ColoringPageDetailPagerFragment fragment) {
        pagerFragment = fragment;
    }

    @Override
    public void onArtworkInsert(ArtworkItem item) {
        // An artwork without a page id matches no coloring page and is ignored.
        if (item.getPageId() == null) {
            return;
        }
        if (item.getPageId().equals(pagerFragment.coloringPage.getId())) {
            ArtworkPagerAdapter adapter = pagerFragment.pagerAdapter;
            if (adapter != null) {
                ControllerListFragment secondFragment = adapter.secondFragment;
                // The adapter or its second fragment may not exist yet. In that case nothing is
                // requested.
                if (secondFragment != null) {
                    secondFragment.requestData();
                }
            }
        }
    }
}
