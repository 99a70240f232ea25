/*
 * Carries the views of the home banner card as public final fields, filled once by the constructor
 * and never changed. Unlike the onboarding holders, rootView itself is public, so callers can read
 * it directly as well as through getRoot, which returns the same object.
 */
package com.sec.penup.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.AutoScrollViewPager;

/**
 * The banner card of the home screen (home_banner_layout_view): the pager, its title, the page
 * indicator text and the two navigation buttons.
 */
public final class HomeBannerLayoutViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bannerLayout;

    @NonNull
    public final AutoScrollViewPager bannerPager;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView pageIndicator;

    @NonNull
    public final Button prevButton;

    @NonNull
    public final Button nextButton;

    /**
     * Stores each argument as given, with no checks. prevButton and nextButton are both Button,
     * and titleText and pageIndicator are both TextView, so their order must match the parameter
     * names.
     */
    public HomeBannerLayoutViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bannerLayout, @NonNull AutoScrollViewPager bannerPager, @NonNull TextView titleText, @NonNull TextView pageIndicator, @NonNull Button prevButton, @NonNull Button nextButton) {
        this.rootView = rootView;
        this.bannerLayout = bannerLayout;
        this.bannerPager = bannerPager;
        this.titleText = titleText;
        this.pageIndicator = pageIndicator;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
