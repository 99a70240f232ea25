package com.sec.penup.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.winset.WinsetAppBarLayout;
import com.sec.penup.winset.WinsetTabLayout;

public final class MainColoringBelteVanBinding {
    @NonNull
    private final CoordinatorLayout rootView;


    @NonNull
    public final WinsetAppBarLayout appBarLayout;

    /** The app bar under the name MainTabFragment reads (the same view as appBarLayout). */
    @NonNull
    public final WinsetAppBarLayout appbarLayout;

    @NonNull
    public final WinsetTabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The CoordinatorLayout is the root. The app bar, tab layout and pager are held in
     * argument order, and each must be non-null.
     */
    public MainColoringBelteVanBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull WinsetAppBarLayout winsetAppBarLayout, @NonNull WinsetTabLayout winsetTabLayout, @NonNull ViewPager2 viewPager2) {
        this.rootView = coordinatorLayout;
        this.appBarLayout = winsetAppBarLayout;
        this.appbarLayout = winsetAppBarLayout;
        this.tabLayout = winsetTabLayout;
        this.viewPager = viewPager2;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
