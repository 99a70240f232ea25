/*
 * Reacts to the main ViewPager settling on a page. It warns when offline, refreshes the selected
 * tab according to its fragment type, then passes the position to MainActivity to store the tab
 * position, update fragment selection and report a screen view. The fragment is looked up in the
 * activity's tabAdapter by page index, so the adapter must hold a fragment at every index the
 * pager can select.
 */
package com.sec.penup.ui.main;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util3.NetworkUtils;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.sec.penup.ui.coloring.ColoringTabFragment;
import com.sec.penup.ui.feed.FeedFragment;
import com.sec.penup.ui.home.HomeRecyclerFragment;
import com.sec.penup.ui.beltevan.BelteVanTabFragment;
import app.comment.list.ControllerListFragment;

public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // The offline toast is only a warning; the rest of the method still runs, so state and
        // screen view are updated even without network.
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast();
        }
        // MainTabAdapter.getItem reads straight from its fragments list, so this is the same
        // fragment instance the pager shows.
        Fragment tabAtIndex = this.activity.tabAdapter.getItem(i);
        if (tabAtIndex instanceof FeedFragment) {
            // Feed and home tabs are refreshed by calling their onResume directly rather than
            // through a list refresh.
            tabAtIndex.onResume();
        } else if (tabAtIndex instanceof ColoringTabFragment) {
            ColoringTabFragment coloringTabFragment = (ColoringTabFragment) tabAtIndex;
            // Sub-lists are refreshed only when online, and each only if it has already been
            // created; a list still null is skipped.
            if (NetworkUtils.isNetworkAvailable()) {
                ControllerListFragment firstList = coloringTabFragment.newestFragment;
                if (firstList != null) {
                    firstList.refreshData();
                }
                ControllerListFragment secondList = coloringTabFragment.popularFragment;
                if (secondList != null) {
                    secondList.refreshData();
                }
                ControllerListFragment thirdList = coloringTabFragment.editorsFragment;
                if (thirdList != null) {
                    thirdList.refreshData();
                }
            }
        } else if (tabAtIndex instanceof BelteVanTabFragment) {
            BelteVanTabFragment belteVanTabFragment = (BelteVanTabFragment) tabAtIndex;
            // Same rule as the coloring tab: refresh only online, and only the pages that already
            // exist.
            if (NetworkUtils.isNetworkAvailable()) {
                ControllerListFragment firstList = belteVanTabFragment.primaryPage;
                if (firstList != null) {
                    firstList.refreshData();
                }
                ControllerListFragment secondList = belteVanTabFragment.secondaryPage;
                if (secondList != null) {
                    secondList.refreshData();
                }
                ControllerListFragment thirdList = belteVanTabFragment.bookFragment;
                if (thirdList != null) {
                    thirdList.refreshData();
                }
            }
        } else if (tabAtIndex instanceof HomeRecyclerFragment) {
            tabAtIndex.onResume();
        }
        // These three calls run for every selected page, whatever its fragment type or the network
        // state.
        this.activity.setMainTabPosition(i);
        this.activity.updateFragmentSelection(i);
        this.activity.sendScreenView(i);
        // A page change while Welnetix is partially landed is reported back to it as a failure.
        BixbyApi welnetixApi = this.activity.welnetixApi;
        if (welnetixApi != null && welnetixApi.isPartiallyLanded()) {
            this.activity.welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
        }
    }
}
