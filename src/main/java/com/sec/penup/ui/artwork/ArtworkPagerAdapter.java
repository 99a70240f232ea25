/*
 * Abstract base for fragment pager adapters that also listen for page changes. The scroll
 * callbacks and transformPage do nothing here; onPageScrollStateChanged and transformPage are left
 * open for subclasses, while onPageScrolled is final.
 */
package com.sec.penup.ui.artwork;

import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.h0;
import androidx.viewpager.widget.ViewPager;

public abstract class ArtworkPagerAdapter extends h0 implements ViewPager.OnPageChangeListener {
    public ArtworkPagerAdapter(FragmentManager manager, int i) {
        super(manager, i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    public void transformPage(View view, float f) {
    }

    @Override
    public final Parcelable h() {
        return null;
    }

    @Override
    public final int d() {
        return -2;
    }
}
