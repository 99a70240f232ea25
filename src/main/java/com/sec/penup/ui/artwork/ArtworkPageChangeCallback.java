/*
 * Reacts to paging in the artwork detail ViewPager2, where scroll state toggles a drag overlay and
 * logs swipes. Selecting a page warns when offline and resets the tap count of the page being
 * left. It also releases that page's timelapse, loads the new artwork, rebuilds the bar and its
 * click listeners, stores the new position on the adapter and sends a click count. currentPosition
 * must still hold the old page when onPageSelected starts, because it is read before being
 * overwritten.
 */
package com.sec.penup.ui.artwork;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.controller.ClickCountController;
import databinding.FragmentArtworkDetailBinding;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.common.DetailActivityBarManager;

import app.analytics.AnalyticsTracker;

public final class ArtworkPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ArtworkDetailPagerAdapter adapter;
    public final ArtworkDetailActivity activity;

    public ArtworkPageChangeCallback(ArtworkDetailPagerAdapter adapter, ArtworkDetailActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    /**
     * The overlay is shown while dragging
     * and hidden when idle, and settling only logs a swipe.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state != ViewPager2.SCROLL_STATE_IDLE) {
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                this.activity.getBinding().dragOverlay.setVisibility(View.VISIBLE);
                return;
            } else {
                if (state != ViewPager2.SCROLL_STATE_SETTLING) {
                    return;
                }
                AnalyticsTracker.sendEvent("ArtworkDetail", "SCROLL_TO_LEFT_OR_RIGHT", null);
                return;
            }
        }
        this.activity.getBinding().dragOverlay.setVisibility(View.GONE);
    }

    @Override
    public final void onPageSelected(int position) {
        ArtworkDetailActivity artworkDetailActivity = this.activity;
        // The offline toast is only a warning, and the rest of the selection still runs without a
        // network.
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast();
        }
        // currentPosition still names the page being left, so its fragment is the one whose tap
        // count is reset.
        int previousPosition = this.adapter.currentPosition;
        ArtworkDetailPagerFragment pagerFragment = artworkDetailActivity.getPagerFragment(previousPosition);
        if (pagerFragment != null) {
            FragmentArtworkDetailBinding fragmentArtworkDetailBinding = pagerFragment.getBinding();
            if (fragmentArtworkDetailBinding != null) {
                fragmentArtworkDetailBinding.scrollView.setPendingTapCount(0);
            }
        }
        // Same previous page as above; its timelapse is released only when a player exists.
        ArtworkDetailPagerFragment pagerFragment2 = artworkDetailActivity.getPagerFragment(this.adapter.currentPosition);
        if (pagerFragment2 != null && pagerFragment2.getTimelapsePlayer() != null) {
            pagerFragment2.releaseTimelapse();
        }
        artworkDetailActivity.loadArtworkAt(position);
        DetailActivityBarManager detailActivityBarManager = artworkDetailActivity.getDetailBinding();
        if (detailActivityBarManager != null) {
            detailActivityBarManager.resetBar();
        }
        DetailActivityBarManager detailActivityBarManager2 = artworkDetailActivity.getDetailBinding();
        if (detailActivityBarManager2 != null) {
            // After resetBar, the listeners are set anew on every selection, built with code 0
            // around this activity and bar manager.
            detailActivityBarManager2.setClickListeners(new ArtworkClickListener(0, artworkDetailActivity, detailActivityBarManager2));
        }
        ArtworkDetailPagerAdapter artworkDetailPagerAdapter = this.adapter;
        artworkDetailPagerAdapter.currentPosition = position;
        // With looping enabled, the very first selection, made while hasSelected is still false,
        // is not counted. Every later selection is counted, and every selection is counted when
        // looping is off.
        if (!artworkDetailPagerAdapter.loopEnabled || artworkDetailPagerAdapter.hasSelected) {
            ArtworkDetailPagerFragment pagerFragment3 = artworkDetailActivity.getPagerFragment(position);
            if (pagerFragment3 != null) {
                String str = artworkDetailActivity.getExtraReferrer();
                String str2 = artworkDetailActivity.searchKeyword;
                BaseItem baseItem = pagerFragment3.getArtwork();
                if (baseItem != null) {
                    new ClickCountController(pagerFragment3.getActivity(), ClickCountController.ClickItemType.ARTWORK.toString(), baseItem.getId(), str, str2).request();
                }
            } else {
                // If no fragment exists yet for the new position, a page-selected task is launched
                // for that position instead of counting now.
                PageSelectedTaskKt.launchPageSelectedTask(artworkDetailActivity, position);
            }
        }
        this.adapter.hasSelected = true;
    }
}
