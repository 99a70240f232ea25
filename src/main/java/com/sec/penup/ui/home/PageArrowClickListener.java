/*
 * Turns the banner pager one page back or forward when an arrow button is tapped, wrapping only at
 * the end of the pages.
 */
package com.sec.penup.ui.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.databinding.PagerBinding;

/**
 * Click listener class to handle page turning in banner views
 */
public final class PageArrowClickListener implements View.OnClickListener {

    public final int direction;
    public final BannerViewHolder holder;

    /**
     * The direction value chooses the branch in onClick.
     */
    public PageArrowClickListener(BannerViewHolder bannerViewHolder, int i) {
        this.direction = i;
        holder = bannerViewHolder;
    }

    // 0 turns to the previous page, any other value to the next page
    @Override
    public final void onClick(View view) {
        switch(this.direction) {
            case 0:
                PagerBinding binding = holder.binding;
                ViewPager viewPager = binding.pager;

                int currentItem = viewPager.getCurrentItem();
                int count = binding.pager.getAdapter().getCount();

                int newIndex = currentItem - 1;

                // Going back stops at page 0 instead of wrapping; from page 0 the index -1 is
                // clamped to 0.
                viewPager.setCurrentItem(newIndex < 0 ? 0 : Math.abs(newIndex % count), true);
                break;
            default:
                PagerBinding binding2 = holder.binding;
                ViewPager viewPager2 = binding2.pager;

                int currentItem2 = viewPager2.getCurrentItem();
                int count2 = binding2.pager.getAdapter().getCount();

                int newIndex2 = currentItem2 + 1;

                // Going forward wraps to the first page: with 9 pages, page 8 gives 9 % 9 = 0. The
                // page count must be above zero.
                viewPager2.setCurrentItem(newIndex2 < 0 ? 0 : Math.abs(newIndex2 % count2), true);
        }
    }
}
