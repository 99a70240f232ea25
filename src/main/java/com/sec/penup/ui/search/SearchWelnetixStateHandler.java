/*
 * Acts on a pending Welnetix state once search results are in. j reads the result counts of the
 * resultTab, firstPage and emptyTab pages and picks one of seven logged cases. Each case requests
 * one of three NLG resources and switches the view pager, except the first, before success is
 * reported through the fragment's welnetixApi. It depends on the pager adapter having built those
 * pages, which only happens when not logged in.
 */
package com.sec.penup.ui.search;

import androidx.appcompat.app.E_2;
import androidx.privacysandbox.ads.adservices.java.internal.a_2;

import app.welnetix.WelnetixNlgHelper;
import app.welnetix.FeedStateHolder;
import app.util3.PLogger;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.common.tools.PLog;

/**
 * Handles a pending Welnetix state for the search screen, using the result counts held by the
 * fragment's pager adapter.
 */
public final class SearchWelnetixStateHandler extends E_2 {
    /**
     * Gives access to the pager adapter, the view pager binding, the login flag and welnetixApi
     * used when the state is handled.
     */
    public final SearchTabsFragment searchFragment;

    public SearchWelnetixStateHandler(SearchTabsFragment searchTabsFragment, State state,
                                   FeedStateHolder... feedStateHolders) {
        super(state, feedStateHolders);
        this.searchFragment = searchTabsFragment;
    }

