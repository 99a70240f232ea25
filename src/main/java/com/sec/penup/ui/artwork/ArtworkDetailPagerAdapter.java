/*
 * Feeds the artwork detail ViewPager2, taking the page count and items from the activity's item
 * adapter. Each page is built as an ArtworkDetailPagerFragment that carries its artwork, and pages
 * are shifted sideways as they scroll. The constructor registers a page-change callback and sets
 * this adapter as the page transformer; that callback reads and writes currentPosition and
 * hasSelected. createFragment also asks the activity's paging controller for more items near the
 * end of the list.
 */
package com.sec.penup.ui.artwork;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.compose.foundation.gestures.IndexedRoleHolder;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.R;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.model.ArtworkItem;

public final class ArtworkDetailPagerAdapter extends DetailPagerAdapter implements ViewPager2.PageTransformer {
    /**
     * Position of the last selected page, read and then overwritten by the page-change callback on
     * each selection.
     */
    public int currentPosition;
    /**
     * Becomes true after the first page selection; while it is false and loopEnabled is set, that
     * first selection is not click-counted.
     */
    public boolean hasSelected;
    public final ArtworkDetailActivity activity;
    public final boolean loopEnabled;

    public ArtworkDetailPagerAdapter(ArtworkDetailActivity artworkDetailActivity, ArtworkDetailActivity artworkDetailActivity2, boolean loopEnabled) {
        super(artworkDetailActivity2);
        this.activity = artworkDetailActivity;
        this.loopEnabled = loopEnabled;
        artworkDetailActivity.getBinding().viewPager.registerOnPageChangeCallback(new ArtworkPageChangeCallback(this, artworkDetailActivity));
        artworkDetailActivity.getBinding().viewPager.setPageTransformer(this);
    }

    @Override
    public final void transformPage(View view, float position) {
        // The margin dimension is truncated to whole pixels, then multiplied by the page's scroll
        // position. With a margin of 24, a page at position 1 moves 24 pixels and a page at -0.5
        // moves -12.
        view.setTranslationX(position * ((int) this.activity.getApplicationContext().getResources().getDimension(R.dimen.artwork_detail_next_margin)));
    }

    @Override
    public final int getItemCount() {
        ArrayAdapter arrayAdapter = this.activity.getItemAdapter();
        if (arrayAdapter != null) {
            return arrayAdapter.getCount();
        }
        // No adapter yet means an empty pager.
        return 0;
    }

    @Override
    public final Fragment createFragment(int position) {
        ArtworkDetailActivity artworkDetailActivity = this.activity;
        // No paging request is made while a detail load is pending.
        if (!artworkDetailActivity.isDetailPending()) {
            ArrayAdapter arrayAdapter = artworkDetailActivity.getItemAdapter();
            // Request the next page when nearing the end of the loaded items.
            if (arrayAdapter != null && position == arrayAdapter.getCount() - 3) {
                // With 20 items loaded, creating page 17 triggers the request, and the token is
                // set to 6 before next() is called.
                PagingListController pagedListController = artworkDetailActivity.getArtworkList();
                if (pagedListController != null && pagedListController.hasNext()) {
                    pagedListController.setToken(6);
                    pagedListController.next();
                }
            }
        }
        ArrayAdapter arrayAdapter2 = artworkDetailActivity.getItemAdapter();
        // With no adapter the fragment receives a null artwork.
        ArtworkItem artworkItem = arrayAdapter2 != null ? (ArtworkItem) arrayAdapter2.getItem(position) : null;
        IndexedRoleHolder pageCallback = new IndexedRoleHolder(artworkDetailActivity, position, 5);
        ArtworkDetailPagerFragment artworkDetailPagerFragment = new ArtworkDetailPagerFragment();
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("artwork", artworkItem);
        artworkDetailPagerFragment.setArguments(bundle);
        artworkDetailPagerFragment.removalTask = pageCallback;
        artworkDetailPagerFragment.setDetailActivity(artworkDetailActivity);
        artworkDetailActivity.getFragmentsByPosition().put(position, artworkDetailPagerFragment);
        return artworkDetailPagerFragment;
    }
}
