/*
 * On each tab selection, sends the owner fragment's screen name, with the new tab index, to
 * analytics. When the device is offline and the host is MainActivity, it also shows a network
 * error toast. Reselecting or unselecting a tab does nothing.
 */
package com.sec.penup.ui.beltevan;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.sec.penup.ui.main.MainActivity;

import app.analytics.AnalyticsTracker;
import app.util3.NetworkUtils;

public final class BelteVanTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final BelteVanTabFragment owner;

    public BelteVanTabSelectedListener(BelteVanTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        AnalyticsTracker.sendScreenName(
                owner.getActivity(),
                owner.getScreenName(), null);

        FragmentActivity activity = owner.getActivity();
        // Offline alone is not enough: the toast is shown only when the owner is hosted in
        // MainActivity.
        if (!NetworkUtils.isNetworkAvailable() && activity instanceof MainActivity) {
            NetworkUtils.showNetworkErrorToast();
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }
}
