/*
 * Serves one BannerDetailFragment per pager page and repeats the banner list so that the page
 * index can wrap. Callers must set banners and bannerCount before the pager asks for pages.
 */
package com.sec.penup.ui.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Adapter for ViewPager to show BannerDetailFragment in banner
 */
public final class BannerPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList banners;
    public int bannerCount;

    public BannerPagerAdapter(FragmentManager supportFragmentManager, int behavior) {
        super(supportFragmentManager, behavior);
    }

    // more than one banner is repeated three times so the pager can wrap around
    @Override
    public final int getCount() {
        int count = this.bannerCount;
        return count > 1 ? count * 3 : count;
    }

    @Override
    public final Fragment getItem(int i) {
        Fragment fragment = new BannerDetailFragment();
        int count = this.bannerCount;
        if (count > 0) {
            // Maps a page index back to a banner; with 3 banners (9 pages), page 7 gives index 1
            // and position 2 of 3. With a count of zero the fragment gets no arguments.
            int index = i % count;
            Bundle bundle = new Bundle();
            bundle.putParcelable("banner_item", (Parcelable) this.banners.get(index));
            bundle.putInt("key_banner_position", (index % this.bannerCount) + 1);
            bundle.putInt("banner_list_size", this.bannerCount);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public final Parcelable saveState() {
        // Returning null means no fragment state is kept when the pager is restored.
        return null;
    }
}
