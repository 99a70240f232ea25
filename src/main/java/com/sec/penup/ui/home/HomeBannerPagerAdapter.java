/*
 * Supplies banner pages as new BannerItemFragment instances built from the banners list. Callers
 * must set that list before the pager asks for a count or a page. Positions past the list wrap by
 * modulo, so each copy in the tripled count maps back to the same banner.
 */
package com.sec.penup.ui.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public final class HomeBannerPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Must be non-null before getCount or getItem runs, because both call size on it.
     */
    public List banners;

    public HomeBannerPagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    // With more than one banner the pages repeat three times for wrap-around paging.
    @Override
    public final int getCount() {
        if (this.banners.size() > 1) {
            return this.banners.size() * 3;
        }
        return this.banners.size();
    }

    /**
     * Returning null saves none of the pages' fragment state with the pager, so pages are rebuilt
     * from banners.
     */
    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final Fragment getItem(int position) {
        BannerItemFragment bannerItemFragment = new BannerItemFragment();
        int size = this.banners.size();
        // With no banners, a fragment with no arguments is returned, which also avoids a modulo by
        // zero.
        if (size == 0) {
            return bannerItemFragment;
        }
        // Example: with 4 banners the count is 12. Position 9 gives index 1, passed as
        // key_banner_position 2 with banner_list_size 4.
        int index = position % size;
        Bundle bundle = new Bundle();
        bundle.putParcelable("banner_item", (Parcelable) this.banners.get(index));
        bundle.putInt("key_banner_position", index + 1);
        bundle.putInt("banner_list_size", size);
        bannerItemFragment.setArguments(bundle);
        return bannerItemFragment;
    }
}
