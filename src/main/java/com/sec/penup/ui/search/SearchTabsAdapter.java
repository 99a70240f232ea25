/*
 * Supplies the pages of the search screen's tab pager. The constructor picks the title list from
 * one of two string arrays by the fragment's login state, and that list sets the page count. The
 * pages themselves are built together on the first createFragment call and then reused. Which
 * fragment a position maps to also depends on login state, and the page at the fragment's current
 * tabPosition is told which sub-tab to open.
 */
package com.sec.penup.ui.search;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.a0_2;
import androidx.lifecycle.t_2;

import app.util3.PLogger;
import pager.TabPagerAdapter;

import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.common.tools.PLog;

import java.util.Arrays;
import java.util.List;

public final class SearchTabsAdapter extends TabPagerAdapter {
    public final SearchTabsFragment tabsFragment;
    /**
     * Its size is the page count reported by getItemCount.
     */
    public final List tabTitles;

    public SearchArtworkFragment firstPage;
    public SearchArtworkFragment secondPage;
    public SearchArtistFragment emptyTab;
    public SearchColoringFragment tagsTab;
    public SearchBelteVanFragment artistsTab;
    public SearchResultFragment resultTab;

    /**
     * Set after the first createFragment call, so the pages are built only once.
     */
    public boolean initialized;

    public SearchTabsAdapter(SearchTabsFragment searchTabsFragment, a0_2 fragmentManager,
                             t_2 lifecycle) {
        super(fragmentManager, lifecycle);
        this.tabsFragment = searchTabsFragment;
        String[] stringArray;
        // Login state is read once here, and tabTitles is final, so the titles stay as chosen for
        // this adapter's lifetime.
        boolean loggedIn = searchTabsFragment.isLoggedIn;
        Resources resources = searchTabsFragment.getResources();
        if (loggedIn) {
            stringArray = resources.getStringArray(2130903075);
        } else {
            stringArray = resources.getStringArray(2130903074);
        }
        this.tabTitles = Arrays.asList(stringArray);
    }

    @Override
    public final Fragment createFragment(int position) {
        // All pages are created on the first call, whatever position is asked for. firstPage,
        // secondPage, emptyTab and resultTab are created only when logged out; tagsTab and
        // artistsTab are always created.
        if (!this.initialized) {
            PLogger.logDebug("com.sec.penup.ui.search.SearchTabsFragment", PLog.LogCategory.COMMON, "init");
            this.tagsTab = new SearchColoringFragment();
            this.artistsTab = new SearchBelteVanFragment();
            if (!this.tabsFragment.isLoggedIn) {
                SearchArtworkFragment searchArtworkFragment = new SearchArtworkFragment();
                this.firstPage = searchArtworkFragment;
                // The two artwork pages differ only in searchType: 0 for firstPage and 1 for
                // secondPage.
                searchArtworkFragment.searchType = 0;
                SearchArtworkFragment searchArtworkFragment2 = new SearchArtworkFragment();
                this.secondPage = searchArtworkFragment2;
                searchArtworkFragment2.searchType = 1;
                this.emptyTab = new SearchArtistFragment();
                this.resultTab = new SearchResultFragment();
                Bundle arguments = this.tabsFragment.getArguments();
                if (arguments != null) {
                    // The pending Welnetix state is taken only once, and only when not logged in.
                    State state = (State) arguments.getParcelable("SEARCH_TAB_FRAGMENT_BUNDLE_WELNETIX_STATE");
                    if (state != null) {
                        this.tabsFragment.setPendingState(state);
                    }
                }
            }
            this.initialized = true;
        }
        boolean loggedIn = this.tabsFragment.isLoggedIn;
        // Logged out, positions 0 to 4 map to firstPage, tagsTab, artistsTab, secondPage and
        // emptyTab, and anything else to resultTab. Logged in, the -1 values never match, so 0 is
        // tagsTab, 1 is artistsTab and others fall to resultTab, which is created only in the
        // logged-out branch.
        if (position == (loggedIn ? -1 : 0)) {
            // Only the page at the fragment's current tabPosition gets subTabPosition as its
            // currentTab. For example, logged out with tabPosition 2 and subTabPosition 1,
            // artistsTab opens on its sub-tab 1.
            if (position == this.tabsFragment.tabPosition) {
                this.firstPage.currentTab = this.tabsFragment.subTabPosition;
            }
            return this.firstPage;
        } else if (position == (loggedIn ? 0 : 1)) {
            if (position == this.tabsFragment.tabPosition) {
                this.tagsTab.currentTab = this.tabsFragment.subTabPosition;
            }
            return this.tagsTab;
        } else if (position == (loggedIn ? 1 : 2)) {
            if (position == this.tabsFragment.tabPosition) {
                this.artistsTab.currentTab = this.tabsFragment.subTabPosition;
            }
            return this.artistsTab;
        } else if (position == (loggedIn ? -1 : 3)) {
            if (position == this.tabsFragment.tabPosition) {
                this.secondPage.currentTab = this.tabsFragment.subTabPosition;
            }
            return this.secondPage;
        } else if (position == (loggedIn ? -1 : 4)) {
            // emptyTab and resultTab are returned without any sub-tab setup.
            return this.emptyTab;
        } else {
            return this.resultTab;
        }
    }

    @Override
    public final int getItemCount() {
        List list = this.tabTitles;
        // Returns 0 when there are no titles.
        if (list != null) {
            return list.size();
        }
        return 0;
    }
}
