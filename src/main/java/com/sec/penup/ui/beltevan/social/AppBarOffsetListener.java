/*
 * Responds to offset changes of the detail fragment's app bar. When the fragment holds a list
 * fragment, each change refreshes that list, tells the current panel (if there is one) whether
 * refreshing may be on, and records the offset in the fragment's offsetHolder. With no list
 * fragment nothing happens, so offsetHolder keeps its previous value.
 */
package com.sec.penup.ui.beltevan.social;

import com.google.android.material.appbar.AppBarLayout;

import com.sec.penup.ui.artwork.social.BaseSocialRecyclerFragment;
import com.sec.penup.ui.coloring.ColoringActivityCallback;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final BelteVanPageDetailTabLayoutFragment fragment;

    public AppBarOffsetListener(BelteVanPageDetailTabLayoutFragment belteVanPageDetailTabLayoutFragment) {
        this.fragment = belteVanPageDetailTabLayoutFragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        BelteVanPageDetailTabLayoutFragment belteVanPageDetailTabLayoutFragment = this.fragment;
        BaseSocialRecyclerFragment listFragment = belteVanPageDetailTabLayoutFragment.recyclerFragment;
        if (listFragment == null) {
            return;
        }
        // This runs on every offset change, not only when the offset reaches zero.
        listFragment.refreshData();
        ColoringActivityCallback coloringCallback = belteVanPageDetailTabLayoutFragment.getCurrentPanel();
        if (coloringCallback != null) {
            // Refreshing is only allowed while the app bar is fully expanded
            coloringCallback.onRefreshEnabled(i == 0);
        }
        belteVanPageDetailTabLayoutFragment.offsetHolder.set(i);
    }
}
