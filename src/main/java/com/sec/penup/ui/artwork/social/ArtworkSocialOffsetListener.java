package com.sec.penup.ui.artwork.social;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Keeps the social tab fragment in step with the app bar: the reposts tab gets each offset.
 */
public final class ArtworkSocialOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ArtworkDetailTabFragment fragment;

    public ArtworkSocialOffsetListener(ArtworkDetailTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        ArtworkDetailTabFragment fragment = this.fragment;
        BaseSocialRecyclerFragment recyclerFragment = fragment.recyclerFragment;
        // With no recycler fragment nothing is forwarded.
        if (recyclerFragment == null) return;

        // Only tab 3 gets the raw offset.
        if (fragment.selectedTab == 3) {
            recyclerFragment.onPageSelected(offset);
        }
        // The list's offset notice, the detail panel's scrolled flag and the stored offset are dropped: onAppBarOffsetChanged, hasSocialPanel, layoutController.setAppBarScrolled and scrollOffset stand nowhere on the kept detail screen.
    }
}
