/*
 * Hosts the search result list inside the search screen's base fragment. createContentFragment
 * makes one SearchResultListFragment lazily. Each startSearch that the base class moves into
 * SEARCHING builds a fresh SearchListController, wires it and the base stateListener to that list,
 * and starts the query for the keyword. Responses come back through handleResult into the list
 * fragment, while countResults and matchesUrl read from the current controller, so both need
 * startSearch to have run first. Activity results and tab changes are passed on to the list
 * fragment when it exists.
 */
package com.sec.penup.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.comment.list.BaseArtworkAdapter;
import app.comment.list.ControllerListFragment;
import app.util3.PLogger;
import app.cache.ApiResponse;
import ui.appsforpenup.adapter.SearchResultListFragment;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.SearchListController;

public class SearchResultFragment extends SearchBaseFragment {
    public SearchResultListFragment listFragment;
    public SearchListController listController;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list fragment is null until createContentFragment runs, and in that case only the
        // base class sees the result.
        Fragment fragment = this.listFragment;
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 8 is View.GONE, so the tab container is hidden and takes no space on this screen.
        this.tabContainer.setVisibility(8);
    }

    @Override
    public final Fragment createContentFragment() {
        // Created once and reused on later calls; its controller stays null until startSearch
        // assigns one.
        if (this.listFragment == null) {
            SearchResultListFragment searchResultListFragment = new SearchResultListFragment();
            this.listFragment = searchResultListFragment;
            searchResultListFragment.controller = null;
        }
        return this.listFragment;
    }

    @Override
    public final Fragment findContentFragment() {
        return this.listFragment;
    }

    @Override
    public final int countResults(ApiResponse response) {
        return this.listController.getCount(response);
    }

    @Override
    public final boolean matchesUrl(Url url) {
        // True only when the controller has paging, that paging has a key, and url carries a
        // parameter with that key; a null at any step gives false.
        return this.listController.getPaging() != null && this.listController.getPaging().key != null && url != null && url.hasParameter(this.listController.getPaging().key);
    }

    @Override
    public final void startSearch() {
        super.startSearch();
        // super.startSearch decides the status; anything but SEARCHING leaves the previous
        // controller and list untouched.
        if (this.status == SearchBaseFragment.Status.SEARCHING) {
            // A new controller per search, so paging state from an earlier query does not carry
            // over.
            SearchListController searchListController = new SearchListController(getContext(), null, "searchList");
            this.listController = searchListController;
            searchListController.setRequestListener(this.stateListener);
            // The list is cleared before the new controller is attached, and listFragment must
            // already exist from createContentFragment.
            this.listFragment.reset();
            ControllerListFragment controllerListFragment = this.listFragment;
            controllerListFragment.controller = this.listController;
            controllerListFragment.pageSize = 20;
            // The query starts only after the listener and list are wired, so the first response
            // has a handler.
            this.listController.startSearch(this.keyword);
            PLogger.logDebug("com.sec.penup.ui.search.y", PLog.LogCategory.COMMON, "requestSearch()");
            androidx.databinding.g_2.j0();
        }
    }

    @Override
    public final void selectTab(int position) {
        SearchResultListFragment searchResultListFragment;
        // Reselecting the current tab, or having no list fragment yet, does nothing, and
        // super.selectTab is then skipped as well.
        if (this.currentTab != position && (searchResultListFragment = this.listFragment) != null) {
            BaseArtworkAdapter baseArtworkAdapter = searchResultListFragment.adapter;
            if (baseArtworkAdapter != null) {
                // Old items are dropped and the adapter notified before the switch, so the
                // previous tab's results are not shown.
                baseArtworkAdapter.clearItems();
                this.listFragment.adapter.notifyDataSetChanged();
            }
            super.selectTab(position);
        }
    }

    @Override
    public final boolean handleResult(int requestId, Object requestTag, Url url, ApiResponse response) {
        PLogger.logDebug("com.sec.penup.ui.search.y", PLog.LogCategory.COMMON, "updateList()");
        ControllerListFragment controllerListFragment = this.listFragment;
        // Returns false when no list fragment has been created, and true once the response is
        // handed to it.
        if (controllerListFragment == null) {
            PLogger.logDebug("com.sec.penup.ui.search.y", PLog.LogCategory.COMMON, "mListFragment is null");
            return false;
        }
        controllerListFragment.handleResponse(requestId, requestTag, url, response);
        return true;
    }
}
