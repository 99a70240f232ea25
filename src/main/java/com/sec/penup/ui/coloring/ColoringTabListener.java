/*
 * On tab selection, reports the coloring tab's screen id to analytics and, if the network is
 * unavailable while hosted by MainActivity, shows a network error toast. Reselecting and
 * unselecting a tab do nothing.
 */
package com.sec.penup.ui.coloring;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.sec.penup.ui.main.MainActivity;

import app.analytics.AnalyticsTracker;
import app.util3.NetworkUtils;

public final class ColoringTabListener implements TabLayout.OnTabSelectedListener {
    public final ColoringTabFragment fragment;

    public ColoringTabListener(ColoringTabFragment coloringTabFragment) {
        this.fragment = coloringTabFragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Analytics is sent first, whether or not the network is up.
        AnalyticsTracker.sendScreenName(this.fragment.getActivity(), this.fragment.buildScreenId(), null);
        FragmentActivity activity = this.fragment.getActivity();
        if (!NetworkUtils.isNetworkAvailable() && (activity instanceof MainActivity)) {
            NetworkUtils.showNetworkErrorToast();
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
