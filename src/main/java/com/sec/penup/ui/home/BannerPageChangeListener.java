/*
 * Keeps the home banner pager looping and keeps its page indicator and auto-scroll in step with
 * user paging. Page selection wraps the position back into range, refreshes the main activity's
 * current fragment and writes a 1-based indicator. Scroll-state changes pause or restart the
 * pager's auto-scroll, unless touch exploration is on.
 */
package com.sec.penup.ui.home;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.comment.list.ControllerListFragment;
import app.view.ViewUtils;
import com.sec.penup.databinding.HomeBannerLayoutViewBinding;
import com.sec.penup.ui.main.MainActivity;
import com.sec.penup.ui.widget.AutoScrollViewPager;

import java.util.ArrayList;

public final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BannerViewHolder bannerHolder;
    public final ControllerListFragment fragment;

    public BannerPageChangeListener(BannerViewHolder bannerHolder, ControllerListFragment fragment) {
        this.bannerHolder = bannerHolder;
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        BannerViewHolder bannerHolder = this.bannerHolder;
        HomeBannerLayoutViewBinding binding = bannerHolder.getBinding();
        ArrayList bannerList = bannerHolder.getBannerList();
        // The banner list is looped, so jump back into the middle copy when reaching an edge
        if (ViewUtils.INSTANCE.isRtlLocale()) {
            // In right-to-left layouts, reaching position 0 jumps to twice the list size without
            // animation and still updates the indicator below.
            if (position == 0) {
                binding.bannerPager.setCurrentItem(bannerList.size() * 2, false);
            }
        } else if (position >= bannerList.size() * 2) {
            // In left-to-right layouts, a position at or past twice the size moves back by one
            // list length; for example, with size 4, position 8 goes to 4, and this call returns
            // early.
            binding.bannerPager.setCurrentItem(position - bannerList.size(), false);
            return;
        }
        FragmentActivity activity = this.fragment.getActivity();
        // Only a MainActivity host is refreshed; any other host, or no activity at all, skips the
        // refresh.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (mainActivity != null) {
            mainActivity.refreshCurrentFragment();
        }
        // Wraps the position into 1..size: with 4 banners, position 9 shows 9 % 4 + 1 = 2.
        binding.pageIndicator.setText(bannerHolder.formatPageIndicator((position % bannerList.size()) + 1));
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        BannerViewHolder bannerHolder = this.bannerHolder;
        HomeBannerLayoutViewBinding binding = bannerHolder.getBinding();
        // While touch exploration is on, neither the pager's scroll state nor its auto-scroll is
        // touched.
        if (bannerHolder.getTouchExplorationEnabled()) {
            return;
        }
        binding.bannerPager.setScrollState(state);
        // When idle, auto-scroll restarts 5 seconds after the user lets go. Any other
        // state cancels the pending scroll.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            AutoScrollViewPager autoScrollViewPager = binding.bannerPager;
            autoScrollViewPager.getAutoScrollHandler().postDelayed(autoScrollViewPager.getAutoScrollRunnable(), 5000L);
        } else {
            AutoScrollViewPager autoScrollViewPager2 = binding.bannerPager;
            autoScrollViewPager2.getAutoScrollHandler().removeCallbacks(autoScrollViewPager2.getAutoScrollRunnable());
        }
    }

    @Override
    public final void onPageScrolled(int p0, float p1, int p2) {
    }
}
