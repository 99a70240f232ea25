/*
 * Runs keyword searches for live-drawing content within the SearchBaseFragment flow and shows the
 * results in a SearchBelteVanListFragment. startSearch builds a BelteVanPageListController for the
 * live-drawing URL, using the keyword, a sort order and a limit of 30. It gives that controller to
 * the list fragment and requests data. Responses return through handleResult, which forwards them
 * to the list. countResults and matchesUrl read the current page controller, so they rely on
 * startSearch having run. Changing tabs clears the list and switches the adapter's click referrer
 * between popular and newest.
 */
package com.sec.penup.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkSearchController;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.BelteVanPageListController;
import com.sec.penup.controller.SearchController;
import com.sec.penup.model.content.search.Search;
import com.sec.penup.ui.coloring.ColoringPageAdapter;

import app.cache.ApiResponse;
import app.util3.PLogger;

public class SearchBelteVanFragment extends SearchBaseFragment {
    /**
     * Created on first use by createContentFragment and reused after that; findContentFragment
     * returns null until then.
     */
    public SearchBelteVanListFragment listFragment;
    /**
     * Replaced on every search that reaches the SEARCHING state; null before the first one.
     */
    public BelteVanPageListController pageListController;

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        SearchBelteVanListFragment searchBelteVanListFragment = this.listFragment;
        if (searchBelteVanListFragment != null) {
            searchBelteVanListFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Logged-in users get no sort tabs, and startSearch then always uses the newest order.
        if (this.isLoggedIn) {
            this.tabContainer.setVisibility(8);
        }
    }

    @Override // com.sec.penup.ui.search.SearchBaseFragment
    public final Fragment createContentFragment() {
        if (this.listFragment == null) {
            this.listFragment = new SearchBelteVanListFragment();
            // The list starts with no controller; startSearch supplies one.
            this.listFragment.pageListController = null;
        }
        return this.listFragment;
    }

    @Override // com.sec.penup.ui.search.SearchBaseFragment
    public final Fragment findContentFragment() {
        return this.listFragment;
    }

    @Override // com.sec.penup.ui.search.SearchBaseFragment
    public final int countResults(ApiResponse apiResponse) {
        // Needs the controller made by startSearch.
        return this.pageListController.getCount(apiResponse);
    }

    @Override // com.sec.penup.ui.search.SearchBaseFragment
    public final boolean matchesUrl(Url url) {
        // A URL matches only when the current paging key is one of its parameters; a missing
        // paging object, key or URL gives false.
        return this.pageListController.getPaging() != null && this.pageListController.getPaging().key != null && url != null && url.hasParameter(this.pageListController.getPaging().key);
    }

    @Override // com.sec.penup.ui.search.SearchBaseFragment
    public final void startSearch() {
        super.startSearch();
        // The base class sets the status; for any status other than SEARCHING, no request is made.
        if (this.status != SearchBaseFragment.Status.SEARCHING) {
            return;
        }
        // Logged in gives NEWEST; otherwise tab 1 gives NEWEST and any other tab gives POPULAR, so
        // a logged-out user on tab 0 gets POPULAR.
        SearchController.Order order = this.isLoggedIn ? SearchController.Order.NEWEST : this.currentTab == 1 ? SearchController.Order.NEWEST : SearchController.Order.POPULAR;
        this.pageListController = new BelteVanPageListController(getActivity(), Url.appendParameters(Search.LIVE_DRAWING_URL, new Url.Parameter[]{new Url.Parameter("q", this.keyword), new Url.Parameter("sort", ArtworkSearchController.getOrderParam(order)), new Url.Parameter("limit", 30)}), "pageList", true);
        // stateListener receives the outcome of the controller's requests.
        this.pageListController.setRequestListener(this.stateListener);
        // The list is reset before the new controller is attached, so results from the previous
        // keyword are not mixed in.
        this.listFragment.resetList();
        this.listFragment.pageListController = this.pageListController;
        this.listFragment.requestData();
        // listSize matches the limit of 30 put in the request URL.
        this.listFragment.listSize = 30;
        PLogger.logDebug("com.sec.penup.ui.search.s", PLog.LogCategory.COMMON, "requestSearch()");
        androidx.databinding.g_2.j0();
    }

    @Override // com.sec.penup.ui.search.SearchBaseFragment
    public final void selectTab(int tab) {
        SearchBelteVanListFragment searchBelteVanListFragment;
        // Choosing the tab that is already selected does nothing, and the base selectTab is not
        // called either; the same holds while the list does not exist.
        if (this.currentTab != tab && (searchBelteVanListFragment = this.listFragment) != null) {
            ColoringPageAdapter coloringPageAdapter2 = searchBelteVanListFragment.pageAdapter;
            if (coloringPageAdapter2 != null) {
                coloringPageAdapter2.clearItems();
                this.listFragment.pageAdapter.notifyDataSetChanged();
            }
            SearchBelteVanListFragment searchBelteVanListFragment2 = this.listFragment;
            // Tab 0 maps to the popular referrer and any other tab to newest, in line with the
            // sort order chosen in startSearch.
            String referrer = (tab == 0 ? ClickCountController.Referrer.SEARCH_LIVE_DRAWING_POPULAR : ClickCountController.Referrer.SEARCH_LIVE_DRAWING_NEWEST).toString();
            ColoringPageAdapter coloringPageAdapter = searchBelteVanListFragment2.pageAdapter;
            if (coloringPageAdapter != null) {
                coloringPageAdapter.referrer = referrer;
            }
            super.selectTab(tab);
        }
    }

    @Override // com.sec.penup.ui.search.SearchBaseFragment
    public final boolean handleResult(int requestId, Object response, Url url, ApiResponse apiResponse) {
        PLogger.logDebug("com.sec.penup.ui.search.s", PLog.LogCategory.COMMON, "updateList()");
        SearchBelteVanListFragment searchBelteVanListFragment = this.listFragment;
        // Returning false tells the base class the response was not handled because no list exists
        // yet.
        if (searchBelteVanListFragment == null) {
            PLogger.logDebug("com.sec.penup.ui.search.s", PLog.LogCategory.COMMON, "mListFragment is null");
            return false;
        }
        searchBelteVanListFragment.onRequestSuccess(requestId, response, url, apiResponse);
        return true;
    }

    @Override // com.sec.penup.ui.search.SearchBaseFragment
    public final void setStatus(SearchBaseFragment.Status status) {
        super.setStatus(status);
        // Once results exist, the adapter is given the keyword; listFragment is expected to exist
        // at this point.
        if (status == SearchBaseFragment.Status.HAS_RESULT) {
            ColoringPageAdapter coloringPageAdapter = this.listFragment.pageAdapter;
            if (coloringPageAdapter != null) {
                coloringPageAdapter.searchKeyword = this.keyword;
            }
        }
    }
}
