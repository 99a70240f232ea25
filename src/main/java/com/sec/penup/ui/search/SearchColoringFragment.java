/*
 * Runs coloring-page search inside the shared search screen. It follows the same startSearch,
 * handleResult and setStatus flow as the other search fragments, around a
 * SearchColoringListFragment created once. When isLoggedIn is true, the tab strip is hidden and
 * every search sorts newest. Otherwise tab 1 sorts newest and tab 0 popular. selectTab clears old
 * rows and retags click referrers before the base switches tabs. On HAS_RESULT, setStatus passes
 * the keyword to the page adapter.
 */
package com.sec.penup.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.g_2;
import androidx.fragment.app.C_2;

import app.cache.ApiResponse;
import app.util3.PLogger;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkSearchController;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.ColoringPageListController;
import com.sec.penup.controller.SearchController;
import com.sec.penup.model.content.search.Search;
import com.sec.penup.ui.coloring.ColoringPageBaseRecyclerFragment;

public class SearchColoringFragment extends SearchBaseFragment {

    public ColoringPageListController coloringPageListController;
    public SearchColoringListFragment coloringListFragment;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ColoringPageBaseRecyclerFragment listFragment = coloringListFragment;
        if (listFragment != null) {
            listFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab strip is hidden only when isLoggedIn is true, matching startSearch, which then
        // ignores currentTab.
        if (isLoggedIn) {
            tabContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final C_2 createContentFragment() {
        if (coloringListFragment == null) {
            coloringListFragment = new SearchColoringListFragment();
            // The controller stays null until startSearch attaches one.
            coloringListFragment.controller = null;
        }
        return coloringListFragment;
    }

    @Override
    public final C_2 findContentFragment() {
        return coloringListFragment;
    }

    @Override
    public final int countResults(ApiResponse data) {
        // Reads coloringPageListController, so a search must have started.
        return coloringPageListController.getCount(data);
    }

    @Override
    public final boolean matchesUrl(Url url) {
        // A url with the paging key lets a zero count through to handleResult instead of the
        // no-result state.
        return coloringPageListController.getPaging() != null && coloringPageListController.getPaging().key != null && url != null && url.hasParameter(coloringPageListController.getPaging().key);
    }

    @Override
    public final void startSearch() {
        super.startSearch();
        if (status != Status.SEARCHING) {
            return;
        }
        // isLoggedIn true gives NEWEST whatever the tab; when false, tab 1 gives NEWEST and tab 0
        // gives POPULAR.
        SearchController.Order order = isLoggedIn ? SearchController.Order.NEWEST : currentTab == 1 ? SearchController.Order.NEWEST : SearchController.Order.POPULAR;
        // The request asks for up to 30 coloring pages matching the keyword in the chosen order.
        coloringPageListController = new ColoringPageListController(getActivity(), Url.appendParameters(Search.COLORING_URL,
                new Url.Parameter("q", keyword),
                new Url.Parameter("sort", ArtworkSearchController.getOrderParam(order)),
                new Url.Parameter("limit", 30)),
                "pageList", true);
        coloringPageListController.setRequestListener(stateListener);
        // Clear rows, attach the new controller, then load; pageSize equals the limit of 30.
        coloringListFragment.resetList();
        coloringListFragment.controller = coloringPageListController;
        coloringListFragment.loadList();
        coloringListFragment.pageSize = 30;
        PLogger.logDebug("com.sec.penup.ui.search.l", PLog.LogCategory.COMMON, "requestSearch()");
        g_2.j0();
    }

    @Override
    public final void selectTab(int position) {
        // Acts only on a real tab change with a list present; old rows are cleared so they do not
        // show under the new order.
        if (currentTab != position && coloringListFragment != null) {
            if (coloringListFragment.pageAdapter != null) {
                coloringListFragment.pageAdapter.clearItems();
                coloringListFragment.pageAdapter.notifyDataSetChanged();
            }
            // Position 0 tags clicks as popular coloring and any other position as newest.
            ClickCountController.Referrer referrer = position == 0 ? ClickCountController.Referrer.SEARCH_COLORING_POPULAR : ClickCountController.Referrer.SEARCH_COLORING_NEWEST;
            if (coloringListFragment.pageAdapter != null) {
                coloringListFragment.pageAdapter.referrer = referrer.toString();
            }
            super.selectTab(position);
        }
    }

    @Override
    public final boolean handleResult(int requestId, Object result, Url url, ApiResponse response) {
        PLogger.logDebug("com.sec.penup.ui.search.l", PLog.LogCategory.COMMON, "updateList()");
        // Returning false makes SearchResultCallback set IDLE.
        if (coloringListFragment == null) {
            PLogger.logDebug("com.sec.penup.ui.search.l", PLog.LogCategory.COMMON, "mListFragment is null");
            return false;
        }
        coloringListFragment.onRequestSuccess(requestId, result, url, response);
        return true;
    }

    @Override
    public final void setStatus(Status status) {
        super.setStatus(status);
        // The page adapter receives the keyword only once results exist.
        if (status == Status.HAS_RESULT) {
            if (coloringListFragment.pageAdapter != null) {
                coloringListFragment.pageAdapter.keyword = keyword;
            }
        }
    }
}