    // Speaks a summary of the search results and opens the matching tab.
    @Override
    public final void j(State state) {
        PLogger.logDebug("com.sec.penup.ui.search.SearchTabsFragment", PLog.LogCategory.COMMON,
                         "onPendingStateHandled : " + state.getStateId());
        SearchTabsFragment searchTabsFragment = this.searchFragment;
        // When logged in, the three pages are never created, so the handler stops here and sends
        // no response.
        if (searchTabsFragment.isLoggedIn) {
            return;
        }
        SearchTabsAdapter searchTabsAdapter = searchTabsFragment.pagerAdapter;
        // In the notes below, r is the resultTab count, f the firstPage count and e the emptyTab
        // count.
        int resultTabCount = searchTabsAdapter.resultTab.resultCount;
        int firstPageCount = searchTabsAdapter.firstPage.resultCount;
        int emptyTabCount = searchTabsAdapter.emptyTab.resultCount;
        StringBuilder message = a_2.q(resultTabCount, firstPageCount, "onPendingStateHandled : ", ", ", ", ");
        message.append(emptyTabCount);
        PLogger.logDebug("com.sec.penup.ui.search.SearchTabsFragment", PLog.LogCategory.COMMON,
                         message.toString());
        // Case 1: nothing found on any of the three pages; an NLG resource is requested and the
        // current tab is left as is.
        if (resultTabCount == 0 && firstPageCount == 0 && emptyTabCount == 0) {
            PLogger.logDebug("com.sec.penup.ui.search.SearchTabsFragment", PLog.LogCategory.COMMON,
                             "onPendingStateHandled : NLG CASE 1");
            WelnetixNlgHelper nlgHelper = WelnetixNlgHelper.getInstance();
            Object[] args = new Object[0];
            nlgHelper.getClass();
            WelnetixNlgHelper.requestNlg2(2132017166, args);
        } else {
            // Case 2 needs r exactly 1 with f and e at most 1, for example r=1, f=1, e=0. It opens
            // TAGS and shares its NLG resource with cases 3 and 4.
            if (resultTabCount == 1 && firstPageCount <= 1 && emptyTabCount <= 1) {
                PLogger.logDebug("com.sec.penup.ui.search.SearchTabsFragment", PLog.LogCategory.COMMON,
                                 "onPendingStateHandled : NLG CASE 2");
                WelnetixNlgHelper nlgHelper = WelnetixNlgHelper.getInstance();
                Object[] args = new Object[0];
                nlgHelper.getClass();
                WelnetixNlgHelper.requestNlg2(2132017168, args);
                searchTabsFragment.binding.viewPager.setCurrentItem(SearchTabsFragment.TAB.TAGS.ordinal());
            } else if (resultTabCount != 0 || firstPageCount != 1 || emptyTabCount > 1) {
                // False only for r=0, f=0, e=1, which is case 4 below and opens ARTISTS.
                if (resultTabCount != 0 || firstPageCount != 0 || emptyTabCount != 1) {
                    // Cases 5 to 7 share one NLG resource and differ only in the tab. r of 2 or
                    // more opens TAGS, else f of 2 or more opens ARTWORKS, else ARTISTS. For
                    // example, r=1, f=2 reaches case 6, and r=0, f=0, e=2 reaches case 7.
                    if (resultTabCount >= 2) {
                        PLogger.logDebug("com.sec.penup.ui.search.SearchTabsFragment",
                                         PLog.LogCategory.COMMON,
                                         "onPendingStateHandled : NLG CASE 5");
                        WelnetixNlgHelper nlgHelper = WelnetixNlgHelper.getInstance();
                        Object[] args = new Object[0];
                        nlgHelper.getClass();
                        WelnetixNlgHelper.requestNlg2(2132017167, args);
                        searchTabsFragment.binding.viewPager.setCurrentItem(SearchTabsFragment.TAB.TAGS.ordinal());
                    } else if (firstPageCount >= 2) {
                        PLogger.logDebug("com.sec.penup.ui.search.SearchTabsFragment",
                                         PLog.LogCategory.COMMON,
                                         "onPendingStateHandled : NLG CASE 6");
                        WelnetixNlgHelper nlgHelper = WelnetixNlgHelper.getInstance();
                        Object[] args = new Object[0];
                        nlgHelper.getClass();
                        WelnetixNlgHelper.requestNlg2(2132017167, args);
                        searchTabsFragment.binding.viewPager.setCurrentItem(SearchTabsFragment.TAB.ARTWORKS.ordinal());
                    } else {
                        PLogger.logDebug("com.sec.penup.ui.search.SearchTabsFragment",
                                         PLog.LogCategory.COMMON,
                                         "onPendingStateHandled : NLG CASE 7");
                        WelnetixNlgHelper nlgHelper = WelnetixNlgHelper.getInstance();
                        Object[] args = new Object[0];
                        nlgHelper.getClass();
                        WelnetixNlgHelper.requestNlg2(2132017167, args);
                        searchTabsFragment.binding.viewPager.setCurrentItem(SearchTabsFragment.TAB.ARTISTS.ordinal());
                    }
                } else {
                    PLogger.logDebug("com.sec.penup.ui.search.SearchTabsFragment",
                                     PLog.LogCategory.COMMON, "onPendingStateHandled : NLG CASE 4");
                    WelnetixNlgHelper nlgHelper = WelnetixNlgHelper.getInstance();
                    Object[] args = new Object[0];
                    nlgHelper.getClass();
                    WelnetixNlgHelper.requestNlg2(2132017168, args);
                    searchTabsFragment.binding.viewPager.setCurrentItem(SearchTabsFragment.TAB.ARTISTS.ordinal());
                }
            } else {
                PLogger.logDebug("com.sec.penup.ui.search.SearchTabsFragment", PLog.LogCategory.COMMON,
                                 "onPendingStateHandled : NLG CASE 3");
                WelnetixNlgHelper nlgHelper = WelnetixNlgHelper.getInstance();
                Object[] args = new Object[0];
                nlgHelper.getClass();
                WelnetixNlgHelper.requestNlg2(2132017168, args);
                searchTabsFragment.binding.viewPager.setCurrentItem(SearchTabsFragment.TAB.ARTWORKS.ordinal());
            }
        }
        // Reached from all seven cases, so any state handled while logged out reports success.
        searchTabsFragment.welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS);
    }
}
